/*
 * Keeps a list of home-screen views styled with the opacity and color the repository reports,
 * checking again every 20 seconds while the activity is started. attach paints the stored style at
 * once and registers the observer. onStart launches a coroutine in the activity's lifecycle scope
 * that refreshes immediately and then after each interval. onStop cancels it, and onDestroy also
 * unregisters the observer. Each refresh fetches on the IO dispatcher and normalizes the values.
 * It saves and applies them on the main thread only when their fingerprint differs from
 * appliedFingerprint, the state that stops repeated applications.
 */
package com.pelmedor.app.iptv.ui.home

import android.util.Log
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.pelmedor.app.iptv.data.HomeButtonStyle
import com.pelmedor.app.iptv.data.HomeButtonStyleStore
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
 * Busca o estilo dos botões a cada [INTERVAL_MS] enquanto a Home está em
 * STARTED. Salva em [HomeButtonStyleStore] e aplica imediatamente quando o
 * estilo muda.
 */
class HomeButtonOpacityAutoRefresh private constructor(
    private val activity: BaseActivity,
    private val sessionManager: SessionManager,
    private val repo: M3URepo,
    private val buttons: List<View>,
) : DefaultLifecycleObserver {

    /**
     * Written on each style change; attach reads a store built the same way to paint the views
     * before the first fetch.
     */
    private val store = HomeButtonStyleStore(activity)
    private var pollJob: Job? = null
    /**
     * Stays null until the first application and keeps its value across stop and start, so after a
     * restart the first read is forced only if nothing was ever applied.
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
        // Prevents a second polling coroutine if onStart comes while the previous job is still
        // running.
        if (pollJob?.isActive == true) return
        pollJob = activity.lifecycleScope.launch {
            // Primeira leitura imediata; força aplicação se nada foi aplicado ainda.
            try {
                refreshOnce(forceApply = appliedFingerprint == null)
            } catch (e: Throwable) {
                Log.w(TAG, "Falha ao carregar button_style: ${e.message}")
            }
            while (isActive) {
                delay(INTERVAL_MS)
                // Stops polling once the activity is finishing, even before onStop arrives.
                if (!isActive || activity.isFinishing) break
                try {
                    refreshOnce(forceApply = false)
                } catch (e: Throwable) {
                    Log.w(TAG, "Falha ao verificar button_style: ${e.message}")
                }
            }
        }
    }

    private fun stopPolling() {
        pollJob?.cancel()
        // Clearing the field lets the next startPolling launch a fresh job.
        pollJob = null
    }

    private suspend fun refreshOnce(forceApply: Boolean) {
        if (activity.isFinishing || activity.isDestroyed || buttons.isEmpty()) return
        // When the session has a blank device id, the repository's MAC-header id is used as the
        // key.
        val deviceKey = sessionManager.deviceId.ifBlank {
            repo.getMacHeaderDeviceId()
        }
        // A failed fetch leaves the saved and applied style as it is.
        val fromApi = withContext(Dispatchers.IO) {
            try {
                repo.fetchButtonStyle(deviceKey)
            } catch (e: Throwable) {
                null
            }
        } ?: return
        // The activity may have finished during the network call.
        if (activity.isFinishing || activity.isDestroyed) return
        val style = HomeButtonStyle(
            HomeButtonStyle.normalizePercent(fromApi.opacityPercent),
            HomeButtonStyle.normalizeHex(fromApi.colorHex),
        )
        val fingerprint = style.fingerprint()
        // For example, on a periodic check whose fingerprint equals the applied one, nothing is
        // saved or rebound.
        if (!forceApply && fingerprint == appliedFingerprint) return
        store.save(style)
        appliedFingerprint = fingerprint
        Log.i(TAG, "button_style opacity=${style.opacityPercent}% color=${style.colorHex ?: "default"}")
        withContext(Dispatchers.Main) {
            if (activity.isFinishing || activity.isDestroyed) return@withContext
            HomeButtonStyleBinder.apply(buttons, style)
        }
    }

    companion object {
        private const val TAG = "HomeBtnStyleRefresh"
        /**
         * 20,000 ms is 20 seconds between checks after the immediate first read.
         */
        const val INTERVAL_MS = 20_000L

        fun attach(
            activity: BaseActivity,
            sessionManager: SessionManager,
            repo: M3URepo,
            targets: List<View?>,
        ): HomeButtonOpacityAutoRefresh {
            // If every target is null, the list is empty and each refreshOnce returns at once.
            val views = targets.filterNotNull()
            val store = HomeButtonStyleStore(activity)
            if (views.isNotEmpty() && !activity.isFinishing) {
                HomeButtonStyleBinder.apply(views, store.load())
            }
            return HomeButtonOpacityAutoRefresh(activity, sessionManager, repo, views)
                .also { activity.lifecycle.addObserver(it) }
        }
    }
}
