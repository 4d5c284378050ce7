package layout;

import android.view.WindowInsetsController;

/**
 * Window-inset settings shared by the full-screen activities.
 */
public final class ContentBinding {
    private ContentBinding() {
    }

    /** Hidden system bars come back only for a moment, on a swipe from the screen edge. */
    public static void applyBarsBehavior(WindowInsetsController controller) {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
