/*
 * Runnable that, when it runs, smooth-scrolls one of the VOD player's RecyclerViews to a position
 * captured at construction. The action code picks rvContent, rvSeasons or rvMenuTabs. Code 5 also
 * moves focus to the menu tab at that position or, failing that, to the tab list itself. A list
 * field that was never set throws UninitializedPropertyAccessException instead of being skipped.
 */
package app.iptv.vod;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmedor.app.iptv.ui.vod.VodPlayerActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Posted scroll step: action selects which list gets smoothScrollToPosition(position).
 */
public final class VodPlayerScrollRunnable implements Runnable {
    /**
     * Set from the third constructor argument; 5 is the only code that also changes focus.
     */
    public final int action;
    /**
     * Owning player activity; its lateinit RecyclerView fields are read at run time, not when this
     * task is built, so a list set up after posting is still found.
     */
    public final VodPlayerActivity activity;
    /**
     * Adapter position to scroll to, passed through unchecked.
     */
    public final int position;

    /**
     * The argument order differs from the field order: the second parameter is the position and
     * the third is the action code, so swapping them scrolls the wrong list or to the wrong place.
     */
    public VodPlayerScrollRunnable(VodPlayerActivity vodPlayerActivity, int i, int i2) {
        this.action = i2;
        this.activity = vodPlayerActivity;
        this.position = i;
    }

    @Override
    public final void run() {
        // Read once; every branch scrolls to this same index.
        int i = this.position;
        com.pelmedor.app.iptv.ui.vod.VodPlayerActivity vodPlayerActivity = this.activity;
        switch (this.action) {
            case 0:
                // Each branch checks the captured activity first, throwing if it is null, before
                // reading its lateinit views.
                Intrinsics.checkNotNullParameter(vodPlayerActivity, "this$0");
                RecyclerView recyclerView = vodPlayerActivity.rvContent;
                if (recyclerView != null) {
                    // Actions 0, 2, 3, 4, 6 and any value outside 0 to 7 all call smoothScrollToPosition on rvContent.
                    recyclerView.smoothScrollToPosition(i);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rvContent");
                    throw null;
                }
            case 1:
                Intrinsics.checkNotNullParameter(vodPlayerActivity, "this$0");
                RecyclerView recyclerView2 = vodPlayerActivity.rvSeasons;
                if (recyclerView2 != null) {
                    // Actions 1 and 7 call smoothScrollToPosition on rvSeasons instead.
                    recyclerView2.smoothScrollToPosition(i);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rvSeasons");
                    throw null;
                }
            case 2:
                Intrinsics.checkNotNullParameter(vodPlayerActivity, "this$0");
                RecyclerView recyclerView3 = vodPlayerActivity.rvContent;
                if (recyclerView3 != null) {
                    recyclerView3.smoothScrollToPosition(i);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rvContent");
                    throw null;
                }
            case 3:
                Intrinsics.checkNotNullParameter(vodPlayerActivity, "this$0");
                RecyclerView recyclerView4 = vodPlayerActivity.rvContent;
                if (recyclerView4 != null) {
                    recyclerView4.smoothScrollToPosition(i);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rvContent");
                    throw null;
                }
            case 4:
                Intrinsics.checkNotNullParameter(vodPlayerActivity, "this$0");
                RecyclerView recyclerView5 = vodPlayerActivity.rvContent;
                if (recyclerView5 != null) {
                    recyclerView5.smoothScrollToPosition(i);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rvContent");
                    throw null;
                }
            case 5:
                Intrinsics.checkNotNullParameter(vodPlayerActivity, "this$0");
                RecyclerView recyclerView6 = vodPlayerActivity.rvMenuTabs;
                if (recyclerView6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvMenuTabs");
                    throw null;
                }
                // Scrolls first, then tries to focus the tab at the same position.
                recyclerView6.smoothScrollToPosition(i);
                RecyclerView recyclerView7 = vodPlayerActivity.rvMenuTabs;
                if (recyclerView7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvMenuTabs");
                    throw null;
                }
                // smoothScrollToPosition animates over time, so a tab that is off screen may have
                // no view holder yet, and the holder is then null.
                RecyclerView.ViewHolder holder = recyclerView7.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    android.view.View view = holder.itemView;
                    if (view != null) {
                        // Focusing the tab item itself ends the action here.
                        view.requestFocus();
                        break;
                    }
                }
                RecyclerView recyclerView8 = vodPlayerActivity.rvMenuTabs;
                if (recyclerView8 != null) {
                    // Fallback when the tab has no bound view: focus goes to the rvMenuTabs list
                    // itself.
                    recyclerView8.requestFocus();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rvMenuTabs");
                    throw null;
                }
            case 6:
                Intrinsics.checkNotNullParameter(vodPlayerActivity, "this$0");
                RecyclerView recyclerView9 = vodPlayerActivity.rvContent;
                if (recyclerView9 != null) {
                    recyclerView9.smoothScrollToPosition(i);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rvContent");
                    throw null;
                }
            case 7:
                Intrinsics.checkNotNullParameter(vodPlayerActivity, "this$0");
                RecyclerView recyclerView10 = vodPlayerActivity.rvSeasons;
                if (recyclerView10 != null) {
                    recyclerView10.smoothScrollToPosition(i);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rvSeasons");
                    throw null;
                }
            default:
                Intrinsics.checkNotNullParameter(vodPlayerActivity, "this$0");
                RecyclerView recyclerView11 = vodPlayerActivity.rvContent;
                if (recyclerView11 != null) {
                    recyclerView11.smoothScrollToPosition(i);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rvContent");
                    throw null;
                }
        }
    }
}
