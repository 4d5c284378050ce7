/*
 * Shows or hides a set of views according to a games licence check, while the activity is started.
 * onStart launches a loop in the activity's lifecycle scope that checks once and then every 20
 * seconds; onStop and onDestroy cancel it. Each check runs the token validation on the IO
 * dispatcher and applies the result to the views on the main thread, but only when it differs from
 * the last applied value. validateLicense asks the server only on the first call after each
 * onStart and otherwise reuses the stored value.
 */
package app.home

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.auth.M3URepo
import app.auth.SessionStore
import app.ui.FullscreenActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLog

class ExtensionLifecycleObserver(private val activity: FullscreenActivity, internal val source: SessionStore, internal val resolver: M3URepo, private val views: List<View>) :
    DefaultLifecycleObserver {
    /**
     * The running periodic loop; onStop and onDestroy cancel it and set it to null.
     */
    private var refreshJob: Job? = null
    /**
     * Last visibility applied to the views; null means none applied yet, so the next check always
     * sets them.
     */
    var lastVisible: Boolean? = null
    /**
     * Reset by onStart and set by validateLicense after one check, so later checks reuse the
     * stored value.
     */
    private var stopped = false

    override fun onStart(owner: LifecycleOwner) {
        stopped = false
        // Keeps a second onStart from starting another loop while the first is still running.
        if (refreshJob?.isActive == true) return
        refreshJob = activity.lifecycleScope.launch {
            try {
                updateVisibility()
            } catch (e: Throwable) {
                AppLog.warn("Falha ao validar a extens\u00e3o: ", e.message, "GamesAccess")
            }

            while (isActive) {
                delay(20_000)
                // Checks again after the 20-second wait, since the job may have been cancelled or
                // the activity closed meanwhile.
                if (!isActive || activity.isFinishing) break
                try {
                    updateVisibility()
                } catch (e: Throwable) {
                    AppLog.warn("Falha ao revalidar a extens\u00e3o: ", e.message, "GamesAccess")
                }
            }
        }
    }

    /**
     * Checks the games licence once now, outside the start/stop loop. With force, the last applied
     * visibility is forgotten so the views are set again even if unchanged.
     */
    fun refresh(force: Boolean = false) {
        if (force) lastVisible = null
        // This job is not kept in refreshJob, so onStop does not cancel it.
        activity.lifecycleScope.launch {
            try {
                updateVisibility()
            } catch (e: Throwable) {
                AppLog.warn("Falha ao validar a extens\u00e3o: ", e.message, "GamesAccess")
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        refreshJob?.cancel()
        refreshJob = null
    }

    private suspend fun updateVisibility() {
        if (activity.isFinishing || activity.isDestroyed) return
        if (views.isEmpty()) return

        val hasValidToken = withContext(Dispatchers.IO) {
            TokenValidationCoroutine(this@ExtensionLifecycleObserver).validate()
        }

        // Checks again because the activity may have closed while validation ran on the IO thread.
        if (activity.isFinishing || activity.isDestroyed) return
        // When the result matches the last one, nothing is changed; after a forced refresh
        // lastVisible is null, so the views are set again.
        if (hasValidToken == lastVisible) return

        lastVisible = hasValidToken
        withContext(Dispatchers.Main) {
            views.forEach { view ->
                view.isVisible = hasValidToken
                // Focusable follows visibility, so hidden views cannot take focus.
                view.isFocusable = hasValidToken
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {
        refreshJob?.cancel()
        refreshJob = null
        owner.lifecycle.removeObserver(this)
    }

    internal suspend fun validateLicense(): String {
        // After one check since onStart, a stored non-blank value is reused without asking again.
        val stored = source.resolvePlaylistId()
        // Only the first call after onStart, or a call with a blank stored value, reaches the
        // licence request.
        if (stopped && stored.isNotBlank()) {
            return stored
        }

        // Any failure in reading the device ID, checking or saving is swallowed, and the stored
        // value is returned anyway.
        runCatching {
            // Uses the repository's MAC address when the stored device ID is blank.
            val deviceId = source.getDeviceId().ifBlank { resolver.getMacAddress() }
            val time = M3URepo.saoPauloZone
                val status = resolver.checkLicense(
                    deviceId,
                    null
                )
                source.saveLicense(status)
        }

        stopped = true
        return source.resolvePlaylistId()
    }

    companion object {
        /**
         * Lets Java callers call refresh as a static method on the class.
         */
        @JvmStatic
        fun refresh(observer: ExtensionLifecycleObserver, force: Boolean) = observer.refresh(force)
    }
}
