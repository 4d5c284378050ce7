package home.theme3.tasks

import com.pelmedor.app.iptv.ui.home.theme3.HomeTheme3Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Orquestra o carregamento da playlist: em background obtém as URLs (FetchPlaylistTask),
 * depois atualiza o badge de notificações e o conteúdo do pager.
 */
class LoadPlaylistTask(
    private val activity: HomeTheme3Activity,
    private val url: String,
) {
    suspend fun run() {
        val urls = withContext(Dispatchers.IO) {
            FetchPlaylistTask(activity, url).run()
        }
        // Only the fetch runs on IO. Badge and pager updates happen back on the caller's context,
        // which must allow view access.
        activity.notificationBadge?.updateBanners(urls)
        HomeTheme3Activity.showPagerContent(activity, urls)
    }
}
