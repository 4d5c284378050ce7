/*
 * Passes the timezone to the repository license check and returns its result.
 */
package splash

import com.pelmedor.app.iptv.ui.splash.SplashActivity

suspend fun SplashActivity.preloadTimezone(timezone: String): Any? {
    return m3uRepo.checkLicense(timezone, null)
}
