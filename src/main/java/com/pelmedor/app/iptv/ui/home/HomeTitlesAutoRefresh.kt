/*
 * Keeps a set of home-screen views in step with a server flag that shows or hides titles. attach
 * paints the views at once from the locally saved config and then registers a lifecycle observer.
 * onStart launches a coroutine that fetches immediately and then every INTERVAL_MS, onStop cancels
 * it, and onDestroy also releases the views and unregisters the observer. Each fetched result is
 * reduced to a HomeTitlesConfig and compared by fingerprint with the last one applied; only a
 * change is saved and then bound on the main thread.
 */
package com.pelmedor.app.iptv.ui.home

import android.util.Log
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.pelmedor.app.iptv.data.HomeTitlesConfig
import com.pelmedor.app.iptv.data.HomeTitlesStore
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
 * Consulta [home_titles] no servidor com polling leve enquanto a Home está visível.
 * Intervalo: [INTERVAL_MS]. Pausa em background e cancela ao sair da Activity.
 */
class HomeTitlesAutoRefresh private constructor(
    private val activity: BaseActivity,
    private val sessionManager: SessionManager,
    private val repo: M3URepo,
    private val items: List<View>,
) : DefaultLifecycleObserver {

    private val store = HomeTitlesStore(activity)
    private var pollJob: Job? = null
    /**
     * Null until the first successful apply, so the first fetch after creation forces an apply; it
     * is kept across stop and start, so a later onStart applies only on change.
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
        HomeTitlesBinder.release(items)
        owner.lifecycle.removeObserver(this)
    }

    private fun startPolling() {
        // Keeps a single poll loop if onStart runs while the earlier job is still active.
        if (pollJob?.isActive == true) return
        pollJob = activity.lifecycleScope.launch {
            // Busca imediata ao entrar na Home (sem esperar o primeiro intervalo).
            try {
                refreshOnce(forceApply = appliedFingerprint == null)
            } catch (e: Throwable) {
                Log.w(TAG, "Falha ao carregar home_titles: ${e.message}")
            }
            while (isActive) {
                delay(INTERVAL_MS)
                // Checked again after the delay, since the activity may start finishing during the
                // 20 s wait.
                if (!isActive || activity.isFinishing) break
                try {
                    refreshOnce(forceApply = false)
                } catch (e: Throwable) {
                    Log.w(TAG, "Falha ao verificar home_titles: ${e.message}")
                }
            }
        }
    }

    private fun stopPolling() {
        pollJob?.cancel()
        pollJob = null
    }

    private suspend fun refreshOnce(forceApply: Boolean) {
        if (activity.isFinishing || activity.isDestroyed || items.isEmpty()) return

        // A blank session id falls back to the id supplied by the repo.
        val deviceId = sessionManager.deviceId.ifBlank { repo.getMacHeaderDeviceId() }
        val config = withContext(Dispatchers.IO) {
            // A failed fetch leaves the saved and applied config as it is.
            runCatching { repo.fetchHomeTitles(deviceId) }.getOrNull()
        } ?: return
        if (activity.isFinishing || activity.isDestroyed) return

        // Only showHomeTitles is copied, so other fields of the fetched config never reach the
        // fingerprint or the store.
        val normalized = HomeTitlesConfig(showHomeTitles = config.showHomeTitles)
        val fingerprint = normalized.fingerprint()
        // Example: two polls both returning show=true give equal fingerprints, so the second
        // returns here with nothing saved or rebound.
        if (!forceApply && fingerprint == appliedFingerprint) return

        // Saving before the main-thread apply means the next attach loads the newest value even if
        // the activity is destroyed first.
        store.save(normalized)
        appliedFingerprint = fingerprint
        Log.i(TAG, "home_titles show=${normalized.showHomeTitles}")

        withContext(Dispatchers.Main) {
            if (!activity.isFinishing && !activity.isDestroyed) {
                HomeTitlesBinder.apply(items, normalized)
            }
        }
    }

    companion object {
        private const val TAG = "HomeTitlesRefresh"
        const val INTERVAL_MS = 20_000L

        fun attach(
            activity: BaseActivity,
            sessionManager: SessionManager,
            repo: M3URepo,
            targets: List<View?>,
        ): HomeTitlesAutoRefresh {
            // If every target is null, items is empty and each refreshOnce returns at once.
            val safeTargets = targets.filterNotNull()
            val store = HomeTitlesStore(activity)
            // The views show the last saved value before any network result arrives.
            if (safeTargets.isNotEmpty() && !activity.isFinishing) {
                HomeTitlesBinder.apply(safeTargets, store.load())
            }
            val observer = HomeTitlesAutoRefresh(activity, sessionManager, repo, safeTargets)
            activity.lifecycle.addObserver(observer)
            return observer
        }
    }
}
