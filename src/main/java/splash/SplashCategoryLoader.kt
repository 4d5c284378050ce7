/*
 * Returns the settings theme fetched through the activity's m3u repository.
 */
package splash

import com.pelmedor.app.iptv.ui.splash.SplashActivity

suspend fun SplashActivity.loadSettingsTheme(mac: String): Any? {
    return m3uRepo.fetchSettingsTheme()
}
