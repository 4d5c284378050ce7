/*
 * Key handler that sends focus back to the activity's tabPin view when the left D-pad key is
 * pressed. Both action branches behave the same, so the action value does not change the outcome.
 */
package app.settings.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.view.KeyEvent;
import android.view.View;

import com.pelmedor.app.iptv.ui.settings.SettingsActivity;

public final class TabKeyListener implements View.OnKeyListener {
    public final int action;
    public final SettingsActivity activity;

    public TabKeyListener(SettingsActivity settingsActivity, int action) {
        this.action = action;
        this.activity = settingsActivity;
    }

    @Override 
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        SettingsActivity settingsActivity = this.activity;
        switch (this.action) {
            case 0:
                int i2 = SettingsActivity.STABLE;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                // key down on DPAD_LEFT moves focus back to the PIN tab
                if (keyEvent.getAction() == 0 && i == 21) {
                    // Only the down event is consumed by returning true; the matching key-up and
                    // every other key return false, so normal handling continues.
                    View pinTab = settingsActivity.tabPin;
                    if (pinTab != null) {
                        pinTab.requestFocus();
                        return true;
                    }
                    // A null tabPin throws an uninitialized-property exception instead of
                    // returning false.
                    Intrinsics.throwUninitializedPropertyAccessException("tabPin");
                    throw null;
                }
                return false;
            // Same check as action 0, applied to any other action value.
            default:
                int i3 = SettingsActivity.STABLE;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                if (keyEvent.getAction() == 0 && i == 21) {
                    View pinTabView = settingsActivity.tabPin;
                    if (pinTabView != null) {
                        pinTabView.requestFocus();
                        return true;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("tabPin");
                    throw null;
                }
                return false;
        }
    }
}
