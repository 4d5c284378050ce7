package app.search.loader

import com.pelmedor.app.iptv.ui.search.SearchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SearchActivity.loadCategories() {
        try {
            // Each fetch falls back to an empty list on failure, so one failing source leaves its
            // section empty instead of aborting the whole load.
            val liveAll = withContext(Dispatchers.IO) { runCatching { repository.fetchLiveStreams() }.getOrDefault(emptyList()) }
            val vodAll = withContext(Dispatchers.IO) { runCatching { repository.fetchVodStreams(false) }.getOrDefault(emptyList()) }
            val seriesAll = withContext(Dispatchers.IO) { runCatching { repository.fetchSeries(false) }.getOrDefault(emptyList()) }
            val liveCats = withContext(Dispatchers.IO) { runCatching { repository.fetchLiveCategories() }.getOrDefault(emptyList()) }
            val seriesCats = withContext(Dispatchers.IO) { runCatching { repository.fetchVodCategories() }.getOrDefault(emptyList()) }
            val vodCats = withContext(Dispatchers.IO) { runCatching { repository.fetchSeriesCategories() }.getOrDefault(emptyList()) }
            // Null ids share the "" key and null names become "", so if ids repeat, the last
            // category wins.
            liveCategoryNames = liveCats.associate { (it.categoryId ?: "") to (it.categoryName ?: "") }
            seriesCategoryNames = seriesCats.associate { (it.categoryId ?: "") to (it.categoryName ?: "") }
            vodCategoryNames = vodCats.associate { (it.categoryId ?: "") to (it.categoryName ?: "") }
            // Categories with a null id are dropped, so they are never marked adult.
            adultLiveIds = liveCats.filter { parentalManager.containsAdultKeyword(it.categoryName) }.mapNotNull { it.categoryId }.toSet()
            adultSeriesIds = seriesCats.filter { parentalManager.containsAdultKeyword(it.categoryName) }.mapNotNull { it.categoryId }.toSet()
            adultVodIds = vodCats.filter { parentalManager.containsAdultKeyword(it.categoryName) }.mapNotNull { it.categoryId }.toSet()
            liveStreams = liveAll
            vodStreams = vodAll
            seriesStreams = seriesAll
            if (focusOnReady) {
                runSearch("")
                // Posted so focus is requested after the list has taken the new results, not
                // during this call.
                binding.resultsList.post { focusFirstResult() }
            }
        } catch (e: Exception) {
            // a failed load leaves the previous search state as it was
        }
    }
