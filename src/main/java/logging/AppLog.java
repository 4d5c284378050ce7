package logging;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.Objects;

/**
 * Shared helpers of the app's classes: warning logs, data class hash and toString steps, and a
 * preference write.
 */
public final class AppLog {
    private AppLog() {
    }

    /** Logs {@code prefix + message} as a warning under {@code tag}; a null message reads "null". */
    public static void log(String prefix, String message, String tag) {
        Log.w(tag, prefix + message);
    }

    public static void warn(String prefix, String message, String tag) {
        log(prefix, message, tag);
    }

    public static void error(String prefix, String message, String tag) {
        log(prefix, message, tag);
    }

    public static void e(String prefix, String message, String tag) {
        log(prefix, message, tag);
    }

    public static void logMessage(String prefix, String message, String tag) {
        log(prefix, message, tag);
    }

    public static void logFailure(String prefix, String message, String tag) {
        log(prefix, message, tag);
    }

    public static void logError(String prefix, String message, String tag) {
        log(prefix, message, tag);
    }

    /**
     * One step of a data class hashCode: {@code (acc + hash(value)) * multiplier}. A null value
     * hashes to 0.
     */
    public static int addHash(int acc, int multiplier, Object value) {
        return (acc + Objects.hashCode(value)) * multiplier;
    }

    public static int mixHash(int acc, int multiplier, Object value) {
        return addHash(acc, multiplier, value);
    }

    public static int combine(int acc, int multiplier, Object value) {
        return addHash(acc, multiplier, value);
    }

    /** The last step of a data class toString: appends the last value and the suffix. */
    public static String appendWithSuffix(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendEnd(StringBuilder sb, Object value, String suffix) {
        return appendWithSuffix(sb, value, suffix);
    }

    public static String appendToString(StringBuilder sb, Object value, String suffix) {
        return appendWithSuffix(sb, value, suffix);
    }

    public static String appendAndBuild(StringBuilder sb, Object value, String suffix) {
        return appendWithSuffix(sb, value, suffix);
    }

    public static String joinParts(StringBuilder sb, Object value, String suffix) {
        return appendWithSuffix(sb, value, suffix);
    }

    /** A builder that already holds the given parts, in order. */
    public static StringBuilder newBuilder(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb;
    }

    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
