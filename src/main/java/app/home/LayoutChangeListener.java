/*
 * Runs a stored Runnable every time the view's layout changes; the bounds passed in are not used.
 */
package app.home;

import android.view.View;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only kind 0 acts; any other kind ignores layout changes.
        switch (kind) {
            case 0 -> {
                Runnable constrain = (Runnable) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constrain, "$constrain");
                constrain.run();
            }
        }
    }
}
