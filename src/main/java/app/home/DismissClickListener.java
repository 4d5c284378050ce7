/*
 * Closes the given dialog on click.
 */
package app.home;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // kind only picks a branch. Every value, including unlisted ones through default, ends in
        // the same null check and dismiss.
        switch (kind) {
            case 0 -> {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.dialog, "$dialog");
                this.dialog.dismiss();
            }
            case 1 -> {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.dialog, "$dialog");
                this.dialog.dismiss();
            }
            default -> {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.dialog, "$dialog");
                this.dialog.dismiss();
            }
        }
    }
}
