/*
 * Loads the VOD stream list from the activity's repository by calling fetchVodStreams with false,
 * for use from a coroutine.
 */
package app.home.loader

import com.pelmedor.app.iptv.model.VodStream
import com.pelmedor.app.iptv.ui.home.theme8.HomeTheme8Activity

class FetchRadioCategories(private val activity: HomeTheme8Activity) {
    // Returns an empty list when loading fails.
    suspend fun load(): List<VodStream> {
        return try {
            activity.repository.fetchVodStreams(false)
        } catch (_: Exception) {
            emptyList()
        }
    }
}
