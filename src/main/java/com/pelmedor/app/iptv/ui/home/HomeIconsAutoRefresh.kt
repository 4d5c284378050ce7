/*
 * Keeps the Home section icons and labels in step with a remote config while the activity is
 * started. attach gathers the non-null section views, records default labels, shows default icons
 * and registers the observer. onStart launches a loop that refreshes at once and then every
 * INTERVAL_MS, and onStop cancels it. Each refresh fetches on IO and falls back to the stored
 * config when the remote answer is empty. It skips work when the fingerprint is unchanged, updates
 * the store and binds the views on Main.
 */
package com.pelmedor.app.iptv.ui.home

import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.auth.SectionType
import app.auth.HomeIconsConfig
import com.pelmedor.app.iptv.data.HomeIconsStore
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
 * Atualiza a Home sem restart: polling periódico, troca de config remota e
 * recarregamento de ícones/rótulos via [HomeIconBinder] / [HomeLabelsBinder].
 */
class HomeIconsAutoRefresh private constructor(
    private val activity: BaseActivity,
    private val sessionManager: SessionManager,
    private val repo: M3URepo,
    private val containers: Map<SectionType, View>,
    private val iconViews: Map<SectionType, ImageView>,
) : DefaultLifecycleObserver {

    /**
     * Persists the last effective config, so an empty remote answer can still show earlier
     * customisation.
     */
    private val store = HomeIconsStore(activity)
    private var pollJob: Job? = null
    /**
     * Stays null until the first apply and survives stop/start cycles; it forces the first refresh
     * and lets later polls skip unchanged configs.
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
        HomeLabelsBinder.release(containers.values)
        owner.lifecycle.removeObserver(this)
    }

    private fun startPolling() {
        // Prevents a second loop if onStart arrives while the previous job is still running.
        if (pollJob?.isActive == true) return
        pollJob = activity.lifecycleScope.launch {
            try {
                refreshOnce(force = appliedFingerprint == null)
            } catch (e: Throwable) {
                Log.w(TAG, "Falha ao carregar ícones: ${e.message}")
            }
            while (isActive) {
                delay(INTERVAL_MS)
                // Checks isFinishing after each wait, so a closing activity stops polling without
                // waiting for onStop.
                if (!isActive || activity.isFinishing) break
                try {
                    refreshOnce(force = false)
                } catch (e: Throwable) {
                    Log.w(TAG, "Falha ao verificar ícones: ${e.message}")
                }
            }
        }
    }

    private fun stopPolling() {
        pollJob?.cancel()
        pollJob = null
    }

    private suspend fun refreshOnce(force: Boolean) {
        if (activity.isFinishing || activity.isDestroyed) return
        if (containers.isEmpty()) return

        val deviceId = sessionManager.deviceId.ifBlank { repo.getMacHeaderDeviceId() }
        val raw = withContext(Dispatchers.IO) {
            // Any fetch failure becomes an empty HomeIconsConfig, which resolveEffective treats as
            // an empty remote answer and replaces with the cache.
            runCatching { repo.fetchHomeIcons(deviceId) }
                .getOrElse { HomeIconsConfig() }
        }
        // The activity may have finished during the suspended fetch.
        if (activity.isFinishing || activity.isDestroyed) return

        val cached = store.load()
        val effective = resolveEffective(raw, cached)
        val fingerprint = fingerprintOf(effective)
        // With force false and an identical fingerprint, nothing is written and no view is
        // rebound.
        if (!force && fingerprint == appliedFingerprint) return

        // API vazia sem ícone nem rótulo: limpa o cache só quando a Home volta ao padrão
        val remoteEmpty = raw.version <= 0 && raw.icons.isEmpty() && raw.labels.isEmpty()
        val effectiveEmpty = effective.icons.isEmpty() && effective.labels.isEmpty() && effective.version == 0
        // A non-empty remote config is saved. An empty remote answer with a usable cache writes
        // nothing and keeps the cache as it is.
        when {
            remoteEmpty ->
                if (effectiveEmpty && (cached.icons.isNotEmpty() || cached.labels.isNotEmpty() || cached.version > 0)) {
                    store.clear()
                }
            else -> store.save(effective)
        }
        appliedFingerprint = fingerprint
        Log.i(TAG, "Home aplicada version=${effective.version} icons=${effective.icons.size} labels=${effective.labels.size}")

        withContext(Dispatchers.Main) {
            // Checked again because the activity can finish before the Main dispatch runs.
            if (activity.isFinishing || activity.isDestroyed) return@withContext
            HomeLabelsBinder.applyConfig(containers, effective)
            if (iconViews.isNotEmpty()) {
                HomeIconBinder.applyConfig(activity, iconViews, effective)
            }
        }
    }

    /**
     * Remote content wins. Otherwise the cache is used, unless it is empty or belongs to another
     * user. For example, cached userId "a" with session "b" yields defaults, while a blank session
     * keeps the cache.
     */
    private fun resolveEffective(fresh: HomeIconsConfig, cached: HomeIconsConfig): HomeIconsConfig {
        val remoteEmpty = fresh.version <= 0 && fresh.icons.isEmpty() && fresh.labels.isEmpty()
        if (!remoteEmpty) return fresh
        val cachedEmpty = cached.icons.isEmpty() && cached.labels.isEmpty()
        if (cachedEmpty) return HomeIconsConfig()
        if (cached.userId.isNotBlank() &&
            cached.userId != sessionManager.guimUserId &&
            sessionManager.guimUserId.isNotBlank()
        ) {
            return HomeIconsConfig()
        }
        return cached
    }

    companion object {
        private const val TAG = "HomeIconsRefresh"
        /** Intervalo entre verificações. */
        const val INTERVAL_MS = 20_000L

        fun attach(
            activity: BaseActivity,
            sessionManager: SessionManager,
            repo: M3URepo,
            targets: Map<SectionType, View?>,
        ): HomeIconsAutoRefresh {
            // Drops null views. iconViews keeps only the sections whose container yields an
            // ImageView from firstImage.
            val containers = targets.mapNotNull { (key, view) -> view?.let { key to it } }.toMap()
            val iconViews = containers.mapNotNull { (key, container) ->
                HomeIconBinder.firstImage(container)?.let { key to it }
            }.toMap()
            // Defaults are applied before any fetch, so the views show them until the first
            // refresh.
            if (containers.isNotEmpty() && !activity.isFinishing) {
                HomeLabelsBinder.rememberDefaults(containers)
                if (iconViews.isNotEmpty()) {
                    HomeIconBinder.applyConfig(activity, iconViews, HomeIconsConfig())
                }
            }
            // If the activity is already started, Lifecycle dispatches onStart to the new observer
            // right away, which starts polling.
            return HomeIconsAutoRefresh(activity, sessionManager, repo, containers, iconViews).also { observer ->
                activity.lifecycle.addObserver(observer)
            }
        }

        fun iconViewsFrom(targets: Map<SectionType, View?>): List<ImageView> =
            targets.values.mapNotNull { view -> view?.let { HomeIconBinder.firstImage(it) } }

        fun fingerprintOf(config: HomeIconsConfig): String {
            // Covers every SectionType entry in a fixed order, with missing values as empty
            // strings. Configs that agree on userId, version, icons and labels therefore give
            // equal strings.
            val icons = SectionType.entries.joinToString("|") { "${it.apiKey}=${config.iconFor(it).orEmpty()}" }
            val labels = SectionType.entries.joinToString("|") { "${it.apiKey}=${config.labelFor(it).orEmpty()}" }
            return "${config.userId}|${config.version}|$icons|$labels"
        }
    }
}
