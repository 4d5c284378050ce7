/*
 * Runs the repository license check for the given timezone and returns its result.
 */
package splash

import com.pelmedor.app.iptv.ui.splash.SplashActivity

suspend fun SplashActivity.preloadPlaylist(timezone: String): Any? {
    return m3uRepo.checkLicense(timezone, null)
}
