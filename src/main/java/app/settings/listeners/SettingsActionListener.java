/*
 * Click handler for several settings actions, chosen by the action value. 0 handles the parental
 * PIN button, 1 clears the cache and refreshes the status text, and 2 closes the screen. Any other
 * value wipes the session and app data and restarts at the login activity.
 */
package app.settings.listeners;

import kotlin.jvm.internal.Intrinsics;

import app.auth.DispatchLambda;
import app.auth.ParentalGuard;
import app.auth.SessionStore;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmedor.app.iptv.R;
import com.pelmedor.app.iptv.ui.login.IboLoginActivity;
import com.pelmedor.app.iptv.ui.settings.SettingsActivity;

import app.parental.ParentalPinDialog;

import app.dispatch.DefaultDispatcher;

public final class SettingsActionListener implements View.OnClickListener {
    public final int action;
    public final SettingsActivity activity;

    public SettingsActionListener(SettingsActivity settingsActivity, int action) {
        this.action = action;
        this.activity = settingsActivity;
    }

    @Override 
    public final void onClick(View view) {
        SettingsActivity settingsActivity = this.activity;
        switch (this.action) {
            case 0:
                int i = SettingsActivity.STABLE;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                // Each read of parentalManager is null-checked on its own; a null at any read
                // throws for that property.
                ParentalGuard parentalGuard = settingsActivity.parentalManager;
                if (parentalGuard != null) {
                    // If protection is already on, a ParentalPinDialog is shown with
                    // DispatchLambda(9, activity) and DefaultDispatcher.INSTANCE. If it is off,
                    // pin_enabled is set to true directly without a PIN prompt, then the state is
                    // refreshed and a toast confirms.
                    if (parentalGuard.isPinEnabled()) {
                        ParentalGuard dialogGuard = settingsActivity.parentalManager;
                        if (dialogGuard != null) {
                            new ParentalPinDialog(settingsActivity, dialogGuard).show(new DispatchLambda(9, settingsActivity), DefaultDispatcher.INSTANCE);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("parentalManager");
                            throw null;
                        }
                    } else {
                        ParentalGuard toggleGuard = settingsActivity.parentalManager;
                        if (toggleGuard != null) {
                            toggleGuard.prefs.edit().putBoolean("pin_enabled", true).apply();
                            settingsActivity.refreshPinState();
                            Toast.makeText(settingsActivity, R.string.pin_enabled, 0).show();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("parentalManager");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("parentalManager");
                    throw null;
                }
            case 1:
                int i2 = SettingsActivity.STABLE;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.clearCache();
                ((TextView) settingsActivity.findViewById(R.id.version_text)).setText(settingsActivity.buildStatusText());
                Toast.makeText(settingsActivity, R.string.cache_cleared, 0).show();
                return;
            case 2:
                int i3 = SettingsActivity.STABLE;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.finish();
                return;
            default:
                int i4 = SettingsActivity.STABLE;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                SessionStore sessionStore = settingsActivity.sessionManager;
                if (sessionStore != null) {
                    // Reset order: session, then cache, then an awaited shell package clear of
                    // this app, then the named shared preferences. After that the login activity
                    // is started before the task is finished and the process exits.
                    sessionStore.clearSession();
                    settingsActivity.clearCache();
                    // Any failure of the shell command, including an interrupted wait, is
                    // swallowed so the remaining reset steps still run.
                    try {
                        String packageName = settingsActivity.getPackageName();
                        Runtime.getRuntime().exec("pm clear " + packageName).waitFor();
                    } catch (Exception ignored) {
                    }
                    settingsActivity.getSharedPreferences(settingsActivity.prefsName, 0).edit().clear().apply();
                    Intent intent = new Intent(settingsActivity, IboLoginActivity.class);
                    intent.setFlags(268468224);
                    settingsActivity.startActivity(intent);
                    settingsActivity.finishAffinity();
                    // System.exit(0) ends the process, so the return below is not reached after a
                    // normal exit.
                    System.exit(0);
                    return;
                }
                // A null sessionManager aborts before any data is touched.
                Intrinsics.throwUninitializedPropertyAccessException("sessionManager");
                throw null;
        }
    }
}
