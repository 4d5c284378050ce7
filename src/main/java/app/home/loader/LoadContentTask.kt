package app.home.loader

import android.util.Log
import com.pelmedor.app.iptv.ui.home.theme8.HomeTheme8Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadContentTask(private val activity: HomeTheme8Activity) {
    suspend operator fun invoke() {
        try {
            val vodCats = withContext(Dispatchers.IO) { LoadItemsFromRepo(activity).invoke() }
            val seriesCats = withContext(Dispatchers.IO) { LoadRecentItems(activity).invoke() }
            // Null ids and names map to empty strings; with duplicate ids, the last category's
            // name wins.
            activity.categoryNames = vodCats.associate { it.categoryId.orEmpty() to it.categoryName.orEmpty() }
            activity.seriesCategoryNames = seriesCats.associate { it.categoryId.orEmpty() to it.categoryName.orEmpty() }
            // Categories with a null id are left out of the adult sets.
            activity.adultVodIds = vodCats.filter { activity.parentalManager.containsAdultKeyword(it.categoryName) }.mapNotNull { it.categoryId }.toSet()
            activity.adultSeriesIds = seriesCats.filter { activity.parentalManager.containsAdultKeyword(it.categoryName) }.mapNotNull { it.categoryId }.toSet()
            activity.posters = withContext(Dispatchers.IO) { PosterAdapter(activity).invoke() }
            activity.extras = withContext(Dispatchers.IO) { FetchRecentCategories(activity).invoke() }
            // Reached only when every field above is set; any failure skips both calls and is just
            // logged.
            activity.populateContent()
            activity.refreshContent()
        } catch (e: Exception) {
            Log.e("HomeTheme8", "loadContent: ${e.message}", e)
        }
    }
}
