package app.expired

import com.pelmedor.app.iptv.data.LicenseStatus
import app.auth.PlaylistAuthenticator
import com.pelmedor.app.iptv.ui.expired.ExpiredPlaylistActivity

/**
 * Checks access to the given playlist through [PlaylistAuthenticator] for the current
 * session and returns its result.
 */
private suspend fun ExpiredPlaylistActivity.loadPlaylist(
    url: String,
    existingAccounts: List<Any?>,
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
