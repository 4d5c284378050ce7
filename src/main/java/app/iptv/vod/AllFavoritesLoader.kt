/*
 * Builds the favorites list by reading stream IDs from the keys of a preferences store, fetching
 * every VOD stream on the IO dispatcher and keeping only those whose ID matches. The result
 * replaces the activity's items and adapter contents. The search box is cleared, the count is
 * shown and the list is scrolled to the top. On failure only the progress bar is hidden.
 */
package app.iptv.vod

import android.view.View
import com.pelmedor.app.iptv.ui.vod.VodBrowserActivity
import com.pelmedor.app.iptv.ui.vod.progressBar
import com.pelmedor.app.iptv.ui.vod.recycler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AllFavoritesLoader(private val activity: VodBrowserActivity) {

    suspend fun load() {
        try {
            // As chaves dessas preferências são os IDs dos streams
            val favoriteIds = activity.favoritesManager.streamIdPrefs.all.keys
                .mapNotNull { it.toIntOrNull() }
                .toSet()

            val all = withContext(Dispatchers.IO) {
                FilteredStreamsLoader(activity).fetch()
            }

            // The fetch reads pendingRestore, so clearing it only after the fetch returns makes
            // the flag apply to this one request.
            activity.pendingRestore = false
            val filtered = all.filter { it.streamId in favoriteIds }
            activity.items = filtered

            activity.binding.etSearch.text?.clear()
            activity.vodAdapter.setItems(filtered)
            activity.showItemCount(filtered.size)

            activity.binding.progressBar.visibility = View.GONE
            activity.binding.recycler.scrollToPosition(0)
        } catch (e: Exception) {
            activity.binding.progressBar.visibility = View.GONE
            e.printStackTrace()
        }
    }
}
