/*
 * Fetches VOD categories from the activity's repository, turning any failure into an empty list so
 * callers continue.
 */
package app.home.loader

import com.pelmedor.app.iptv.model.Category
import com.pelmedor.app.iptv.ui.home.theme8.HomeTheme8Activity

class LoadItemsFromRepo(private val activity: HomeTheme8Activity) {
    suspend operator fun invoke(): List<Category> = try {
        activity.repository.fetchVodCategories()
    } catch (e: Exception) { emptyList() }
}
