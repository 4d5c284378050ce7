package app.pinpad;

import android.content.DialogInterface;

import app.parental.ParentalPinDialog;

import kotlin.jvm.functions.Function0;

/**
 * Runs the dialog's cancel callback on back or an outside tap; a dismiss after a correct PIN does
 * not get here.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final ParentalPinDialog dialog;

    public CancelListener(ParentalPinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Function0 onCancel = (Function0) this.dialog.onCancel;
        if (onCancel != null) {
            onCancel.invoke();
        }
    }
}
