package media.playback;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.pelmedor.app.iptv.R;

/**
 * Colour of the settings PIN form's error message, restored once a success message has shown.
 */
public final class ThemeColors {
    private ThemeColors() {
    }

    public static int resolveTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.settings_error);
    }
}
