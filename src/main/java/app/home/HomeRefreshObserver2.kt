package app.home

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.auth.ConfigKeys
import app.auth.SectionType
import com.pelmedor.app.iptv.data.HomeButtonStyle
import app.auth.HomeIconsConfig
import app.auth.M3URepo
import app.auth.SessionStore
import app.messaging.PrefsStore
import app.ui.FullscreenActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One observer drives one of two loops, chosen by the constructor: kind 0 polls button_style, kind
 * 1 the home icons. The untyped fields are cast per kind, so calling the other kind's method
 * throws ClassCastException.
 */
class HomeRefreshObserver2 : DefaultLifecycleObserver {

    /** Modo: 0 = estilo do botão, 1 = ícones da home. */
    private val kind: Int

    /** Host atual (Activity); nunca nulo. */
    @JvmField
    internal val activity: FullscreenActivity

    /** Sessão do usuário. */
    private val session: SessionStore

    /** Fonte do MAC normalizado quando não há device id. */
    internal val defaults: M3URepo

    /**
     *  Lista (estilo do botão) ou mapa container[ConfigKeys] -> [android.widget.FrameLayout] (ícones).
     */
    @JvmField
    internal val containers: Any

    /** Callback (estilo do botão) ou mapa de containers (ícones). */
    @JvmField
    internal val callback: Any

    /** View (estilo do botão) ou mapa de textos (ícones). */
    @JvmField
    internal val extra: Any?

    internal val prefs: PrefsStore

    /** Fingerprint do último estilo/ícones aplicados. */
    internal var appliedKey: String? = null

    /** Job da coroutine de polling; mutável. */
    private var job: Job? = null

    /** Construtor para o loop de estilo do botão. */
    constructor(
        activity: FullscreenActivity,
        session: SessionStore,
        defaults: M3URepo,
        containers: List<*>,
        callback: Function2<*, *, *>,
        extra: View?,
    ) {
        kind = 0
        this.activity = activity
        this.session = session
        this.defaults = defaults
        this.containers = containers
        this.callback = callback
        this.extra = extra
        this.prefs = PrefsStore(activity, 3)
    }

    /** Construtor para o loop de ícones da home. */
    constructor(
        activity: FullscreenActivity,
        session: SessionStore,
        defaults: M3URepo,
        containers: Map<SectionType, View>,
        callback: Map<SectionType, ImageView>,
        extra: Map<SectionType, Int>,
    ) {
        kind = 1
        this.activity = activity
        this.session = session
        this.defaults = defaults
        this.containers = containers
        this.callback = callback
        this.extra = extra
        this.prefs = PrefsStore(activity, 5)
    }

