/*
 * Loads logo then background bytes one after another on the IO dispatcher, then shows them in the
 * image views and tab controller.
 */
package app.ui.nav

import com.pelmedor.app.iptv.ui.home.theme6.HomeTheme6Activity
import app.ui.BrandingImages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HomeTheme6Activity.loadImagesTheme6(url: String) {
    val logo = withContext(Dispatchers.IO) {
        loadBackupPlaylistTheme6(url)
    }
    val bg = withContext(Dispatchers.IO) {
        loadPlaylistTheme6(url)
    }

    // Stops if the activity closed while the fetches were running.
    if (isFinishing || isDestroyed) {
        return
    }

    BrandingImages.loadLogo(this, binding.ivLogo, logo, false)
    BrandingImages.loadBackground(this, binding.ivBackground, bg, false)

    tabController?.updateLogo(logo)
    tabController?.updateBackground(bg)
}
