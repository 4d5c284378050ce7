/*
 * Fetches the logo bytes and then the background bytes for a playlist on IO, draws both into the
 * binding's image views, and forwards them to the live observer when one is set.
 */
package j4

import androidx.lifecycle.lifecycleScope
import app.ui.BrandingImages
import com.pelmedor.app.iptv.ui.home.themed.HomeThemeDActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun HomeThemeDActivity.loadThemedLogo(playlistId: String) {
    lifecycleScope.launch {
        val logoBytes = withContext(Dispatchers.IO) {
            loadThemedEpg(playlistId)
        }
        // This fetch starts only after the logo fetch returns; the two do not run in parallel.
        val bgBytes = withContext(Dispatchers.IO) {
            loadThemedCategory(playlistId)
        }
        with(binding) {
            BrandingImages.loadLogo(this@loadThemedLogo, ivLogo, logoBytes, false)
            BrandingImages.loadBackground(this@loadThemedLogo, ivBackground, bgBytes, false)
        }
        liveObserver?.updateLogo(logoBytes)
        liveObserver?.updateBackground(bgBytes)
    }
}
