package splash

import com.pelmedor.app.iptv.ui.splash.SplashActivity

/**
 * This wrapper adds no steps of its own beyond runStartupFlow.
 */
suspend fun SplashActivity.runStartup() {
    runStartupFlow()
}
