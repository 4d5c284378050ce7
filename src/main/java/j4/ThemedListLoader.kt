/*
 * Loads banner image URLs for a playlist on the IO dispatcher, then passes them to the live
 * observer, if one is set, and to the carousel.
 */
package j4

import androidx.lifecycle.lifecycleScope
import com.pelmedor.app.iptv.ui.home.themed.HomeThemeDActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun HomeThemeDActivity.loadThemedList(playlistId: String) {
    lifecycleScope.launch {
        val banners = withContext(Dispatchers.IO) {
            loadThemedPlaylist(playlistId)
        }
        liveObserver?.updateBanners(banners)
        HomeThemeDActivity.updateCarousel(this@loadThemedList, banners)
    }
}
