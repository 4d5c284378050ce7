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
        // Both fetches run one after the other off the main thread. The image views are updated
        // only after both finish.
        val logoBytes = withContext(Dispatchers.IO) { activity.m3uRepo.fetchLogo(playlistKey) }
        val backgroundBytes = withContext(Dispatchers.IO) { activity.m3uRepo.fetchBackgroundBytes(playlistKey) }
        BrandingImages.loadLogo(use = activity, view = activity.binding.ivHeaderLogo, source = logoBytes, preserveSavedPath = false)
        BrandingImages.loadBackground(use = activity, view = activity.binding.ivBackground, source = backgroundBytes, preserveSavedPath = false)
    }
}
