/*
 * Refreshes demo and card settings on the IO dispatcher, then, back on the caller's context, asks
 * UpdateChecker to check for an app update.
 */
package splash

import app.auth.DispatchLambda
import app.update.UpdateChecker
import com.pelmedor.app.iptv.ui.splash.SplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SplashActivity.checkAppUpdate() {
    withContext(Dispatchers.IO) {
        refreshDemoAndCards()
    }
    UpdateChecker.checkForUpdate(appUpdateCoordinatorInternal, m3uRepo, refreshDeviceId()) { DispatchLambda(10, this).invoke() }
}
