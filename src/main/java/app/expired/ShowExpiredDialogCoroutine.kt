package app.expired

import com.pelmedor.app.iptv.ui.expired.ExpiredPlaylistActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Atualiza a sessão em IO e mostra o estado expirado se a Activity ainda estiver ativa.
 */
internal suspend fun ExpiredPlaylistActivity.showExpiredDialog() {
    val renewalInfo = withContext(Dispatchers.IO) {
        refreshSession()
    }
    // The refresh can outlast the Activity, so the UI is touched only while it is alive.
    if (!isFinishing && !isDestroyed) {
        showExpiredState(renewalInfo)
    }
}
