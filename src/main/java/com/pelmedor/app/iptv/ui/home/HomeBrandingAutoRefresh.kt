/*
 * Polls the repository every INTERVAL_MS while the activity is started and applies panel changes
 * without a restart. attach registers the instance as a lifecycle observer, so onStart launches a
 * coroutine loop and onStop or onDestroy cancels it. Each cycle compares the remote layout theme,
 * then the background and logo by SHA-256 hash, then the banner URL list by a joined key, against
 * the last values seen. The seed methods record what the screen already shows, so the first poll
 * does not reload it. A theme mismatch saves the new theme, relaunches the home screen and ends
 * polling for this instance.
 */
package com.pelmedor.app.iptv.ui.home

import android.util.Log
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.auth.M3URepo
import com.pelmedor.app.iptv.data.ThemeManager
import com.pelmedor.app.iptv.ui.BaseActivity
import app.ui.BrandingImages
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Verifica alterações no painel (logo, fundo, banners, tema) a cada [INTERVAL_MS]
 * sem necessidade de reiniciar o app.
 */
class HomeBrandingAutoRefresh private constructor(
    private val activity: BaseActivity,
    private val repo: M3URepo,
    private val logoView: ImageView?,
    private val backgroundView: ImageView?,
    private val onBannersChanged: ((List<String>) -> Unit)?
) : DefaultLifecycleObserver {

    companion object {
        private const val TAG = "BrandingRefresh"
        const val INTERVAL_MS = 20_000L

        /**
         * The returned instance is already observing, so if the activity is already started the
         * lifecycle replays onStart and polling begins at once.
         */
        fun attach(
            activity: BaseActivity,
            repo: M3URepo,
            logoView: ImageView?,
            backgroundView: ImageView?,
            onBannersChanged: ((List<String>) -> Unit)? = null
        ): HomeBrandingAutoRefresh {
            return HomeBrandingAutoRefresh(activity, repo, logoView, backgroundView, onBannersChanged).also {
                activity.lifecycle.addObserver(it)
            }
        }

        /**
         * Produces lowercase hex with two characters per byte, so a byte of 10 becomes "0a" and
         * the whole digest is 64 characters.
         */
        fun sha256(bytes: ByteArray): String {
            val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
            return digest.joinToString("") { "%02x".format(it) }
        }

        /**
         * Order counts, so the same URLs in a different order produce a different key and are
         * treated as a change.
         */
        fun bannersFingerprint(urls: List<String>): String = urls.joinToString("\n")
    }

    private var logoHash: String? = null
    private var backgroundHash: String? = null
    private var bannersKey: String? = null
    private var pollJob: Job? = null
    /**
     * Set only when a theme change is detected and never cleared, so startPolling and the loop
     * refuse to run again afterwards.
     */
    private var themeSwitchPending = false

    /**
     * A null array leaves the stored hash untouched, so the next fetched logo only becomes the
     * baseline.
     */
    fun seedLogo(bytes: ByteArray?) {
        if (bytes != null) logoHash = sha256(bytes)
    }

    fun seedBackground(bytes: ByteArray?) {
        if (bytes != null) backgroundHash = sha256(bytes)
    }

    fun seedBanners(urls: List<String>) {
        bannersKey = bannersFingerprint(urls)
    }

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
        // Prevents a second loop if onStart arrives while one is still running.
        if (pollJob?.isActive == true || themeSwitchPending) return
        pollJob = activity.lifecycleScope.launch {
            while (isActive && !themeSwitchPending) {
                // The wait comes before the check, so the first refresh happens one full interval
                // after start.
                delay(INTERVAL_MS)
                // The flag or the finishing state may have changed during the delay.
                if (!isActive || themeSwitchPending || activity.isFinishing) return@launch
                try {
                    refreshOnce()
                } catch (e: Throwable) {
                    Log.w(TAG, "Falha ao verificar branding: ${e.message}")
                }
            }
        }
    }

    private fun stopPolling() {
        pollJob?.cancel()
        pollJob = null
    }

    private suspend fun refreshOnce() {
        val mac = repo.getMacHeaderDeviceId()
        val remoteTheme = withContext(Dispatchers.IO) {
            repo.fetchSettingsTheme(mac)
        }
        val localTheme = ThemeManager.getLayoutTheme(activity)
        // Logo, background and banners are not checked on a cycle that switches theme.
        if (remoteTheme != localTheme) {
            Log.i(TAG, "Tema alterado: $localTheme -> $remoteTheme")
            // Set before the restart so that no later iteration starts another cycle.
            themeSwitchPending = true
            ThemeManager.saveLayoutTheme(activity, remoteTheme)
            withContext(Dispatchers.Main) {
                if (!activity.isFinishing) {
                    activity.startActivity(HomeRouter.createHomeIntent(activity))
                    activity.finish()
                }
            }
            return
        }

        withContext(Dispatchers.IO) {
            repo.fetchBackgroundBytes(mac)
        }?.let { bytes ->
            val hash = sha256(bytes)
            val previous = backgroundHash
            // With no seed, the first fetched image is recorded without reloading the view.
            if (previous == null) {
                backgroundHash = hash
            } else if (hash != previous) {
                backgroundHash = hash
                Log.i(TAG, "Background atualizado")
                withContext(Dispatchers.Main) {
                    // The hash is already updated, so a missing view does not cause the change to
                    // be retried later.
                    val view = backgroundView ?: return@withContext
                    if (!activity.isDestroyed) BrandingImages.loadBackground(activity, view, bytes, true)
                }
            }
        }

        withContext(Dispatchers.IO) {
            repo.fetchLogo(mac)
        }?.let { bytes ->
            val hash = sha256(bytes)
            val previous = logoHash
            if (previous == null) {
                logoHash = hash
            } else if (hash != previous) {
                logoHash = hash
                Log.i(TAG, "Logo atualizado")
                withContext(Dispatchers.Main) {
                    val view = logoView ?: return@withContext
                    if (!activity.isDestroyed) BrandingImages.loadLogo(activity, view, bytes, true)
                }
            }
        }

        // Without a callback, banners are never fetched.
        val bannerCallback = onBannersChanged ?: return
        val urls = withContext(Dispatchers.IO) {
            repo.fetchBannerImageUrls(mac)
        }
        val key = bannersFingerprint(urls)
        val previousKeyLocal = bannersKey
        // The first list seen without a seed only becomes the baseline, and the callback is not
        // called.
        if (previousKeyLocal == null) {
            bannersKey = key
            return
        }
        if (key == previousKeyLocal) return
        bannersKey = key
        Log.i(TAG, "Banners atualizados (${urls.size})")
        withContext(Dispatchers.Main) {
            if (!activity.isFinishing) bannerCallback(urls)
        }
    }
}
