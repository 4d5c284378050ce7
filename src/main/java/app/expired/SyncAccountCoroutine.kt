package app.expired

import app.home.HomeRenewalController
import com.pelmedor.app.iptv.ui.expired.ExpiredPlaylistActivity

/**
 * Atualiza a conta via [HomeRenewalController] e devolve o resultado.
 */
private suspend fun ExpiredPlaylistActivity.syncAccount() =
    HomeRenewalController.styler.refreshAccountInternal(sessionManager, m3uRepo)
