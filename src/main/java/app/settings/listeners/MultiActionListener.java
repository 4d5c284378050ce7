/*
 * Click handler that stores a mode value, internal for action 0 or external for action 1, under
 * the activity's modeKey and then refreshes two views through SettingsActivity.updateModeButtons.
 */
package app.settings.listeners;

import android.content.SharedPreferences;
import android.view.View;

import com.pelmedor.app.iptv.ui.settings.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * The types of first to fourth depend on action. Actions 0 and 1 expect SharedPreferences,
 * SettingsActivity, View, View. Any other action does nothing. A mismatched set fails with
 * ClassCastException on click.
 */
public final class MultiActionListener implements View.OnClickListener {
    public final int action;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Arguments are stored as given with no type checks; the action value alone decides how they
     * are read.
     */
    public MultiActionListener(Object first, Object second, Object third, Object fourth, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override 
    public final void onClick(View view) {
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (this.action) {
            case 0:
                int i = SettingsActivity.STABLE;
                SettingsActivity settingsActivity = (SettingsActivity) second;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                ((SharedPreferences) first).edit().putString(settingsActivity.modeKey, "internal").apply();
                // third is always passed first and fourth second, matching the constructor order.
                SettingsActivity.updateModeButtons((View) third, (View) fourth, "internal");
                return;
            case 1:
                int i2 = SettingsActivity.STABLE;
                SettingsActivity activity = (SettingsActivity) second;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ((SharedPreferences) first).edit().putString(activity.modeKey, "external").apply();
                SettingsActivity.updateModeButtons((View) third, (View) fourth, "external");
                return;
        }
    }
}
