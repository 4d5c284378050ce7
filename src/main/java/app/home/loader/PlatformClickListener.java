/*
 * Click listener for the platform screen. Kind 0 closes PlatformContentActivity by calling finish.
 * Any other kind shows the soft keyboard for the search field through ViewFinder.showKeyboard.
 */
package app.home.loader;

import android.view.View;
import android.widget.EditText;

import com.pelmedor.app.iptv.ui.home.theme8.PlatformContentActivity;

import databinding.SearchBinding;
import util.ViewFinder;

public final class PlatformClickListener implements View.OnClickListener {
    public final int kind;
    public final PlatformContentActivity activity;

    /**
     * The int chooses the action: only 0 finishes the screen, and every other value opens the
     * keyboard.
     */
    public PlatformClickListener(PlatformContentActivity platformContentActivity, int i) {
        this.kind = i;
        this.activity = platformContentActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int terminator = PlatformContentActivity.FILTER_NONE;
                PlatformContentActivity platformContentActivity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(platformContentActivity, "this$0");
                platformContentActivity.finish();
                break;
            default:
                int terminator2 = PlatformContentActivity.FILTER_NONE;
                PlatformContentActivity platformContentActivity2 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(platformContentActivity2, "this$0");
                // binding must be initialized before a click with a non-zero kind. Otherwise an
                // uninitialized-property exception naming binding is thrown instead of showing the
                // keyboard.
                SearchBinding searchBinding = platformContentActivity2.binding;
                if (searchBinding != null) {
                    EditText etSearch = (EditText) searchBinding.etSearch;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(etSearch, "etSearch");
                    ViewFinder.showKeyboard(etSearch);
                    break;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }
}
