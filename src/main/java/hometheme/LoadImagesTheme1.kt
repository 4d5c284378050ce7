package hometheme

import app.ui.BrandingImages
import com.pelmedor.app.iptv.ui.home.theme1.HomeTheme1Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Logo and background of theme 1, fetched one after the other on IO; a failed fetch shows the
 * default image. The refresher is told what is shown, so it redraws only on a later change.
 */
internal suspend fun HomeTheme1Activity.loadImagesTheme1(url: String) {
    val logo = withContext(Dispatchers.IO) { runCatching { m3uRepo.fetchLogo(url) }.getOrNull() }
    val background = withContext(Dispatchers.IO) { runCatching { m3uRepo.fetchBackgroundBytes(url) }.getOrNull() }
    if (isFinishing || isDestroyed) return

    BrandingImages.loadLogo(this, binding.ivLogo, logo, false)
    BrandingImages.loadBackground(this, binding.ivBackground, background, false)
    statusRefresher.updateLogo(logo)
    statusRefresher.updateBackground(background)
}
