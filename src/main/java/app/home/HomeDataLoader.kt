/*
 * Wraps one playlist-access check as a suspend function that takes a coroutine scope, so a caller
 * can run it like a launched block and get the authenticator's result.
 */
package app.home

import com.pelmedor.app.iptv.data.GuimPlaylistUrl
import com.pelmedor.app.iptv.data.LicenseStatus
import app.auth.AuthResult as PlaylistAuthResult
import app.auth.M3URepo
import app.auth.PlaylistAuthenticator
import app.auth.SessionStore
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope

internal class HomeDataLoader(
    private val host: AppCompatActivity,
    private val settings: SessionStore,
    private val repository: M3URepo,
    private val locale: String,
    private val items: ArrayList<GuimPlaylistUrl>,
    private val config: LicenseStatus,
) : suspend (CoroutineScope) -> PlaylistAuthResult {

    override suspend operator fun invoke(scope: CoroutineScope): PlaylistAuthResult {
        // The selected playlist is read from the session store on every call, not when the loader
        // is built, and the scope is not used.
        return PlaylistAuthenticator.checkPlaylistAccess(host, settings, repository, locale, items, config, settings.selectedPlaylist())
    }
}
