/*
 * Wraps one SharedPreferences file chosen at construction and reads and writes cached values in
 * it: demo mode state, a stored MAC value and per-section strings with fallback keys. For the
 * default type, the constructor also wipes the file once when it holds data but the no-backup
 * marker does not exist yet. Writes use apply, except clearAll, which commits.
 */
package app.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.auth.DemoModeConfig;
import app.auth.SectionType;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

public final class PrefsStore {

    /**
     * Assigned in every constructor branch, so every method can rely on it.
     */
    public final SharedPreferences prefs;

    // The type selects which preferences file backs this store.
    public PrefsStore(Context context, int type) {
        SharedPreferences sharedPreferences = null;
        // Types 1 and 2 open their file through the application context, types 3 to 6 through the
        // given context, and any other value, including 0, takes the default file.
        switch (type) {
            case 1: 
                Intrinsics.checkNotNullParameter(context, "context");
                Context applicationContext = context.getApplicationContext();
                prefs = applicationContext.getSharedPreferences("demo_mode_cache", 0);
                break;
            case 2: 
                Intrinsics.checkNotNullParameter(context, "context");
                sharedPreferences = context.getApplicationContext().getSharedPreferences("display_prefs", 0);
                prefs = sharedPreferences;
                break;
            case 3: 
                Intrinsics.checkNotNullParameter(context, "context");
                sharedPreferences = context.getSharedPreferences("home_button_style_cache", 0);
                prefs = sharedPreferences;
                break;
            case 4: 
                Intrinsics.checkNotNullParameter(context, "context");
                sharedPreferences = context.getSharedPreferences("home_icon_size_cache", 0);
                prefs = sharedPreferences;
                break;
            case 5: 
                Intrinsics.checkNotNullParameter(context, "context");
                sharedPreferences = context.getSharedPreferences("home_icons_cache", 0);
                prefs = sharedPreferences;
                break;
            case 6: 
                Intrinsics.checkNotNullParameter(context, "context");
                sharedPreferences = context.getSharedPreferences("home_titles_cache", 0);
                prefs = sharedPreferences;
                break;
            default:
            sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
            prefs = sharedPreferences;
            // The marker sits in the no-backup directory so that it is not restored along with the
            // preferences. prefs is already assigned here because clearAll uses it.
            File file = ContextCompat.getNoBackupFilesDir(context);
            File completed = new File(file, "com.google.android.gms.appid-no-backup");
            // A missing marker next to existing state means the data came back from a restore.
            if (!completed.exists()) {
                try {
                    // Clearing only runs when this call created the marker, so later constructions
                    // leave the data alone.
                    if (completed.createNewFile()) {
                        boolean isEmpty;
                        synchronized (this) {
                            isEmpty = sharedPreferences.getAll().isEmpty();
                        }
                        if (!isEmpty) {
                            Log.i("FirebaseMessaging", "App restored, clearing state");
                            clearAll();
                        }
                    }
                } catch (IOException exception) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + exception.getMessage());
                    }
                }
            }
            break;
        }
    }

    public SharedPreferences getPreferences() {
        return prefs;
    }

    /**
     * Commits synchronously, so the file is empty on return.
     */
    public synchronized void clearAll() {
        prefs.edit().clear().commit();
    }

    /**
     * Example: with the flag on, a stored " 5.0.126 " trims to the fixed expected version and
     * gives true. "5.0.125", a blank version, or the flag off gives false. Case is ignored.
     */
    public boolean isDemoModeActive() {
        DemoModeConfig cachedDemoState = getDemoState();
        if (!cachedDemoState.enabled) {
            return false;
        }
        CharSequence trimmedVersion = StringsKt.trim(cachedDemoState.demoAppVersion);
        String version = trimmedVersion.toString();
        CharSequence trimmedExpected = StringsKt.trim("5.0.126");
        String expectedVersion = trimmedExpected.toString();
        return !StringsKt.isBlank(version) && version.equalsIgnoreCase(expectedVersion);
    }

    public boolean isDemoMode() {
        return isDemoModeActive();
    }

    /**
     * Missing keys yield a disabled state with an empty, never null, version.
     */
    public DemoModeConfig getDemoState() {
        String string = this.prefs.getString("demo_app_version", "");
        if (string == null) {
            string = "";
        }
        return new DemoModeConfig(this.prefs.getBoolean("demo_mode_enabled", false), string);
    }

    /**
     * Returns the trimmed value, or null if it is absent, blank, or equal to one fixed address
     * (case ignored).
     */
    public String getOriginalMac() {
        String string = this.prefs.getString("original_mac", null);
        if (string == null) {
            return null;
        }
        CharSequence trimmed = StringsKt.trim(string);
        String mac = trimmed.toString();
        if (mac != null && !StringsKt.isBlank(mac)) {
            if (mac.equalsIgnoreCase("82:F9:F8:28:93:A3")) {
                return null;
            }
            return mac;
        }
        return null;
    }

    /**
     * Tries prefix plus apiKey, then prefix plus each fallback suffix in order, and returns the
     * first non-blank value untrimmed. Example: with prefix p, apiKey a and suffixes b and c, a
     * blank pa and a missing pb yield pc's value. The result is null if every key fails.
     */
    public String getPrefixedString(String prefix, SectionType sectionType) {
        String key = prefix + sectionType.apiKey;
        String string = this.prefs.getString(key, null);
        String value = null;
        if (string != null) {
            if (!StringsKt.isBlank(string)) {
                value = string;
            }
            if (value != null) {
                return value;
            }
        }
        Iterator<String> it = sectionType.fallbackSuffixes().iterator();
        while (it.hasNext()) {
            String fallbackValue = this.prefs.getString(prefix + it.next(), null);
            if (fallbackValue != null) {
                if (StringsKt.isBlank(fallbackValue)) {
                    fallbackValue = null;
                }
                if (fallbackValue != null) {
                    return fallbackValue;
                }
            }
        }
        return null;
    }

    /**
     * The old state is read before the write because the comparison below needs the previous
     * version.
     */
    public void setDemoState(DemoModeConfig newState) {
        DemoModeConfig cachedState = getDemoState();
        SharedPreferences.Editor edit = this.prefs.edit();
        boolean enabled = newState.enabled;
        SharedPreferences.Editor putBoolean = edit.putBoolean("demo_mode_enabled", enabled);
        String adapterVersion = newState.demoAppVersion;
        putBoolean.putString("demo_app_version", adapterVersion).apply();
        String trimmedVersion = StringsKt.trim(adapterVersion).toString();
        // Trimmed, case-sensitive comparison: going from "1.0" to "1.0 " keeps authentication,
        // while going to "1.1" removes it.
        boolean sameVersion = Intrinsics.areEqual(trimmedVersion, StringsKt.trim(cachedState.demoAppVersion).toString());
        // Authentication only survives while demo mode stays on for the same version.
        if (!enabled || !sameVersion) {
            this.prefs.edit().remove("demo_authenticated").apply();
        }
    }
}
