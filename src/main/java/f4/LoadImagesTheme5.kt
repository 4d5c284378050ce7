/*
 * Loads logo then background bytes on the IO dispatcher and applies them to the image views and
 * focus helper.
 */
package f4

import com.pelmedor.app.iptv.ui.home.theme5.HomeTheme5Activity

import app.ui.BrandingImages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HomeTheme5Activity.loadImagesTheme5(url: String) {
    // An exception from either fetch ends this function before any view is updated.
    val logoBytes = withContext(Dispatchers.IO) { loadBackupPlaylistTheme5(url) }
    val bgBytes = withContext(Dispatchers.IO) { loadPlaylistTheme5(url) }

    BrandingImages.loadLogo(this, binding.ivLogo, logoBytes, false)
    BrandingImages.loadBackground(this, binding.ivBackground, bgBytes, false)

    focusHelper?.updateLogo(logoBytes)
    focusHelper?.updateBackground(bgBytes)
}
