/*
 * Handles remote keys on a category row, acting only on key-down events (action 0). D-pad right
 * (22) runs the adapter's onRightPressed callback if one is set; if none is set, the event goes
 * unconsumed so normal focus movement happens. D-pad centre (23) and Enter (66) perform a click on
 * the row root, so the row's click listener handles selection.
 */
package guide;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import categories.CategoryAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RowKeyListener implements View.OnKeyListener {
    public final GuideViewHolder holder;
    public final CategoryAdapter state;

    public RowKeyListener(GuideViewHolder guideViewHolder, CategoryAdapter categoryAdapter) {
        this.holder = guideViewHolder;
        this.state = categoryAdapter;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        GuideViewHolder guideViewHolder = this.holder;
        Intrinsics.checkNotNullParameter(guideViewHolder, "this$0");
        CategoryAdapter categoryAdapter = this.state;
        Intrinsics.checkNotNullParameter(categoryAdapter, "this$1");
        if (keyEvent.getAction() == 0) {
            if (i == 22) {
                Function0 clickCallback = (Function0) categoryAdapter.onRightPressed;
                if (clickCallback != null) {
                    clickCallback.invoke();
                    return true;
                }
                return false;
            } else if (i == 23 || i == 66) {
                guideViewHolder.binding.getRoot().performClick();
                return true;
            }
        }
        return false;
    }
}
