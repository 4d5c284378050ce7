package app.expired

import com.pelmedor.app.iptv.data.PlaylistRenewalInfo
import app.home.HomeRenewalController
import com.pelmedor.app.iptv.ui.expired.ExpiredPlaylistActivity

/**
 * Revalida a licença contra o servidor, atualiza a sessão e a conta,
 * e devolve o [PlaylistRenewalInfo] para atualizar a UI.
 */
internal suspend fun ExpiredPlaylistActivity.refreshSession(): PlaylistRenewalInfo? {
    // A blank device ID falls back to the normalized MAC for the license lookup.
    val macLogin = sessionManager.getDeviceId().ifBlank {
        m3uRepo.getNormalizedMac()
    }
    // A failed check keeps the saved license, and the account refresh still runs.
    try {
        val newStatus = m3uRepo.checkLicense(macLogin, null)
        sessionManager.saveLicense(newStatus)
    } catch (_: Exception) {
    }

    HomeRenewalController.styler.refreshAccount0(sessionManager, m3uRepo)

    return sessionManager.getRenewalInfo()
}
