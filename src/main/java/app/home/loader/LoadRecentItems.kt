/*
 * Fetches series categories from the activity's repository; any exception yields an empty list
 * rather than propagating.
 */
package app.home.loader

import com.pelmedor.app.iptv.model.Category
import com.pelmedor.app.iptv.ui.home.theme8.HomeTheme8Activity

class LoadRecentItems(private val activity: HomeTheme8Activity) {
    suspend operator fun invoke(): List<Category> = try {
        activity.repository.fetchSeriesCategories()
    } catch (e: Exception) { emptyList() }
}
