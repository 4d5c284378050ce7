/*
 * Fills a PlatformContentActivity with VOD and series category names, the ids of categories the
 * parental filter flags, background items and series items, then renders. Each repository fetch
 * runs on the IO dispatcher and falls back to an empty list on error, so rendering still happens
 * with partial data. The finally block hides the loading view whether loading completes or throws.
 */
package app.home.loader

import android.view.View
import app.auth.ParentalGuard
import com.pelmedor.app.iptv.ui.home.theme8.PlatformContentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadPlatformContent(private val activity: PlatformContentActivity) {

    suspend fun load() {
        try {
            val vodCategories = withContext(Dispatchers.IO) {
                try { activity.repository.fetchVodCategories() } catch (_: Exception) { emptyList() }
            }
            val seriesCategories = withContext(Dispatchers.IO) {
                try { activity.repository.fetchSeriesCategories() } catch (_: Exception) { emptyList() }
            }

            // Build category id to name maps
            activity.vodCategoryNames = vodCategories.associate { (it.categoryId ?: "") to (it.categoryName ?: "") }
            // Null ids and names become empty strings, so all categories with a null id share one
            // empty key, and associate keeps the last of them.
            activity.seriesCategoryNames = seriesCategories.associate { (it.categoryId ?: "") to (it.categoryName ?: "") }

            // Store IDs of categories whose names the parental filter flags
            activity.hiddenVodIds = vodCategories.filter { activity.parentalManager; ParentalGuard.containsAdultKeyword(it.categoryName) }.mapNotNull { it.categoryId }.toSet()
            activity.hiddenSeriesIds = seriesCategories.filter { activity.parentalManager; ParentalGuard.containsAdultKeyword(it.categoryName) }.mapNotNull { it.categoryId }.toSet()

            // Background items
            activity.backgroundItems = withContext(Dispatchers.IO) { PlatformBackgroundProvider.getItems(activity, activity.showAdultContent) }

            // Load platform series content
            activity.seriesItems = withContext(Dispatchers.IO) {
                try { activity.repository.fetchSeries(forceRefresh = false) } catch (_: Exception) { emptyList() }
            }

            // renderContent comes after every assignment above because it reads these activity
            // fields.
            activity.renderContent()
        } finally {
            activity.binding.loadingView.visibility = View.GONE
        }
    }
}
