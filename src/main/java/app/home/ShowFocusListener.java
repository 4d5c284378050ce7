/*
 * Moves focus to a text view once its dialog is shown, by posting a FocusRunnable to the view
 * rather than focusing at once.
 */
package app.home;

import android.content.DialogInterface;
import android.widget.TextView;

public final class ShowFocusListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final TextView view;

    public ShowFocusListener(TextView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (kind) {
            case 0 -> {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.view, "$focusTarget");
                // Posting defers requestFocus to a later pass of the view's message queue, after
                // onShow returns. Kind 0 posts FocusRunnable kind 1 and other kinds post kind 3;
                // both only request focus.
                this.view.post(new FocusRunnable(this.view, 1));
            }
            default -> {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.view, "$btnUpdate");
                this.view.post(new FocusRunnable(this.view, 3));
            }
        }
    }
}
