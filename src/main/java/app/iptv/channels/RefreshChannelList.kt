package app.iptv.channels

import app.auth.M3URepo
import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reloads the card settings and refreshes the channel list.
 */
suspend fun refreshChannelList(activity: LiveChannelsActivity) {
    // Reload settings on the IO dispatcher
    withContext(Dispatchers.IO) {
        // Fetch runs off the main thread; the adapter is notified only after it returns.
        M3URepo(activity).fetchCardSettings()
    }
    // Notify adapter to refresh
    activity.channelAdapter.notifyDataSetChanged()
}
