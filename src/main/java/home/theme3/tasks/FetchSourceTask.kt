package home.theme3.tasks

import com.pelmedor.app.iptv.ui.home.theme3.HomeTheme3Activity

/**
 * Tarefa em background: baixa o logo (bytes) da URL dada.
 * Executada em Dispatchers.IO.
 */
class FetchSourceTask(
    private val activity: HomeTheme3Activity,
    private val url: String,
) {
    /**
     * A null result is passed unchanged to BrandingImages and the badge.
     */
    suspend fun run(): ByteArray? = activity.m3uRepo.fetchLogo(url)
}
