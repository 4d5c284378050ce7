package media.playback;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.pelmedor.app.iptv.R;

/**
 * Colour of the settings PIN form's message after a PIN was saved.
 */
public final class ColorHelper {
    private ColorHelper() {
    }

    public static int resolveColor(Context context) {
        return ContextCompat.getColor(context, R.color.settings_success);
    }
}
