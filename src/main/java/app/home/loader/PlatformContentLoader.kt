package app.home.loader

import com.pelmedor.app.iptv.ui.home.theme8.PlatformContentActivity

suspend fun PlatformContentActivity.loadPlatformContent(): List<VodModel> {
    // Failures become an empty list, indistinguishable from no content.
    return try {
        repository.fetchVodStreams(false)
    } catch (_: Exception) {
        emptyList()
    }
}
