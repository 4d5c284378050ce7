package app.pinpad;

import android.view.View;

import app.parental.ParentalPinDialog;

/**
 * The PIN pad's two command keys: kind 0 is clear, which removes the last digit, and any other kind
 * is submit.
 */
public final class ClickListener implements View.OnClickListener {
    public final ParentalPinDialog dialog;
    public final int kind;

    public ClickListener(ParentalPinDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        StringBuilder pinEntry = (StringBuilder) this.dialog.pinEntry;
        switch (this.kind) {
            case 0:
                // An empty entry is left as it is.
                if (pinEntry.length() > 0) {
                    pinEntry.deleteCharAt(pinEntry.length() - 1);
                    this.dialog.updateDots();
                }
                return;
            default:
                this.dialog.submitPin();
                return;
        }
    }
}
