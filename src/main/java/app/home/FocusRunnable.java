/*
 * Requests focus on a text view when run; ShowFocusListener posts it to the view's queue. All five
 * kinds do the same.
 */
package app.home;

import android.widget.TextView;

public final class FocusRunnable implements Runnable {
    public final int kind;
    public final TextView view;

    public FocusRunnable(TextView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.view, "$focusTarget");
                this.view.requestFocus();
            }
            case 1 -> {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.view, "$focusTarget");
                this.view.requestFocus();
            }
            case 2 -> {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.view, "$focusTarget");
                this.view.requestFocus();
            }
            case 3 -> {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.view, "$btnUpdate");
                this.view.requestFocus();
            }
            // Unlike the numbered kinds, the default branch skips the null check, so a null view
            // fails inside requestFocus instead.
            default -> this.view.requestFocus();
        }
    }
}
