package j4

import com.pelmedor.app.iptv.ui.home.themed.HomeThemeDActivity

/** Carrega a lista do repositório M3U */
suspend fun HomeThemeDActivity.loadThemedPlaylist(playlistId: String): List<String> =
    m3uRepo.fetchBannerImageUrls(playlistId)
