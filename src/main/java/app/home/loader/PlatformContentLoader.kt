/*
 * Fetches VOD streams from the activity's repository; cancellation is rethrown, and any other
 * exception yields an empty list.
 */
package app.home.loader

import com.pelmedor.app.iptv.ui.home.theme8.PlatformContentActivity
import kotlin.coroutines.cancellation.CancellationException

suspend fun PlatformContentActivity.loadPlatformContent(): List<VodModel> {
    return try {
        repository.fetchVodStreams(false)
    } catch (e: CancellationException) {
        throw e
    } catch (_: Exception) {
        emptyList()
    }
}
