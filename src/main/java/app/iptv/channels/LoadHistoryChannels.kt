/*
 * Builds the recently watched list from the history IDs held by favoritesManager, matched against
 * the full channel list from loadChannels by streamId. The result is shown with parental unlock
 * off, the current search text is applied, and the list scrolls to the top. A toast is shown when
 * the history is empty or when any step throws.
 */
package app.iptv.channels

import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity
import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity.Companion.filterChannels
import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity.Companion.loadChannels
import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity.Companion.setChannels

/**
 * Loads history channels and displays them.
 */
suspend fun loadHistoryChannels(activity: LiveChannelsActivity) {
    try {
        // Parental unlock is reset before anything is shown.
        activity.parentalUnlocked = false
        val historyIds = activity.favoritesManager.getHistoryIds()

        // Get all channels
        val allChannels = activity.loadChannels()

        // Match IDs with channels
        val channelMap = allChannels.associateBy { it.streamId }
        // Keeps the order of historyIds and drops IDs that have no matching channel.
        val historyChannels = historyIds.mapNotNull { id ->
            channelMap[id.toInt()]
        }

        activity.setChannels(historyChannels, parentalUnlocked = false)
        val query = activity.binding.etSearch.text?.toString().orEmpty()
        // filterChannels is called even when the query is empty.
        activity.filterChannels(query)
        activity.binding.rvChannels.scrollToPosition(0)

        // Checks the unfiltered history, so no toast appears when only the search hides every
        // channel.
        if (historyChannels.isEmpty()) {
            android.widget.Toast.makeText(activity, "Nenhum canal no histórico", android.widget.Toast.LENGTH_SHORT).show()
        }
    } catch (e: Exception) {
        android.util.Log.e("LiveChannels", "Erro ao carregar histórico", e)
        android.widget.Toast.makeText(activity, "Erro: ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
    }
}
