package j4

import com.pelmedor.app.iptv.ui.home.themed.HomeThemeDActivity

/** Carrega os bytes da imagem de fundo */
suspend fun HomeThemeDActivity.loadThemedCategory(playlistId: String): ByteArray? =
    m3uRepo.fetchBackgroundBytes(playlistId)
