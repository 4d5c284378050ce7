package app.expired

import com.pelmedor.app.iptv.data.LicenseStatus
import com.pelmedor.app.iptv.ui.expired.ExpiredPlaylistActivity

/**
 * Verify the license on the server for the given key.
 *
 * @param url The lookup key.
 * @return The license status, or null on any failure.
 */
internal suspend fun ExpiredPlaylistActivity.fetchPlaylist(url: String): LicenseStatus? = try {
    // The second argument is always null here; any exception becomes a null status.
    m3uRepo.checkLicense(url, null)
} catch (_: Exception) {
    null
}
