/*
 * Fetches logo bytes for a URL, turning any thrown exception into null.
 */
package app.ui.nav

import com.pelmedor.app.iptv.ui.home.theme6.HomeTheme6Activity

internal suspend fun HomeTheme6Activity.loadBackupPlaylistTheme6(url: String): ByteArray? = runCatching {
    m3uRepo.fetchLogo(url)
}.getOrNull()
