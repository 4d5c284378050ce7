/*
 * Handles clicks on the home screen's navigation buttons, with the kind chosen at construction
 * picking what a click opens from the FullscreenActivity. Most kinds start another screen and
 * leave the home screen on the back stack. Kind 8 restarts through the splash screen, and every
 * kind outside 0 to 8 signs the user out.
 */
package app.ui.nav;

import android.content.Intent;
import android.view.View;

import com.pelmedor.app.iptv.ui.games.GamesGuideActivity;
import app.auth.SessionStore;
import app.ui.FullscreenActivity;

import com.pelmedor.app.iptv.ui.home.RenewalPromptGate;
import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity;
import com.pelmedor.app.iptv.ui.login.IboLoginActivity;
import com.pelmedor.app.iptv.ui.playlist.PlaylistSelectorActivity;
import com.pelmedor.app.iptv.ui.search.SearchActivity;
import com.pelmedor.app.iptv.ui.settings.SettingsActivity;
import com.pelmedor.app.iptv.ui.splash.SplashActivity;
import com.pelmedor.app.iptv.ui.vod.SeriesBrowserActivity;
import com.pelmedor.app.iptv.ui.vod.VodBrowserActivity;

public final class HomeNavClickListener implements View.OnClickListener {
    public final FullscreenActivity activity;
    /**
     * Any value other than 0 to 8, including a negative one, falls to the sign-out branch.
     */
    public final int kind;

    public HomeNavClickListener(FullscreenActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                this.activity.startActivity(new Intent(this.activity, LiveChannelsActivity.class));
                return;
            case 1:
                this.activity.startActivity(new Intent(this.activity, VodBrowserActivity.class));
                return;
            case 2:
                this.activity.startActivity(new Intent(this.activity, SeriesBrowserActivity.class));
                return;
            case 3:
                // Kinds 3, 4 and 5 differ from a plain launch only by one boolean extra set to
                // true. Kinds 4 and 7 both open SettingsActivity, and only kind 4 adds
                // open_account_tab.
                this.activity.startActivity(new Intent(this.activity, SearchActivity.class).putExtra("mode_all", true));
                return;
            case 4:
                this.activity.startActivity(new Intent(this.activity, SettingsActivity.class).putExtra("open_account_tab", true));
                return;
            case 5:
                this.activity.startActivity(new Intent(this.activity, PlaylistSelectorActivity.class).putExtra("from_home", true));
                return;
            case 6:
                this.activity.startActivity(new Intent(this.activity, GamesGuideActivity.class));
                return;
            case 7:
                this.activity.startActivity(new Intent(this.activity, SettingsActivity.class));
                return;
            case 8:
                this.activity.startActivity(new Intent(this.activity, SplashActivity.class));
                // Finishing after the start keeps the back button from returning to this home
                // screen.
                this.activity.finish();
                return;
            default:
                // Clears the session and returns to the login screen.
                RenewalPromptGate.INSTANCE.resetForNewVisit();
                new SessionStore(this.activity).clearSession();
                this.activity.startActivity(new Intent(this.activity, IboLoginActivity.class));
                this.activity.finishAffinity();
                return;
        }
    }
}
