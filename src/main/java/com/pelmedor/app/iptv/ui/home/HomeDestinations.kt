/*
 * Maps each home-screen action to the activity it opens, each started from the given activity.
 * Most add a screen on top, some with a boolean extra for the target to read, while refreshApp and
 * exitToLogin also close the current screen.
 */
package com.pelmedor.app.iptv.ui.home

import android.app.Activity
import android.content.Intent

import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity
import com.pelmedor.app.iptv.ui.login.IboLoginActivity
import com.pelmedor.app.iptv.ui.playlist.PlaylistSelectorActivity
import com.pelmedor.app.iptv.ui.search.SearchActivity
import com.pelmedor.app.iptv.ui.settings.SettingsActivity
import com.pelmedor.app.iptv.ui.splash.SplashActivity
import com.pelmedor.app.iptv.ui.vod.SeriesBrowserActivity
import com.pelmedor.app.iptv.ui.vod.VodBrowserActivity

object HomeDestinations {
    fun openLiveTv(activity: Activity) {
        activity.startActivity(Intent(activity, LiveChannelsActivity::class.java))
    }

    fun openMovies(activity: Activity) {
        activity.startActivity(Intent(activity, VodBrowserActivity::class.java))
    }

    fun openSeries(activity: Activity) {
        activity.startActivity(Intent(activity, SeriesBrowserActivity::class.java))
    }

    /**
     * Opens the same search screen with the boolean extra "mode_all" set to true.
     */
    fun openAll(activity: Activity) {
        activity.startActivity(
            Intent(activity, SearchActivity::class.java).putExtra("mode_all", true)
        )
    }

    fun openAccount(activity: Activity) {
        activity.startActivity(
            Intent(activity, SettingsActivity::class.java).putExtra("open_account_tab", true)
        )
    }

    fun openPlaylistSwitch(activity: Activity) {
        activity.startActivity(
            Intent(activity, PlaylistSelectorActivity::class.java)
                .putExtra("from_home", true)
        )
    }

    fun openSettings(activity: Activity) {
        activity.startActivity(Intent(activity, SettingsActivity::class.java))
    }

    /**
     * Restarts from the splash screen and finishes this activity so Back does not return to the
     * old home.
     */
    fun refreshApp(activity: Activity) {
        activity.startActivity(Intent(activity, SplashActivity::class.java))
        activity.finish()
    }

    /**
     * The session is cleared before login starts; finishAffinity then closes this activity and the
     * ones below it in the task that share its affinity.
     */
    fun exitToLogin(activity: Activity, clearSession: () -> Unit) {
        clearSession()
        activity.startActivity(Intent(activity, IboLoginActivity::class.java))
        activity.finishAffinity()
    }
}
