package com.pelmedor.app.iptv.ui;

import app.ui.FullscreenActivity;

import com.pelmedor.app.iptv.ui.update.AppUpdateCoordinator;

/**
 * Adds only a request code constant of zero on top of FullscreenActivity.
 */
public abstract class BaseActivity extends FullscreenActivity {
    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * The update prompt this screen made in onCreate; the home licence guard shows updates with it.
     */
    public final AppUpdateCoordinator appUpdateCoordinator() {
        return appUpdateCoordinatorInternal;
    }
}
