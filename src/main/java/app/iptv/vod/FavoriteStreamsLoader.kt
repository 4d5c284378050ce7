/*
 * Builds the favorites list from the string set "favorite_ids", fetching every VOD stream on the
 * IO dispatcher and keeping those whose ID is in the set. The result replaces the activity's items
 * and adapter contents. The search box is cleared, the count is shown and the list is scrolled to
 * the top. On failure only the progress bar is hidden.
 */
package app.iptv.vod

import android.view.View
import com.pelmedor.app.iptv.ui.vod.VodBrowserActivity
import com.pelmedor.app.iptv.ui.vod.progressBar
import com.pelmedor.app.iptv.ui.vod.recycler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FavoriteStreamsLoader(private val activity: VodBrowserActivity) {

    suspend fun load() {
        try {
            // IDs favoritos guardados como conjunto de strings
            val favoriteIds = activity.favoritesManager.prefs
                .getStringSet("favorite_ids", emptySet())
                ?.mapNotNull { it.toIntOrNull() }
                ?.toSet() ?: emptySet()

            val all = withContext(Dispatchers.IO) {
                ParentalStreamsLoader(activity).fetch()
            }

            // Cleared only after the fetch, which passes this flag to the repository.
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
