/*
 * Keeps a set of home-screen ImageViews sized to the percentage that the repository returns for
 * this device. attach applies the stored size at once, then registers an observer whose onStart
 * launches a polling coroutine and whose onStop and onDestroy cancel it. Each poll fetches the
 * size on the IO dispatcher and normalizes its percent. Only when the result's fingerprint differs
 * from appliedFingerprint does it save the size to the store and hand it to HomeIconSizeBinder on
 * the main thread. appliedFingerprint is the only state carried between polls, and it survives
 * stop and start cycles.
 */
package com.pelmedor.app.iptv.ui.home

import android.util.Log
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.pelmedor.app.iptv.data.HomeIconSize
import com.pelmedor.app.iptv.data.HomeIconSizeStore
import app.auth.M3URepo
import com.pelmedor.app.iptv.data.SessionManager
import com.pelmedor.app.iptv.ui.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Aplica home_icon_size no carregamento, a cada 20s, e ao voltar do segundo plano.
 */
class HomeIconSizeAutoRefresh private constructor(
    private val activity: BaseActivity,
    private val sessionManager: SessionManager,
    private val repo: M3URepo,
    private val icons: List<ImageView>,
) : DefaultLifecycleObserver {

    private val store = HomeIconSizeStore(activity)
    private var pollJob: Job? = null
    /**
     * Fingerprint of the last size saved and applied. It stays null until the first successful
     * fetch, and while it is null the first refresh is forced.
     */
    private var appliedFingerprint: String? = null

    override fun onStart(owner: LifecycleOwner) {
        startPolling()
    }

    override fun onStop(owner: LifecycleOwner) {
        stopPolling()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        stopPolling()
        owner.lifecycle.removeObserver(this)
    }

    private fun startPolling() {
        // Stops a second loop from starting if onStart runs while the previous job is still
        // active.
        if (pollJob?.isActive == true) return
        pollJob = activity.lifecycleScope.launch {
            try {
                // The refresh is forced only while nothing has been applied yet. After a stop and
                // restart, an unchanged size is skipped.
                refreshOnce(force = appliedFingerprint == null)
            } catch (e: Throwable) {
                Log.w(TAG, "Falha ao carregar home_icon_size: ${e.message}")
            }
            while (isActive) {
                delay(INTERVAL_MS)
                // Besides cancellation, this check ends the loop once the activity is finishing.
                if (!isActive || activity.isFinishing) break
                try {
                    refreshOnce(force = false)
                } catch (e: Throwable) {
                    Log.w(TAG, "Falha ao verificar home_icon_size: ${e.message}")
                }
            }
        }
    }

    private fun stopPolling() {
        pollJob?.cancel()
        pollJob = null
    }

    private suspend fun refreshOnce(force: Boolean) {
        if (activity.isFinishing || activity.isDestroyed || icons.isEmpty()) return
        // A blank session device id falls back to repo.getMacHeaderDeviceId().
        val deviceId = sessionManager.deviceId.ifBlank { repo.getMacHeaderDeviceId() }
        val size = withContext(Dispatchers.IO) {
            // A failed fetch leaves the saved and applied size as it is.
            runCatching { repo.fetchHomeIconSize(deviceId) }.getOrNull()
        } ?: return
        // Checked again because the activity may have finished during the IO fetch.
        if (activity.isFinishing || activity.isDestroyed) return

        val normalized = HomeIconSize(HomeIconSize.normalize(size.percent))
        val fingerprint = normalized.fingerprint()
        // An unchanged size returns here, so the store and the views are touched only when the
        // value changes.
        if (!force && fingerprint == appliedFingerprint) return

        // Saved before applying, so a later attach loads this value from the store.
        store.save(normalized)
        appliedFingerprint = fingerprint
        Log.i(TAG, "home_icon_size=${normalized.percent}%")

        withContext(Dispatchers.Main) {
            if (activity.isFinishing || activity.isDestroyed) return@withContext
            HomeIconSizeBinder.apply(icons, normalized)
        }
    }

    companion object {
        private const val TAG = "HomeIconSizeRefresh"
        const val INTERVAL_MS = 20_000L

        fun attach(
            activity: BaseActivity,
            sessionManager: SessionManager,
            repo: M3URepo,
            targets: Collection<ImageView?>,
        ): HomeIconSizeAutoRefresh {
            val list = targets.filterNotNull().distinct()
            val store = HomeIconSizeStore(activity)
            if (list.isNotEmpty() && !activity.isFinishing) {
                HomeIconSizeBinder.apply(list, store.load())
            }
            val auto = HomeIconSizeAutoRefresh(
                activity = activity,
                sessionManager = sessionManager,
                repo = repo,
                icons = list,
            )
            activity.lifecycle.addObserver(auto)
            return auto
        }
    }
}
