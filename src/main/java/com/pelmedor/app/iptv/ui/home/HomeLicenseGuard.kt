/*
 * Runs the home screen's start-up license check inside a coroutine scope that the caller supplies.
 * It first offers an app update when the activity is a BaseActivity. Then, only if the stored auth
 * response counts as expired, it re-queries the license on the IO dispatcher. Depending on the
 * result, it sends the user to login, restarts the splash in sync mode when another playlist URL
 * was picked, or prefetches renewal data and opens the expired-playlist screen.
 */
package com.pelmedor.app.iptv.ui.home

import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.pelmedor.app.R
import app.auth.M3URepo
import com.pelmedor.app.iptv.data.PlaylistExpiryChecker
import com.pelmedor.app.iptv.data.PlaylistSessionConfigurator
import com.pelmedor.app.iptv.data.SessionManager
import com.pelmedor.app.iptv.ui.BaseActivity
import com.pelmedor.app.iptv.ui.expired.ExpiredPlaylistNavigator
import com.pelmedor.app.iptv.ui.login.IboLoginActivity
import com.pelmedor.app.iptv.ui.splash.SplashActivity
import com.pelmedor.app.iptv.ui.update.AppUpdateChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object HomeLicenseGuard {

    fun validateOnStart(
        activity: AppCompatActivity,
        sessionManager: SessionManager,
        m3uRepo: M3URepo,
        scope: CoroutineScope
    ) {
        scope.launch {
            try {
                if (activity is BaseActivity) {
                    // A blank session device id falls back to the id from the repo's MAC header,
                    // and the license query below uses the same rule.
                    val checkDevId = sessionManager.deviceId.ifBlank { m3uRepo.getMacHeaderDeviceId() }
                    AppUpdateChecker.checkAndPrompt(activity, activity.appUpdateCoordinator(), m3uRepo, checkDevId)
                }

                // A session that is not expired ends the check here, so the license is only
                // re-queried for expired sessions.
                if (!PlaylistExpiryChecker.isExpired(sessionManager.getAuthResponse())) {
                    return@launch
                }

                val deviceId = sessionManager.deviceId.ifBlank { m3uRepo.getMacHeaderDeviceId() }
                val status = withContext(Dispatchers.IO) { m3uRepo.checkLicense(deviceId) }
                // Blank URLs are dropped so the configurator only ever receives usable candidates.
                val refreshedUrls = status.urls.filter { it.url.isNotBlank() }
                // An inactive license with no usable URLs shows a toast, wipes the session and
                // replaces this screen with login.
                if (!status.isActive && refreshedUrls.isEmpty()) {
                    Toast.makeText(activity, R.string.login_error_license_inactive, Toast.LENGTH_SHORT).show()
                    sessionManager.clearSession()
                    activity.startActivity(Intent(activity, IboLoginActivity::class.java))
                    activity.finish()
                    return@launch
                }

                // The URL is captured before configuration so that a switch made by the
                // configurator can be detected afterwards.
                val urlBefore = sessionManager.activePlaylistUrl
                // An active license without usable URLs also goes to login, but without the toast.
                if (refreshedUrls.isEmpty()) {
                    sessionManager.clearSession()
                    activity.startActivity(Intent(activity, IboLoginActivity::class.java))
                    activity.finish()
                    return@launch
                }

                val access = withContext(Dispatchers.IO) {
                    PlaylistSessionConfigurator.configureBestAvailablePlaylist(
                        activity,
                        sessionManager,
                        m3uRepo,
                        deviceId,
                        refreshedUrls,
                        status,
                        sessionManager.activePlaylistUrl
                    )
                }

                when (access) {
                    PlaylistSessionConfigurator.Access.VALID -> {
                        // For example, if the active URL was A and the configurator picked B, the
                        // splash restarts with sync_mode true; if it kept A, home simply stays
                        // open.
                        if (urlBefore != sessionManager.activePlaylistUrl) {
                            activity.startActivity(
                                Intent(activity, SplashActivity::class.java)
                                    .putExtra("sync_mode", true)
                            )
                            activity.finish()
                        }
                    }
                    PlaylistSessionConfigurator.Access.EXPIRED,
                    PlaylistSessionConfigurator.Access.DENIED -> {
                        // Renewal data is fetched off the main thread before the expired screen
                        // opens.
                        withContext(Dispatchers.IO) {
                            HomeRenewalCoordinator.prefetchRenewal(sessionManager, m3uRepo)
                        }
                        ExpiredPlaylistNavigator.open(activity)
                    }
                    else -> Unit
                }
            } catch (t: Throwable) {
                // Any failure, including one from the update check, is only logged, and no
                // navigation happens.
                Log.w("HomeLicenseGuard", "validate falhou: ${t.message}")
            }
        }
    }
}
