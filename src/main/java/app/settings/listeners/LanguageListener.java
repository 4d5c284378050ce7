/*
 * Click handler for the settings language options. The action set at construction picks a language
 * code, which is saved under the activity's languageKey and then passed to
 * SettingsActivity.updateLanguageButtons together with the three option views.
 */
package app.settings.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.view.View;

import com.pelmedor.app.iptv.ui.settings.SettingsActivity;

public final class LanguageListener implements View.OnClickListener {
    /**
     * Selects the code: 0 gives pt, 1 gives en, and any other value, for example 2 or 7, gives es.
     */
    public final int action;
    public final SharedPreferences preferences;
    public final SettingsActivity activity;
    public final View firstOption;
    public final View secondOption;
    public final View thirdOption;

    public LanguageListener(SharedPreferences sharedPreferences, SettingsActivity settingsActivity, View firstOption, View secondOption, View thirdOption, int action) {
        this.action = action;
        this.preferences = sharedPreferences;
        this.activity = settingsActivity;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
    }

    @Override 
    public final void onClick(View view) {
        View thirdOption = this.thirdOption;
        View secondOption = this.secondOption;
        View firstOption = this.firstOption;
        SharedPreferences sharedPreferences = this.preferences;
        SettingsActivity settingsActivity = this.activity;
        switch (this.action) {
            case 0:
                int i = SettingsActivity.STABLE;
                // Throws if the activity is null, before anything is saved.
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                // apply writes the preference asynchronously, so the button update below does not
                // wait for the disk write.
                sharedPreferences.edit().putString(settingsActivity.languageKey, "pt").apply();
                SettingsActivity.updateLanguageButtons(firstOption, secondOption, thirdOption, "pt");
                return;
            case 1:
                int i2 = SettingsActivity.STABLE;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                sharedPreferences.edit().putString(settingsActivity.languageKey, "en").apply();
                SettingsActivity.updateLanguageButtons(firstOption, secondOption, thirdOption, "en");
                return;
            default:
                int i3 = SettingsActivity.STABLE;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                sharedPreferences.edit().putString(settingsActivity.languageKey, "es").apply();
                // Same save-then-update order as the other cases, with the three views passed in
                // the same order each time.
                SettingsActivity.updateLanguageButtons(firstOption, secondOption, thirdOption, "es");
                return;
        }
    }
}
