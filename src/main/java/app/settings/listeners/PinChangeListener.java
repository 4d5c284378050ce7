/*
 * Click handler for the parental PIN form, with two modes chosen by constructor. Mode 0 resets the
 * form: it empties the three fields, hides the message and moves focus to a given view. Mode 1
 * checks a PIN change against the value stored under parental_pin in the activity's ParentalGuard
 * preferences and shows the first rule that fails in the message label. When every rule passes, it
 * stores the new PIN, sets pin_enabled, refreshes the activity and confirms the change to the
 * user.
 */
package app.settings.listeners;

import kotlin.jvm.internal.Intrinsics;

import app.auth.ParentalGuard;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmedor.app.iptv.ui.settings.SettingsActivity;

import logging.AppLog;

import media.playback.ColorHelper;
import media.playback.ActionRunnable;

public final class PinChangeListener implements View.OnClickListener {
    /**
     * 0 for the reset constructor, 1 for the change constructor; any value other than 0 runs the
     * change path.
     */
    public final int mode;
    public final EditText currentPinInput;
    public final EditText newPinInput;
    public final EditText confirmPinInput;
    public final TextView messageText;
    // the view to focus after clearing (mode 0) or the settings activity (mode 1)
    public final KeyEvent.Callback target;

    /**
     * Reset form: focusView becomes target and must be a TextView, since onClick casts it.
     */
    public PinChangeListener(EditText currentPinInput, EditText newPinInput, EditText confirmPinInput, TextView messageText, TextView focusView) {
        this.mode = 0;
        this.currentPinInput = currentPinInput;
        this.newPinInput = newPinInput;
        this.confirmPinInput = confirmPinInput;
        this.messageText = messageText;
        this.target = focusView;
    }

    /**
     * Change form: here the activity comes before messageText, the reverse of the reset
     * constructor's last two arguments.
     */
    public PinChangeListener(EditText currentPinInput, EditText newPinInput, EditText confirmPinInput, SettingsActivity settingsActivity, TextView messageText) {
        this.mode = 1;
        this.currentPinInput = currentPinInput;
        this.newPinInput = newPinInput;
        this.confirmPinInput = confirmPinInput;
        this.target = settingsActivity;
        this.messageText = messageText;
    }

    @Override 
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                EditText currentField = this.currentPinInput;
                EditText newField = this.newPinInput;
                EditText confirmField = this.confirmPinInput;
                TextView messageView = this.messageText;
                int i = SettingsActivity.STABLE;
                currentField.setText("");
                newField.setText("");
                confirmField.setText("");
                // Visibility 8 is View.GONE, so the label takes no layout space after a reset.
                messageView.setVisibility(8);
                ((TextView) this.target).requestFocus();
                return;
            default:
                EditText currentInput = this.currentPinInput;
                EditText newInput = this.newPinInput;
                EditText confirmInput = this.confirmPinInput;
                TextView messageLabel = this.messageText;
                int i2 = SettingsActivity.STABLE;
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                String currentPin = currentInput.getText().toString();
                String newPin = newInput.getText().toString();
                String confirmPin = confirmInput.getText().toString();
                Intrinsics.checkNotNull(messageLabel);
                ParentalGuard parentalGuard = settingsActivity.parentalManager;
                if (parentalGuard != null) {
                    Intrinsics.checkNotNullParameter(currentPin, "input");
                    String string = parentalGuard.prefs.getString("parental_pin", "0000");
                    // Rules run in a fixed order and stop at the first failure. The current PIN
                    // must equal the stored one, with a null stored value falling back to the
                    // literal default. The new PIN must be exactly 4 characters long, the
                    // confirmation must match it, and it must differ from the current PIN.
                    // Example: stored 1234 with inputs 1234, 1234, 1234 passes the first three
                    // rules and fails the last, which clears only the new field.
                    if (!currentPin.equals(string == null ? "0000" : string)) {
                        messageLabel.setText("Senha atual incorreta");
                        messageLabel.setVisibility(0);
                        currentInput.setText("");
                        currentInput.requestFocus();
                        return;
                    } else if (newPin.length() != 4) {
                        messageLabel.setText("Nova senha deve ter 4 dígitos");
                        messageLabel.setVisibility(0);
                        newInput.requestFocus();
                        return;
                    } else if (!newPin.equals(confirmPin)) {
                        messageLabel.setText("As senhas não conferem");
                        messageLabel.setVisibility(0);
                        confirmInput.setText("");
                        confirmInput.requestFocus();
                        return;
                    } else if (currentPin.equals(newPin)) {
                        messageLabel.setText("Nova senha deve ser diferente da atual");
                        messageLabel.setVisibility(0);
                        newInput.setText("");
                        newInput.requestFocus();
                        return;
                    } else {
                        // The guard is re-read and null-checked before each use; a null at any
                        // point ends in an uninitialized-property exception for parentalManager.
                        ParentalGuard pinGuard = settingsActivity.parentalManager;
                        if (pinGuard != null) {
                            AppLog.putString(pinGuard.prefs, "parental_pin", newPin);
                            ParentalGuard enableGuard = settingsActivity.parentalManager;
                            if (enableGuard != null) {
                                // Protection is switched on after the new PIN is stored, even if
                                // it was off before, so changing the PIN also enables it.
                                enableGuard.prefs.edit().putBoolean("pin_enabled", true).apply();
                                currentInput.setText("");
                                newInput.setText("");
                                confirmInput.setText("");
                                messageLabel.setText("Senha alterada com sucesso!");
                                messageLabel.setTextColor(ColorHelper.resolveColor(settingsActivity));
                                messageLabel.setVisibility(0);
                                settingsActivity.refreshPinState();
                                Toast.makeText(settingsActivity, "Senha alterada com sucesso!", 0).show();
                                currentInput.requestFocus();
                                // An ActionRunnable built from the label, 8 and the activity is
                                // posted on the current-PIN field to run 2000 ms later.
                                currentInput.postDelayed(new ActionRunnable(messageLabel, 8, settingsActivity), 2000L);
                                return;
                            }
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("parentalManager");
                        throw null;
                    }
                } else {
                    // Reached when parentalManager is null at click time;
                    // throwUninitializedPropertyAccessException always throws, so the throw null
                    // after it never runs.
                    Intrinsics.throwUninitializedPropertyAccessException("parentalManager");
                    throw null;
                }
        }
    }
}
