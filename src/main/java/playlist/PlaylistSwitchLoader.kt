/*
 * Switches the selector to a chosen playlist entry through PlaylistRouter. With no LicenseStatus
 * supplied, it loads by the entry's URL and name. With one supplied, it routes using that status
 * and treats the entry's URL as the cached active URL. autoLogin is passed as finishAffinity in
 * both paths. Once the router returns, the activity's busy flag and button are reset, and a false
 * result shows a failure toast.
 */
package playlist

import android.widget.Toast
import com.pelmedor.app.iptv.data.LicenseStatus
import com.pelmedor.app.iptv.data.GuimPlaylistUrl
import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.ui.playlist.PlaylistSelectorActivity
import app.expired.PlaylistRouter

class PlaylistSwitchLoader(
    private val existingPlaylists: LicenseStatus?,
    private val activity: PlaylistSelectorActivity,
    private val playlistKey: String,
    private val entry: GuimPlaylistUrl,
    private val autoLogin: Boolean,
) {
    suspend fun load() {
        val success = if (existingPlaylists == null) {
            PlaylistRouter.loadAndRoute(
                activity = activity,
                repo = activity.sessionManager,
                session = activity.m3uRepo,
                deviceId = playlistKey,
                url = entry.url,
                name = entry.name,
                status = null,
                urls = null,
                finishAffinity = autoLogin,
            )
        } else {
            PlaylistRouter.routeWithPlaylists(
                activity = activity,
                repo = activity.sessionManager,
                session = activity.m3uRepo,
                deviceId = playlistKey,
                status = existingPlaylists,
                cachedActiveUrl = entry.url,
                finishAffinity = autoLogin,
            )
        }
        // The reset runs after both success and failure, though not if the router call throws,
        // because there is no finally block.
        activity.busy = false
        activity.binding.button.isEnabled = true
        if (!success) {
            Toast.makeText(activity, R.string.playlist_switch_failed, Toast.LENGTH_LONG).show()
        }
    }
}
