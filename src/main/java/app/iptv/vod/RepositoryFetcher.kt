/*
 * Returns the VOD category list from the activity's repository; CategoriesLoader calls it on the
 * IO dispatcher.
 */
package app.iptv.vod

import com.pelmedor.app.iptv.model.Category
import com.pelmedor.app.iptv.ui.vod.VodBrowserActivity

class RepositoryFetcher(private val activity: VodBrowserActivity) {

    suspend fun fetch(): List<Category> {
        return activity.repository.fetchVodCategories()
    }
}
