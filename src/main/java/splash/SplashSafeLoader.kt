package splash

import app.auth.XtreamRepository
import com.pelmedor.app.iptv.ui.splash.SplashActivity

suspend fun SplashActivity.checkLicenseSafely(mac: String) {
    // Catches any Throwable, including cancellation, and discards the result.
    runCatching {
        m3uRepo.checkLicense(mac, null)
    }
    // Runs whether or not the license check succeeded
    XtreamRepository.retryLoadFull()
}
