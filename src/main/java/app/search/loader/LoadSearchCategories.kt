/*
 * Loads live, VOD and series streams and categories for the search screen, keeping each category
 * list as an id-to-name map plus a set of ids whose names match an adult keyword. A fetch that
 * fails yields an empty list instead of ending the load. In all-mode, an empty-query search then
 * runs and the first result gets focus.
 */
package app.search.loader

import app.auth.ParentalGuard
import com.pelmedor.app.iptv.ui.search.SearchActivity
import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SearchActivity.loadCategories() {
        try {
            // The six fetches run one after another on the IO dispatcher, not in parallel.
            val liveAll = withContext(Dispatchers.IO) { runCatching { repository.fetchLiveStreams() }.getOrDefault(emptyList()) }
            val vodAll = withContext(Dispatchers.IO) { runCatching { repository.fetchVodStreams(false) }.getOrDefault(emptyList()) }
            val seriesAll = withContext(Dispatchers.IO) { runCatching { repository.fetchSeries(false) }.getOrDefault(emptyList()) }
            val liveCats = withContext(Dispatchers.IO) { runCatching { repository.fetchLiveCategories() }.getOrDefault(emptyList()) }
            val seriesCats = withContext(Dispatchers.IO) { runCatching { repository.fetchSeriesCategories() }.getOrDefault(emptyList()) }
            val vodCats = withContext(Dispatchers.IO) { runCatching { repository.fetchVodCategories() }.getOrDefault(emptyList()) }
            // Null ids and names become empty strings, and for duplicate ids associate keeps the
            // last name.
            liveCategories = liveCats.associate { (it.categoryId ?: "") to (it.categoryName ?: "") }
            seriesCategories = seriesCats.associate { (it.categoryId ?: "") to (it.categoryName ?: "") }
            vodCategories = vodCats.associate { (it.categoryId ?: "") to (it.categoryName ?: "") }
            // Categories with a null id are left out of the adult set by mapNotNull.
            liveAdultIds = liveCats.filter { ParentalGuard.containsAdultKeyword(it.categoryName) }.mapNotNull { it.categoryId }.toSet()
            seriesAdultIds = seriesCats.filter { ParentalGuard.containsAdultKeyword(it.categoryName) }.mapNotNull { it.categoryId }.toSet()
            vodAdultIds = vodCats.filter { ParentalGuard.containsAdultKeyword(it.categoryName) }.mapNotNull { it.categoryId }.toSet()
            liveStreams = liveAll
            vodStreams = vodAll
            seriesItems = seriesAll
            if (modeAll) {
                runSearch("")
                // Posting defers the focus call to a later pass of the list's message queue.
                binding.resultsList.post { focusFirstResult() }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still stops rather than being logged as a
            // failure.
            if (e is CancellationException) throw e
            // a failed load may leave the search state partly updated
            Log.w("SearchActivity", "Category load failed", e)
        }
    }