    // ── Ciclo de vida ──────────────────────────────────────

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        // The isActive check stops a repeated onStart from launching a second loop while one still
        // runs.
        when (kind) {
            // case 0: loop de button_style
            0 -> if (job?.isActive != true) {
                job = activity.lifecycleScope.launch { ButtonStyleRefresh(this@HomeRefreshObserver2) }
            }
            // case 1: loop de home icons
            else -> if (job?.isActive != true) {
                job = activity.lifecycleScope.launch { HomeIconsRefreshLoop(this@HomeRefreshObserver2)(this) }
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        // Polling stops while the activity is not started, and onStart launches a new loop.
        // appliedKey is kept, so an unchanged result is not reapplied.
        job?.cancel()
        job = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        when (kind) {
            // case 0: cancela o polling e remove o observer
            0 -> {
                job?.cancel()
                job = null
                owner.lifecycle.removeObserver(this)
            }
            // case 1: tira os containers do mapa de descrições
            else -> {
                job?.cancel()
                job = null
                // The map values are the FrameLayouts. Removing them keeps originalDescriptions
                // from holding views of a destroyed activity.
                for (container in (containers as Map<*, *>).values) {
                    ContentDescriptions.originalDescriptions.remove(container as android.view.View)
                }
                owner.lifecycle.removeObserver(this)
            }
        }
    }

    // ── Atualização ──────────────────────────────────────────────

    /** Uma passada do loop de ícones. */
    internal suspend fun refreshIcons(force: Boolean) = applyHomeIcons(this, force)

    companion object {

        /** Carrega, persiste e aplica o estilo dos botões. */
        @JvmStatic
        suspend fun applyButtonStyle(
            host: app.home.HomeRefreshObserver2,
            force: Boolean) {
            // An empty container list means there is nothing to style, so no fetch is made.
            if (host.activity.isFinishing || host.activity.isDestroyed ||
                (host.containers as kotlin.collections.List<*>).isEmpty()) return
            val raw = host.session.getDeviceId()
            val playlist = if (raw.isBlank()) host.defaults.getNormalizedMac() else raw
            // A failed fetch leaves the saved and applied style as it is.
            val style = withContext(Dispatchers.IO) { ItemFetcher(host, playlist).fetch() } ?: return
            // Checked again after the IO fetch, because the activity may have finished in the
            // meantime.
            if (host.activity.isFinishing || host.activity.isDestroyed) return
            val opacity = HomeButtonStyle.normalizePercent(style.opacityPercent)
            val hex = HomeButtonStyle.normalizeHex(style.colorHex)
            val applied = HomeButtonStyle(opacity, hex)
            // Fingerprint (opacity|color).
            val fp = "${HomeButtonStyle.normalizePercent(opacity)}|${hex ?: ""}"
            // Unless forced, an identical fingerprint ends the pass before prefs or views are
            // touched.
            if (!force && fp == host.appliedKey) return
            // Persiste o estilo; a cor só é gravada quando não está em branco.
            val savedHex = HomeButtonStyle.normalizeHex(hex)
            val editor = host.prefs.preferences.edit()
                .putInt("button_opacity_percent", HomeButtonStyle.normalizePercent(opacity))
            if (savedHex.isNullOrBlank()) editor.remove("button_color_hex")
            else editor.putString("button_color_hex", savedHex)
            editor.apply()
            // Set before the UI update, so a failure there is only retried once the fingerprint
            // changes or a forced pass runs.
            host.appliedKey = fp
            Log.i("HomeBtnStyleRefresh", "button_style opacity=$opacity% color=${hex ?: "default"}")
            withContext(Dispatchers.Main, BackgroundStyleCoroutine(host, applied, null) as suspend CoroutineScope.() -> Unit)
        }

        /**
         * Carrega ícones/labels, escolhe entre servidor e cache, persiste e reaplica.
         */
        @JvmStatic
        suspend fun applyHomeIcons(
            host: app.home.HomeRefreshObserver2,
            force: Boolean) {
            if (host.activity.isFinishing || host.activity.isDestroyed ||
                (host.containers as kotlin.collections.Map<*, *>).isEmpty()) return
            val raw = host.session.getDeviceId()
            val playlist = if (raw.isBlank()) host.defaults.getNormalizedMac() else raw
            val fetched = kotlinx.coroutines.withContext(Dispatchers.IO) {
                IconLoadContinuation(host, playlist)(this)
            }
            if (host.activity.isFinishing || host.activity.isDestroyed) return
            // Cache local, usado quando o backend não devolve dados úteis.
            val prefsCache = host.prefs
            val cachedUser = prefsCache.preferences.getString("user_id", "") ?: ""
            val cachedVersion = prefsCache.preferences.getInt("version", 0)
            val cachedIcons = kotlin.collections.LinkedHashMap<SectionType, String>()
            val cachedLabels = kotlin.collections.LinkedHashMap<SectionType, String>()
            for (key in SectionType.entries) {
                prefsCache.getPrefixedString("url_", key)
                    ?.takeIf { it.startsWith("https://", ignoreCase = true) }
                    ?.takeIf { it.isNotBlank() }
                    ?.let { cachedIcons[key] = it }
                prefsCache.getPrefixedString("label_", key)
                    ?.takeIf { it.isNotBlank() }
                    ?.let { cachedLabels[key] = it }
            }
            // Se há userId atrelado ao cache e ele diverge do GUIM atual,
            // ignoramos o cache (não amarramos config de outro cliente).
            val shouldUse = (cachedIcons.isNotEmpty() || cachedLabels.isNotEmpty()) &&
                (cachedUser.isBlank() ||
                    cachedUser == host.session.getGuimUserId() ||
                    host.session.getGuimUserId().isBlank())
            // A cache holding only a version and no icons or labels is never used.
            val cached = if (shouldUse) app.auth.HomeIconsConfig(
                cachedUser,
                cachedVersion,
                cachedIcons,
                cachedLabels,
            ) else HomeIconsConfig()
            // The server result wins when it has a positive version, an icon or a label. Otherwise
            // the cached config, possibly empty, is used.
            val serverCfg = fetched.takeIf {
                it.version > 0 || it.icons.isNotEmpty() || it.labels.isNotEmpty()
            } ?: cached
            val icons = serverCfg.icons
            val labels = serverCfg.labels
            // Fingerprint (user|version|labels|icons).
            fun fingerprint(config: app.auth.HomeIconsConfig): String {
                // Keys follow entries order, and missing ones become empty strings. With two keys,
                // user u1, version 3, labels A and none, and no icons, the result is "u1|3|A|||".
                val labelsKey = SectionType.entries.joinToString("|") { config.labelFor(it).orEmpty() }
                val iconsKey = SectionType.entries.joinToString("|") { config.iconFor(it).orEmpty() }
                return "${config.userId}|${config.version}|$labelsKey|$iconsKey"
            }
            val fp = fingerprint(serverCfg)
            if (!force && fp == host.appliedKey) return
            // Persiste a configuração só quando o servidor devolveu dados úteis.
            val preferences = host.prefs.preferences
            // Blank values are removed rather than stored, so a key the server dropped also leaves
            // the cache.
            if (fetched.version > 0 || fetched.icons.isNotEmpty() || fetched.labels.isNotEmpty()) {
                val editor = preferences.edit()
                    .putString("user_id", serverCfg.userId)
                    .putInt("version", serverCfg.version)
                for (key in SectionType.entries) {
                    val url = serverCfg.iconFor(key)
                    val storedKey = key.apiKey
                    if (!url.isNullOrBlank()) editor.putString("url_$storedKey", url)
                    else editor.remove("url_$storedKey")

                    val label = serverCfg.labelFor(key)
                    if (!label.isNullOrBlank()) editor.putString("label_$storedKey", label)
                    else editor.remove("label_$storedKey")

                    // Limpa chaves legadas se existirem.
                    for (legacyId in key.fallbackSuffixes()) {
                        editor.remove("url_$legacyId")
                        editor.remove("label_$legacyId")
                    }
                }
                editor.apply()
            } else if (icons.isEmpty() && labels.isEmpty() && serverCfg.version == 0 &&
                (cachedIcons.isNotEmpty() || cachedLabels.isNotEmpty() || cachedVersion > 0)) {
                // Here the server gave nothing and the cache was rejected, for example because it
                // belongs to another user, yet it still holds data. The whole store is cleared,
                // not only these keys.
                preferences.edit().clear().apply()
            }
            host.appliedKey = fp
            Log.i("HomeIconsRefresh", "Home aplicada version=${serverCfg.version} icons=${icons.size} labels=${labels.size}")
            // Reaplica os ícones na thread principal.
            withContext(Dispatchers.Main, ApplyContainersAction(host, serverCfg, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
