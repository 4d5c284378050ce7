/*
 * Loads the home screen's catalog into the activity: VOD and series categories, id-to-name maps,
 * parental-lock id sets, then movie streams and series items, and finally builds rows and
 * refreshes. Each load runs on the IO dispatcher, one after another, and results are assigned to
 * the activity back on the caller's context. Any exception stops the chain and is only logged, so
 * fields already assigned keep their new values and rows are not rebuilt.
 */
package app.home.loader

import android.util.Log
import com.pelmedor.app.iptv.ui.home.theme8.HomeTheme8Activity
import app.auth.ParentalGuard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadContentTask(private val activity: HomeTheme8Activity) : suspend (CoroutineScope) -> Unit {
    /**
     * Lets an instance be passed straight to launch as its block; the scope is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        try {
            val vodCats = withContext(Dispatchers.IO) { LoadItemsFromRepo(activity).invoke() }
            val seriesCats = withContext(Dispatchers.IO) { LoadRecentItems(activity).invoke() }
            activity.vodCategoryNames = vodCats.associate { it.categoryId.orEmpty() to it.categoryName.orEmpty() }
            activity.seriesCategoryNames = seriesCats.associate { it.categoryId.orEmpty() to it.categoryName.orEmpty() }
            activity.lockedVodCategoryIds = vodCats.filter { ParentalGuard.containsAdultKeyword(it.categoryName) }.mapNotNull { it.categoryId }.toSet()
            activity.lockedSeriesCategoryIds = seriesCats.filter { ParentalGuard.containsAdultKeyword(it.categoryName) }.mapNotNull { it.categoryId }.toSet()
            activity.movieStreams = withContext(Dispatchers.IO) { FetchRadioCategories(activity).load() }
            activity.seriesItems = withContext(Dispatchers.IO) { FetchRecentCategories(activity).load() }
            HomeTheme8Activity.populateRows(activity)
            activity.refreshContent()
        } catch (e: Exception) {
            Log.e("HomeTheme8", "loadContent: ${e.message}", e)
        }
    }
}
