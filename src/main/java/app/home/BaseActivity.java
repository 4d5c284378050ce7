package app.home;

import app.ui.FullscreenActivity;

/**
 * Adds only a request code constant of zero on top of FullscreenActivity.
 */
public abstract class BaseActivity extends FullscreenActivity {
    public static final int DEFAULT_REQUEST_CODE = 0;
}
