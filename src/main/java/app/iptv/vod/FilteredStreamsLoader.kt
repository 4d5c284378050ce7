/*
 * Returns the VOD streams from the activity's repository, passing its current pendingRestore flag,
 * which AllFavoritesLoader clears afterward.
 */
package app.iptv.vod

import com.pelmedor.app.iptv.model.VodStream
import com.pelmedor.app.iptv.ui.vod.VodBrowserActivity

class FilteredStreamsLoader(private val activity: VodBrowserActivity) {

    suspend fun fetch(): List<VodStream> {
        return activity.repository.fetchVodStreams(activity.pendingRestore)
    }
}
