/*
 * Loads the live category list and channel list for the activity, restoring the last selected
 * category and channel when it can. Categories are fetched on the IO dispatcher and turned into a
 * name map and a set of locked ids. Three built-in entries are then placed in front of them in the
 * category adapter. If the saved category id matches an entry, only that category's streams are
 * fetched and shown, and focus is posted to the saved stream, returning early. Otherwise all live
 * streams are loaded under the all-channels entry.
 */
package app.iptv.channels

import com.pelmedor.app.iptv.model.Category
import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity
import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity.Companion.isCategoryAllowed
import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity.Companion.setChannels
import android.widget.Toast
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LiveChannelsActivity.loadCategoriesAndChannels() {
        try {
            val categories = withContext(Dispatchers.IO) {
                repository.fetchLiveCategories()
            }
            // Null ids and names become empty strings, so several categories without an id
            // collapse into one key, and associate keeps the last name.
            categoryNames = categories.associate { (it.categoryId ?: "") to (it.categoryName ?: "") }
            // Categories whose name isParentalLocked accepts but that have no id are dropped by
            // mapNotNull.
            lockedCategoryIds = categories
                .filter { isParentalLocked(it.categoryName) }
                .mapNotNull { it.categoryId }
                .toSet()

            val favCategory = Category(categoryId = "__favorites_live__", categoryName = "⭐ Favoritos", parentId = null)
            val historyCategory = Category(categoryId = "__history_live__", categoryName = "🕘 Histórico", parentId = null)
            // The null id marks the all-channels entry; the fallback path below selects this same
            // object.
            val allChannelsCategory = Category(categoryId = null, categoryName = "CANAIS", parentId = null)
            // The built-in entries take adapter positions 0 to 2, so the fetched category at index
            // 4 shows at position 7.
            val withAll = listOf(favCategory, historyCategory, allChannelsCategory) + categories
            categoryAdapter.items = withAll
            categoryAdapter.notifyDataSetChanged()
            val lastCategoryId = lastCategoryId
            if (!lastCategoryId.isNullOrBlank()) {
                // A result of -1 falls through to loading all channels.
                val restoredIndex = withAll.indexOfFirst { it.categoryId == lastCategoryId }
                if (restoredIndex >= 0) {
                    selectedCategory = withAll[restoredIndex]
                    categoryAdapter.select(restoredIndex)
                    binding.rvCategories.scrollToPosition(restoredIndex)
                    val catChannels = withContext(Dispatchers.IO) {
                        val session = repository.session
                        repository.createService().getLiveStreamsByCategory(session.username, session.password, action = "get_live_streams", categoryId = lastCategoryId)
                    }
                    setChannels(catChannels, isCategoryAllowed(withAll[restoredIndex]))
                    val lastStreamId = lastStreamId
                    // A saved stream id of 0 is treated as no saved channel.
                    if (lastStreamId != 0) {
                        // A group matches when any of its variants has the saved stream id, so all
                        // variants of one channel lead to the same row.
                        val channelIndex = channelGroups.indexOfFirst { group ->
                            group.variants.any { it.streamId == lastStreamId }
                        }
                        if (channelIndex >= 0) {
                            // Posting to the view queues the focus change to run after the current
                            // work on the UI thread.
                            binding.rvChannels.post(ChannelFocusRunnable(this, channelIndex, 0))
                        }
                    }
                    // Returning skips the all-streams fallback, and loadedChannels is left
                    // unchanged on this path.
                    return
                }
            }

            val allChannels = withContext(Dispatchers.IO) {
                repository.fetchLiveStreams()
            }
            selectedCategory = allChannelsCategory
            loadedChannels = allChannels
            setChannels(allChannels, isCategoryAllowed(allChannelsCategory))
        } catch (error: Exception) {
            // Rethrowing keeps coroutine cancellation from being reported to the user as a load
            // failure.
            if (error is CancellationException) throw error
            // A failure mid-restore keeps whatever state was already set; it is logged and shown to the user.
            error.printStackTrace()
            Toast.makeText(this, "Falha ao carregar canais", Toast.LENGTH_LONG).show()
        }
    }
