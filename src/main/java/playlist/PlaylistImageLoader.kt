/*
 * Fetches the playlist's logo bytes and then its background bytes on the IO dispatcher, one after
 * the other, then passes each to BrandingImages to fill the activity's header logo and background
 * views.
 */
package playlist

import com.pelmedor.app.iptv.ui.playlist.PlaylistSelectorActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.BrandingImages

class PlaylistImageLoader(
    private val activity: PlaylistSelectorActivity,
    private val playlistKey: String,
) {
    suspend fun load() {
        val logoBytes = withContext(Dispatchers.IO) { activity.m3uRepo.fetchLogo(playlistKey) }
        val backgroundBytes = withContext(Dispatchers.IO) { activity.m3uRepo.fetchBackgroundBytes(playlistKey) }
        // These calls run back on the caller's dispatcher, since withContext returns there once
        // each fetch finishes.
        BrandingImages.loadLogo(activity, activity.binding.ivHeaderLogo, logoBytes, false)
        BrandingImages.loadBackground(activity, activity.binding.ivBackground, backgroundBytes, false)
    }
}
