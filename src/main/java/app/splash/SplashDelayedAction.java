package app.splash;

import android.content.Intent;

import com.pelmedor.app.iptv.ui.login.IboLoginActivity;
import com.pelmedor.app.iptv.ui.splash.SplashActivity;

/**
 * Posted by the splash screen when it cannot go on to a playlist: kind 0 after a denied licence,
 * kind 1 after a valid licence with no login yet. Both open the activation screen, which checks
 * the licence again and logs in to its playlists, and close the splash.
 */
public final class SplashDelayedAction implements Runnable {
    public final SplashActivity activity;
    public final int kind;

    public SplashDelayedAction(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity, IboLoginActivity.class));
        activity.finish();
    }
}
