/*
 * Fetches demo mode, then card settings, one after the other.
 */
package splash

import com.pelmedor.app.iptv.ui.splash.SplashActivity

suspend fun SplashActivity.reloadDemoAndCards() {
    m3uRepo.fetchDemoMode()
    m3uRepo.fetchCardSettings()
}
