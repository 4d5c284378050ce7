/*
 * Fetches the live categories on the IO dispatcher, stores their names and parentally locked IDs
 * on the activity, and shows them after three special entries: favorites, history and an
 * all-channels entry with a null ID. If the selected category is a real category that is locked
 * and not in unlockedCategoryIds, the selection falls back to the all-channels entry. Channels are
 * then loaded for the selected entry, and any non-blank search text is applied again. Any
 * exception is printed and swallowed, so the UI keeps whatever state it had reached.
 */
package app.iptv.channels

import com.pelmedor.app.iptv.model.Category
import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity
import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity.Companion.filterChannels
import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity.Companion.isCategoryAllowed
import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity.Companion.setChannels
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads categories and channels, applying filters.
 */
suspend fun loadCategoriesAndChannels2(activity: LiveChannelsActivity) {
    try {
        val categories = withContext(Dispatchers.IO) {
            activity.repository.fetchLiveCategories()
        }
        // When two categories share an ID, associate keeps the last name.
        activity.categoryNames = categories.associate { (it.categoryId ?: "") to (it.categoryName ?: "") }
        val lockedCategories = categories.filter { activity.isParentalLocked(it.categoryName) }
        activity.lockedCategoryIds = lockedCategories.mapNotNull { it.categoryId }.toSet()

        // Add Favorites, History, ALL categories at the top
        val favoritesCategory = Category(categoryId = "__favorites_live__", categoryName = "⭐ Favoritos", parentId = null)
        val historyCategory = Category(categoryId = "__history_live__", categoryName = "🕘 Histórico", parentId = null)
        val allCategory = Category(categoryId = null, categoryName = "CANAIS", parentId = null)
        // The order fixes the adapter positions: favorites at 0, history at 1, all channels at 2,
        // and fetched categories from 3 on. The select(2) call below depends on this order.
        val categoriesWithSpecial = listOf(favoritesCategory, historyCategory, allCategory) + categories
        activity.categoryAdapter.items = categoriesWithSpecial
        activity.categoryAdapter.notifyDataSetChanged()

        // Fall back to the "ALL" category when the selected one is locked and not unlocked
        if (activity.selectedCategory != null) {
            // A null categoryId always counts as the all-channels entry, including a fetched
            // category that has no ID.
            val isSpecial = activity.selectedCategory?.categoryId == "__favorites_live__" ||
                           activity.selectedCategory?.categoryId == "__history_live__" ||
                           activity.selectedCategory?.categoryId == null
            if (!isSpecial && activity.isParentalLocked(activity.selectedCategory?.categoryName) &&
                !activity.unlockedCategoryIds.contains(activity.selectedCategory?.categoryId)) {
                activity.selectedCategory = allCategory
                // Position 2 is allCategory in the list built above.
                activity.categoryAdapter.select(2)
            }
        }

        // Load channels based on selected category
        when (activity.selectedCategory?.categoryId) {
            "__favorites_live__" -> activity.loadFavorites()
            "__history_live__" -> activity.loadHistory()
            null -> {
                // "ALL" selected, load all channels
                val previousChannels = activity.loadedChannels
                // loadedChannels stays empty while the fetch runs. On failure it is restored to
                // the previous list and the exception is rethrown to the outer catch.
                activity.loadedChannels = emptyList()
                val allChannels = try {
                    withContext(Dispatchers.IO) {
                        activity.repository.fetchLiveStreams()
                    }
                } catch (e: Exception) {
                    activity.loadedChannels = previousChannels
                    throw e
                }
                activity.loadedChannels = allChannels
                // Whether parental filtering is skipped depends on isCategoryAllowed for the
                // all-channels entry.
                val skipParental = activity.isCategoryAllowed(allCategory)
                activity.setChannels(allChannels, parentalUnlocked = skipParental)
            }
            else -> activity.selectedCategory?.let { activity.doLoadChannelsByCategory(it) }
        }

        val query = activity.binding.etSearch.text?.toString().orEmpty()
        // Blank text skips filtering, so the list from setChannels stays as it was.
        if (query.isNotBlank()) {
            activity.filterChannels(query)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
