package app.home

import com.pelmedor.app.iptv.data.M3uPlaylistProbe
import com.pelmedor.app.iptv.ui.expired.ExpiredPlaylistNavigator
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * M3U sessions carry no expiry date, so the active list itself is probed; a list that answers as
 * expired or invalid sends the user to the expired-playlist screen.
 */
class PlaylistRenewalCheck(
    private val controller: HomeRenewalController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val url = controller.sessionManager.activePlaylistUrl
        if (url.isNullOrBlank()) return
        val expired = withContext(Dispatchers.IO) { M3uPlaylistProbe.isInvalidOrExpired(url) }
        if (!expired || controller.activity.isFinishing) return
        ExpiredPlaylistNavigator.open(controller.activity)
    }
}
