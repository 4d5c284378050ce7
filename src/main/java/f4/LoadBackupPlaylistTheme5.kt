/*
 * Fetches logo bytes for a URL; repository exceptions reach the caller.
 */
package f4

import com.pelmedor.app.iptv.ui.home.theme5.HomeTheme5Activity

internal suspend fun HomeTheme5Activity.loadBackupPlaylistTheme5(url: String): ByteArray? {
    return m3uRepo.fetchLogo(url)
}
