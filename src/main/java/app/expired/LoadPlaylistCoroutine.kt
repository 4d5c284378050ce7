package app.expired

import com.pelmedor.app.iptv.data.GuimPlaylistUrl
import com.pelmedor.app.iptv.data.LicenseStatus
import app.auth.PlaylistAuthenticator
import com.pelmedor.app.iptv.ui.expired.ExpiredPlaylistActivity

/**
 * Checks access to the given playlist through [PlaylistAuthenticator] for the current
 * session and returns its result.
 */
internal suspend fun ExpiredPlaylistActivity.loadPlaylist(
    url: String,
    existingAccounts: List<GuimPlaylistUrl>,
    currentLicense: LicenseStatus,
) = PlaylistAuthenticator.checkPlaylistAccess(
    this,
    sessionManager,
    m3uRepo,
    url,
    existingAccounts,
    currentLicense,
    sessionManager.getMac(),
)
