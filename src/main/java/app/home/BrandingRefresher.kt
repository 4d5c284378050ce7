/*
 * Keeps the home screen's background, logo and banners in step with the repository while the
 * activity is started. As a lifecycle observer it starts a BrandingVerifier loop on start, which
 * calls loadBranding periodically, and cancels that loop on stop and destroy. Each check first
 * compares the remote theme with the stored one; a change stores it, sets themeChanged and ends
 * checking. Otherwise each asset is compared with a remembered fingerprint, and views are updated
 * only when it differs. The update methods let the caller seed those fingerprints from what is
 * already on screen.
 */
package app.home

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.auth.M3URepo
import app.ui.FullscreenActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BrandingRefresher(
    @JvmField
    val activity: FullscreenActivity,
    private val repository: M3URepo,
    @JvmField val logoView: ImageView,
    @JvmField val backgroundView: ImageView,
    private val themeSource: ((List<String>) -> Unit)?
) : DefaultLifecycleObserver {
    private var refreshJob: Job? = null
    var themeChanged = false
    /**
     * These start as null; the first value seen only becomes the baseline, so nothing is redrawn
     * until a later fetch differs from it.
     */
    private var bannerHash: String? = null
    private var backgroundHash: String? = null
    private var logoHash: String? = null

    override fun onStart(owner: LifecycleOwner) {
        // A new loop starts only if none is running and the theme has not changed, so returning to
        // the screen after a theme change never restarts checking.
        if ((refreshJob == null || refreshJob?.isActive == false) && !themeChanged) {
            refreshJob = activity.lifecycleScope.launch { BrandingVerifier(this@BrandingRefresher).run(this) }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        refreshJob?.cancel()
        refreshJob = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        refreshJob?.cancel()
        refreshJob = null
        // Unregistering here keeps a destroyed owner from holding this observer.
        owner.lifecycle.removeObserver(this)
    }

 suspend fun loadBranding() {
     val key = repository.currentKey()
     val newTheme = withContext(Dispatchers.IO) { repository.fetchSettingsTheme(key) }
     val prefs = activity.getSharedPreferences("ibo_theme_prefs", Context.MODE_PRIVATE)
     // With no stored value, "theme_d" is the old theme, so any other remote theme counts as a
     // change.
     val oldTheme = prefs.getString("m_layout", "theme_d") ?: "theme_d"
     if (newTheme != oldTheme) {
         Log.i("BrandingRefresh", "Tema alterado: $oldTheme -> $newTheme")
         themeChanged = true
         activity.getSharedPreferences("ibo_theme_prefs", Context.MODE_PRIVATE).edit().putString("m_layout", newTheme).apply()
         // Returns straight after, so background, logo and banners are not fetched once the theme
         // has changed.
         withContext(Dispatchers.Main, FinishActivityCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
         return
     }

     val background = withContext(Dispatchers.IO) { repository.fetchBackgroundBytes(key) }
     if (background != null) {
         val hash = com.pelmedor.app.iptv.ui.home.HomeBrandingAutoRefresh.sha256(background)
         val previous = backgroundHash
         // For example, the first fetch stores hash H1 and leaves the view alone; a later fetch
         // giving H2 stores H2 and decodes the bytes into the view.
         if (previous == null) {
             backgroundHash = hash
         } else if (hash != previous) {
             backgroundHash = hash
             Log.i("BrandingRefresh", "Background atualizado")
             withContext(Dispatchers.Main) {
                 backgroundView.setImageBitmap(BitmapFactory.decodeByteArray(background, 0, background.size))
             }
         }
     }

     val logo = withContext(Dispatchers.IO) { repository.fetchLogo(key) }
     if (logo != null) {
         val hash = com.pelmedor.app.iptv.ui.home.HomeBrandingAutoRefresh.sha256(logo)
         val previous = logoHash
         if (previous == null) {
             logoHash = hash
         } else if (hash != previous) {
             logoHash = hash
             Log.i("BrandingRefresh", "Logo atualizado")
             withContext(Dispatchers.Main) {
                 logoView.setImageBitmap(BitmapFactory.decodeByteArray(logo, 0, logo.size))
             }
         }
     }

     // Without a banner callback, banners are never fetched or tracked.
     val callback = themeSource ?: return
     val banners: List<String> = withContext(Dispatchers.IO) { repository.fetchBannerImageUrls(key) }
     // Banners are compared by their URLs joined with newlines, so ["a","b"] becomes "a\nb"; the
     // same URLs in another order count as a change.
     val joined = banners.joinToString("\n")
     val previousBanners = bannerHash
     if (previousBanners == null) {
         bannerHash = joined
     } else if (joined != previousBanners) {
         bannerHash = joined
         Log.i("BrandingRefresh", "Banners atualizados (" + banners.size + ")")
         withContext(Dispatchers.Main) { callback(banners) }
     }
 }

 /**
  * A null argument leaves the previous baseline in place.
  */
 fun updateBackground(bs: ByteArray?) {
     if (bs != null) backgroundHash = com.pelmedor.app.iptv.ui.home.HomeBrandingAutoRefresh.sha256(bs)
 }

 fun updateLogo(bs: ByteArray?) {
     if (bs != null) logoHash = com.pelmedor.app.iptv.ui.home.HomeBrandingAutoRefresh.sha256(bs)
 }

 fun updateBanners(urls: List<String>) {
     bannerHash = urls.joinToString("\n")
 }
}
