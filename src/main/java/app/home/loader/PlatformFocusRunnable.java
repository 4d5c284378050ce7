/*
 * Moves focus on the platform screen. Kind 0 targets the first row of primaryList, and any other
 * kind the first row of secondaryList. If that row has no view holder or item view, focus goes to
 * the search field instead. It reads the activity's binding on each step, which must be
 * initialized when run executes, or an uninitialized-property exception is thrown.
 */
package app.home.loader;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmedor.app.iptv.ui.home.theme8.PlatformContentActivity;

import databinding.SearchBinding;

public final class PlatformFocusRunnable implements Runnable {
    public final int kind;
    public final PlatformContentActivity activity;

    public PlatformFocusRunnable(PlatformContentActivity platformContentActivity, int i) {
        this.kind = i;
        this.activity = platformContentActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                int terminator = PlatformContentActivity.FILTER_NONE;
                PlatformContentActivity acc = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(acc, "this$0");
                SearchBinding searchBinding = acc.binding;
                if (searchBinding != null) {
                    // findViewHolderForAdapterPosition(0) returns null when position 0 is not laid
                    // out, for example in an empty list or before layout. That is the case the
                    // fallback below handles.
                    RecyclerView.ViewHolder mapViewHolder = ((RecyclerView) searchBinding.primaryList).findViewHolderForAdapterPosition(0);
                    if (mapViewHolder != null) {
                        View view = mapViewHolder.itemView;
                        if (view != null) {
                            // break leaves the switch once the row has focus, so the search-field
                            // fallback is skipped.
                            view.requestFocus();
                            break;
                        }
                    }
                    // Fallback for an empty or not-yet-laid-out list: the search EditText takes
                    // focus.
                    SearchBinding searchBinding2 = acc.binding;
                    if (searchBinding2 != null) {
                        ((EditText) searchBinding2.etSearch).requestFocus();
                        break;
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                int terminator2 = PlatformContentActivity.FILTER_NONE;
                PlatformContentActivity acc2 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(acc2, "this$0");
                SearchBinding searchBinding3 = acc2.binding;
                if (searchBinding3 != null) {
                    // Same steps as kind 0, applied to secondaryList, with the same fallback to
                    // the search field.
                    RecyclerView.ViewHolder mapViewHolder2 = ((RecyclerView) searchBinding3.secondaryList).findViewHolderForAdapterPosition(0);
                    if (mapViewHolder2 != null) {
                        View view2 = mapViewHolder2.itemView;
                        if (view2 != null) {
                            view2.requestFocus();
                            break;
                        }
                    }
                    SearchBinding searchBinding4 = acc2.binding;
                    if (searchBinding4 != null) {
                        ((EditText) searchBinding4.etSearch).requestFocus();
                        break;
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
    }
}
