/*
 * Fetches demo mode, then card settings, sequentially on the caller's context.
 */
package splash

import com.pelmedor.app.iptv.ui.splash.SplashActivity

suspend fun SplashActivity.refreshDemoAndCards() {
    m3uRepo.fetchDemoMode()
    m3uRepo.fetchCardSettings()
}
