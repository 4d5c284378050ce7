package browser

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.auth.ParentalGuard
import app.iptv.vod.BackgroundFetchJob
import app.ui.BrandingImages
import com.pelmedor.app.iptv.model.Category
import com.pelmedor.app.iptv.model.SeriesItem
import com.pelmedor.app.iptv.ui.vod.SeriesBrowserActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLog

// The series browser's steps, the same as the movie browser's loaders in app.iptv.vod.

/**
 * The panel's background for this device, or the default one when the fetch fails.
 */
suspend fun loadBackgroundImage(activity: SeriesBrowserActivity) {
    try {
        val mac = activity.historyManager.getNormalizedMac()
        val bytes = withContext(Dispatchers.IO) { BackgroundFetchJob(activity, mac).fetch() }
        BrandingImages.loadBackground(activity, activity.binding.ivBackground, bytes, false)
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        Log.e("BGLoad", "SeriesBrowser loadBackground: ${e.message}")
        BrandingImages.loadBackground(activity, activity.binding.ivBackground, null, false)
    }
}

/**
 * Favourites, history and "SÉRIES" (all series) come before the real categories. The first real
 * category not locked by the PIN is opened, or "SÉRIES" when there is none.
 */
suspend fun setupSeriesCategories(activity: SeriesBrowserActivity) {
    try {
        val realCategories = withContext(Dispatchers.IO) { activity.repository.fetchSeriesCategories() }
        val specialCats = listOf(
            Category(activity.favoritesCategoryId, "⭐ Favoritos", null),
            Category(activity.historyCategoryId, "📺 Histórico", null),
            Category(null, "SÉRIES", null)
        )
        val all = specialCats + realCategories
        activity.categoryAdapter.items = all
        activity.categoryAdapter.notifyDataSetChanged()
        val firstReal = realCategories.firstOrNull { category ->
            !(activity.navigator.isPinEnabled() && ParentalGuard.containsAdultKeyword(category.categoryName))
        }
        val selected = firstReal ?: specialCats.last()
        activity.categoryAdapter.select(all.indexOf(selected))
        activity.selectedCategory = selected
        activity.loadCategory(selected)
    } catch (e: Throwable) {
        activity.binding.progressLoading.visibility = View.GONE
        AppLog.error("Falha ao carregar categorias: ", e.message, "SeriesBrowser")
    }
}

/**
 * The series whose ids are in "favorite_series_ids".
 */
suspend fun filterBySavedFavorites(activity: SeriesBrowserActivity) =
    showSeriesSubset(activity, activity.favoritesManager.getFavoriteSeriesIds())

/**
 * The series with an episode the player saved progress for.
 */
suspend fun filterByFavorites(activity: SeriesBrowserActivity) =
    showSeriesSubset(activity, activity.favoritesManager.getWatchedSeriesIds())

private suspend fun showSeriesSubset(activity: SeriesBrowserActivity, ids: Set<Int>) {
    try {
        val all = withContext(Dispatchers.IO) { activity.repository.fetchSeries(activity.pendingRestore) }
        activity.pendingRestore = false
        val filtered: List<SeriesItem> = all.filter { it.seriesId in ids }
        activity.allItems = filtered
        activity.binding.etSearch.text?.clear()
        activity.seriesAdapter.setItems(filtered)
        activity.showItemCount(filtered.size)
        activity.binding.progressLoading.visibility = View.GONE
        activity.binding.rvContent.scrollToPosition(0)
    } catch (e: Exception) {
        activity.binding.progressLoading.visibility = View.GONE
        e.printStackTrace()
    }
}

/**
 * Card settings are refreshed first, since they may hold the saved column count.
 */
suspend fun updateGridSpanCount(activity: SeriesBrowserActivity) {
    withContext(Dispatchers.IO) { activity.historyManager.fetchCardSettings() }
    val layoutManager = activity.binding.rvContent.layoutManager as? GridLayoutManager ?: return
    val columns = activity.getColumnCount(activity.binding.rvContent.width)
    if (layoutManager.spanCount != columns) layoutManager.spanCount = columns
    activity.seriesAdapter.notifyDataSetChanged()
}
