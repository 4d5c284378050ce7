package app.tls;

import android.util.Log;

import com.pelmedor.app.BuildConfig;

/**
 * Lifecycle log of the full-screen activities, written only in verbose builds.
 */
public final class SearchKeyListener {
    private static final String TAG = "ScreenLifecycle";

    private SearchKeyListener() {
    }

    public static boolean isLoggingEnabled() {
        return BuildConfig.VERBOSE_LOGS;
    }

    public static void log(String message) {
        if (isLoggingEnabled()) {
            Log.d(TAG, message);
        }
    }
}
