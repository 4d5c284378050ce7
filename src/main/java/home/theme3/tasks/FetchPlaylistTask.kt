package home.theme3.tasks

import com.pelmedor.app.iptv.ui.home.theme3.HomeTheme3Activity

/**
 * Tarefa em background: obtém do repositório a lista de URLs de banner para a URL dada.
 * Executada em Dispatchers.IO.
 */
class FetchPlaylistTask(
    private val activity: HomeTheme3Activity,
    private val url: String,
) {
    /**
     * There is no dispatcher switch here. The caller decides which thread the repository call runs
     * on.
     */
    suspend fun run(): List<String> = activity.m3uRepo.fetchBannerImageUrls(url)
}
