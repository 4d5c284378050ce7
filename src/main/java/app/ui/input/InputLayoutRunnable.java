/*
 * A Runnable posted for a TextInputLayout, with kind choosing the action. Kind 0 clicks the view
 * in h_2.l, and any other kind requests a new layout of the layout's i view.
 */
package app.ui.input;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

public final class InputLayoutRunnable implements Runnable {
    public final int kind;
    public final TextInputLayout layout;

    public InputLayoutRunnable(TextInputLayout layout, int kind) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                View iconView = this.layout.h_2.l;
                iconView.performClick();
                // Jumping the drawables skips the state-change animation that the programmatic
                // click would otherwise show.
                iconView.jumpDrawablesToCurrentState();
                return;
            }
            default:
                this.layout.i.requestLayout();
                return;
        }
    }
}
