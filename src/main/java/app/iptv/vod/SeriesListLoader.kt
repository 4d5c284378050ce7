/*
 * Fetches the series of a category, or every series when the category has no ID, and passes
 * forceRefresh through to the repository.
 */
package app.iptv.vod

import com.pelmedor.app.iptv.model.Category
import com.pelmedor.app.iptv.ui.vod.SeriesBrowserActivity

suspend fun loadSeriesList(
    category: Category,
    activity: SeriesBrowserActivity,
    forceRefresh: Boolean,
) = category.categoryId
    ?.let { categoryId ->
        activity.repository.fetchSeriesByCategory(categoryId, forceRefresh)
    }
    ?: activity.repository.fetchSeries(forceRefresh)
