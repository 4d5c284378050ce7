/*
 * Loads the series list from the activity's repository by calling fetchSeries with false; any
 * Exception it throws becomes an empty list.
 */
package app.home.loader

import com.pelmedor.app.iptv.model.SeriesItem
import com.pelmedor.app.iptv.ui.home.theme8.HomeTheme8Activity

class FetchRecentCategories(private val activity: HomeTheme8Activity) {
    // Returns an empty list when loading fails.
    suspend fun load(): List<SeriesItem> {
        return try {
            activity.repository.fetchSeries(false)
        } catch (_: Exception) {
            emptyList()
        }
    }
}
