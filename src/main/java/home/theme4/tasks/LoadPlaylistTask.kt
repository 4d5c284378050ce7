/*
 * Loads banner URLs on the IO dispatcher, then, back in the caller's context, passes them to the
 * status observer when present and to the channel pager.
 */
package home.theme4.tasks

import com.pelmedor.app.iptv.ui.home.theme4.HomeTheme4Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadPlaylistTask(
    private val activity: HomeTheme4Activity,
    private val url: String,
) {
    suspend fun run() {
        val urls = withContext(Dispatchers.IO) {
            FetchPlaylistTask(activity, url).run()
        }
        activity.statusObserver?.updateBanners(urls)
        HomeTheme4Activity.updateChannelPager(activity, urls)
    }
}
