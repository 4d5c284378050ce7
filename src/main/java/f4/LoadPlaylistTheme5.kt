/*
 * Fetches background bytes for a URL; repository exceptions reach the caller.
 */
package f4

import com.pelmedor.app.iptv.ui.home.theme5.HomeTheme5Activity

internal suspend fun HomeTheme5Activity.loadPlaylistTheme5(url: String): ByteArray? {
    return m3uRepo.fetchBackgroundBytes(url)
}
