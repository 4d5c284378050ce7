package app.home

import app.auth.LicenseStatus
import app.auth.M3URepo
import app.auth.PlaylistAuthenticator
import app.auth.PlaylistRepository
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope

internal class HomeDataLoader(
    private val host: AppCompatActivity,
    private val settings: PlaylistRepository,
    private val repository: M3URepo,
    private val locale: String,
    private val items: ArrayList<String>,
    private val config: LicenseStatus,
) : suspend CoroutineScope.() -> PlaylistAuthResult {

    override suspend operator fun invoke(scope: CoroutineScope): PlaylistAuthResult {
        // The selected playlist is read when this block runs, not when the loader is constructed.
        return PlaylistAuthenticator.authenticate(host, settings, repository, locale, items, config, settings.selectedPlaylist())
    }
}
