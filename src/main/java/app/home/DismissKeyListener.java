/*
 * Closes the given dialog when the back key is released and consumes that event; both kinds behave
 * identically.
 */
package app.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DismissKeyListener implements DialogInterface.OnKeyListener {
    public final int kind;
    public final Dialog dialog;

    public DismissKeyListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        switch (kind) {
            case 0 -> {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.dialog, "$dialog");
                // Key code 4 is KeyEvent.KEYCODE_BACK and action 1 is ACTION_UP. The back key-down
                // and all other keys return false, which leaves them to the dialog's normal
                // handling.
                if (i == 4 && keyEvent.getAction() == 1) {
                    this.dialog.dismiss();
                    return true;
                }
                return false;
            }
            default -> {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.dialog, "$dialog");
                if (i == 4 && keyEvent.getAction() == 1) {
                    this.dialog.dismiss();
                    return true;
                }
                return false;
            }
        }
    }
}
