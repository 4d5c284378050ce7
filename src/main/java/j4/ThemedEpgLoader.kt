package j4

import com.pelmedor.app.iptv.ui.home.themed.HomeThemeDActivity

/** Carrega os bytes da imagem do logo */
suspend fun HomeThemeDActivity.loadThemedEpg(playlistId: String): ByteArray? =
    m3uRepo.fetchLogo(playlistId)
