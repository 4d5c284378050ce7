package browser

import android.view.View
import app.iptv.vod.AllFavoritesLoader
import app.iptv.vod.BackgroundLoader
import app.iptv.vod.CategoriesLoader
import app.iptv.vod.FavoriteStreamsLoader
import app.iptv.vod.GridSpanUpdater
import com.pelmedor.app.iptv.model.Category
import com.pelmedor.app.iptv.ui.vod.VodBrowserActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLog

// The movie browser's steps; each one is carried out by its loader in app.iptv.vod.

suspend fun loadBackground(activity: VodBrowserActivity) = BackgroundLoader(activity).load()

suspend fun loadCategories(activity: VodBrowserActivity) = CategoriesLoader(activity).load()

suspend fun loadFavoriteStreams(activity: VodBrowserActivity) = FavoriteStreamsLoader(activity).load()

suspend fun loadAllFavorites(activity: VodBrowserActivity) = AllFavoritesLoader(activity).load()

suspend fun updateGridSpan(activity: VodBrowserActivity) = GridSpanUpdater(activity).update()

/**
 * Shows the movies of one category, taken from the cached catalogue; the null-id "FILMES" entry
 * shows them all. pendingRestore forces one refresh of the catalogue and is cleared even if the
 * load fails.
 */
suspend fun loadVodCategory(activity: VodBrowserActivity, category: Category) {
    try {
        val forceRefresh = activity.pendingRestore
        activity.pendingRestore = false
        val streams = withContext(Dispatchers.IO) {
            val all = activity.repository.fetchVodStreams(forceRefresh)
            category.categoryId?.let { id -> all.filter { it.categoryId == id } } ?: all
        }
        activity.allItems = streams
        activity.binding.etSearch.text?.clear()
        activity.vodAdapter.setItems(streams)
        activity.showItemCount(streams.size)
        activity.binding.progressLoading.visibility = View.GONE
        activity.binding.rvContent.scrollToPosition(0)
    } catch (e: Throwable) {
        activity.binding.progressLoading.visibility = View.GONE
        AppLog.log("Falha ao carregar categoria: ", e.message, "VodBrowser")
    }
}
