/*
 * Routes an activity after a license check. Each entry point drops playlist entries with blank
 * URLs and asks PlaylistAuthenticator for an AuthResult: checkPlaylistAccess when there are
 * several playlists, authenticatePlaylist when there is one. VALID then opens SplashActivity in
 * sync mode, and any other result opens ExpiredPlaylistActivity with the renewal auto-check extra.
 * Before the expired screen opens, pickActivePlaylist fills the stored active playlist URL and
 * name, but only where they are still blank. SessionStore holds the state these methods share: the
 * device id, the license and the active playlist.
 */
package app.expired

import android.app.Activity
import android.content.Intent
import app.auth.AuthResult
import app.auth.LicenseInsightResult
import com.pelmedor.app.iptv.data.GuimPlaylistUrl
import com.pelmedor.app.iptv.data.LicenseStatus
import app.auth.PlaylistAuthenticator
import app.auth.SessionStore
import app.auth.M3URepo
import app.home.HomeButtonStyler
import com.pelmedor.app.iptv.ui.expired.ExpiredPlaylistActivity
import com.pelmedor.app.iptv.ui.home.RenewalPromptGate
import com.pelmedor.app.iptv.ui.splash.SplashActivity

/**
 * Roteamento centralizado da tela de expiração.
 */
object PlaylistRouter {

    /**
     * Busca a licença e roteia adequadamente.
     *
     * @return true se roteou com sucesso, false se a licença não está ativa ou não tem playlists válidas
     */
    suspend fun routeOnLaunch(
        activity: Activity,
        repo: SessionStore,
        session: M3URepo
    ): Boolean {
        // The stored device id wins, and a blank one falls back to the normalized MAC from
        // M3URepo.
        val deviceId = repo.getDeviceId().ifBlank { session.getNormalizedMac() }
        val status = session.checkLicense(deviceId, null)

        // An inactive license returns false without navigating or changing stored state, so the
        // caller decides what to show.
        if (!status.isActive) {
            return false
        }

        val playlists = status.urls.filter { it.url.isNotBlank() }
        // An active license with no usable URL clears the stored license before returning false.
        if (playlists.isEmpty()) {
            repo.clearLicense()
            return false
        }

        val cachedActiveUrl = repo.getActivePlaylistUrl()
        val result = PlaylistAuthenticator.checkPlaylistAccess(
            activity, repo, session, deviceId,
            playlists, status, cachedActiveUrl
        )

        when (result) {
            AuthResult.VALID -> {
                // CLEAR_TASK together with NEW_TASK starts the splash in a fresh task, and
                // finishAffinity closes the activities below this one. Unlike navigateByResult, a
                // VALID result here always clears the task.
                activity.startActivity(
                    Intent(activity, SplashActivity::class.java)
                        .putExtra("sync_mode", true)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                activity.finishAffinity()
            }
            AuthResult.EXPIRED, AuthResult.INVALID_PLAYLIST, AuthResult.DENIED -> {
                val validPlaylists = status.urls.filter { it.url.isNotBlank() }
                pickActivePlaylist(repo, validPlaylists)
                val expiredIntent = Intent(activity, ExpiredPlaylistActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("auto_check_renewal", true)
                }
                activity.startActivity(expiredIntent)
                activity.finishAffinity()
            }
        }

        // True means some navigation was started, whatever the AuthResult was.
        return true
    }

    /**
     * Aceita dados de licença já buscados e roteia.
     *
     * @return sempre true
     */
    suspend fun loadAndRoute(
        activity: Activity,
        repo: SessionStore,
        session: M3URepo,
        deviceId: String,
        url: String,
        name: String,
        status: LicenseStatus?,
        urls: List<GuimPlaylistUrl>?,
        finishAffinity: Boolean
    ): Boolean {
        // Null urls are treated the same as an empty list.
        val playlistList = urls?.filter { it.url.isNotBlank() } ?: emptyList()

        // checkPlaylistAccess runs only when status is known and at least two URLs are usable,
        // with url as the preferred playlist. Every other case authenticates url directly. For
        // example, with status null the license is not saved.
        val result = if (status != null && playlistList.size > 1) {
            PlaylistAuthenticator.checkPlaylistAccess(
                activity, repo, session, deviceId,
                playlistList, status, preferredPlaylistUrl = url
            )
        } else {
            // The id comes from the entry whose URL equals url exactly, and no match yields an
            // empty id.
            val playlistId = playlistList.find { it.url == url }?.id ?: ""
            if (status != null) repo.saveLicense(status)
            RenewalPromptGate.resetForNewVisit()
            PlaylistAuthenticator.authenticatePlaylist(activity, repo, session, deviceId, url, name, playlistId)
        }

        if (result != AuthResult.VALID) {
            // With no usable entries, a one-entry list built from name and url lets
            // pickActivePlaylist still store that playlist.
            val validList = if (playlistList.isEmpty()) {
                listOf(GuimPlaylistUrl("", name, url, ""))
            } else {
                playlistList
            }
            pickActivePlaylist(repo, validList)
        }

        // The finishAffinity flag only matters for a VALID result, because the expired branch
        // always finishes the affinity.
        navigateByResult(activity, result, finishAffinity)
        return true
    }

    /**
     * Roteia a partir de dados de licença já obtidos.
     *
     * @return false se a licença não tem playlists válidas, senão true
     */
    suspend fun routeWithPlaylists(
        activity: Activity,
        repo: SessionStore,
        session: M3URepo,
        deviceId: String,
        status: LicenseStatus,
        cachedActiveUrl: String,
        finishAffinity: Boolean
    ): Boolean {
        val urlsList = status.urls.filter { it.url.isNotBlank() }
        // This is the only false return, and every other path navigates and returns true.
        if (urlsList.isEmpty()) return false

        // With exactly one URL, the license is saved and that entry's url, name and id are
        // authenticated directly. Two or more entries go through checkPlaylistAccess with
        // cachedActiveUrl.
        val result = if (urlsList.size == 1) {
            val firstItem = urlsList[0]
            repo.saveLicense(status)
            RenewalPromptGate.resetForNewVisit()
            PlaylistAuthenticator.authenticatePlaylist(
                activity, repo, session, deviceId,
                firstItem.url, firstItem.name, firstItem.id
            )
        } else {
            PlaylistAuthenticator.checkPlaylistAccess(
                activity, repo, session, deviceId,
                urlsList, status, cachedActiveUrl
            )
        }

        if (result != AuthResult.VALID) {
            pickActivePlaylist(repo, urlsList)
        }

        navigateByResult(activity, result, finishAffinity)
        return true
    }

    /**
     * Define a URL e o nome da playlist ativa a partir da lista, quando ainda não estão definidos.
     */
    fun pickActivePlaylist(repo: SessionStore, urls: List<GuimPlaylistUrl>) {
        // Existing values are never overwritten. An empty list, or a list with no usable URL,
        // leaves everything unchanged when no active URL is stored.
        val currentUrl = repo.getActivePlaylistUrl()
        if (currentUrl.isNullOrBlank()) {
            val first = urls.firstOrNull { it.url.isNotBlank() } ?: return
            repo.setActivePlaylistUrl(first.url)
            if (repo.getActivePlaylistName().isNullOrBlank()) {
                // The name is trimmed and defaults to "Playlist", so a name of "  " is stored as
                // "Playlist".
                repo.setActivePlaylistName(first.name.trim().ifBlank { "Playlist" })
            }
        } else if (repo.getActivePlaylistName().isNullOrBlank()) {
            // Entries are matched by trimmed URL. If nothing matches, the name stays blank.
            val entry = urls.find { it.url.isNotBlank() && it.url.trim() == currentUrl.trim() }
            if (entry != null) {
                repo.setActivePlaylistName(entry.name.trim().ifBlank { "Playlist" })
            }
        }
    }

    /**
     * For VALID, the splash starts without task flags, and finishAffinity chooses between closing
     * the whole affinity and closing only this activity. Non-VALID results always clear the task,
     * whatever the flag says.
     */
    fun navigateByResult(
        activity: Activity,
        result: AuthResult,
        finishAffinity: Boolean
    ) {
        when (result) {
            AuthResult.VALID -> {
                activity.startActivity(
                    Intent(activity, com.pelmedor.app.iptv.ui.splash.SplashActivity::class.java)
                        .putExtra("sync_mode", true)
                )
                if (finishAffinity) activity.finishAffinity() else activity.finish()
            }
            AuthResult.EXPIRED, AuthResult.INVALID_PLAYLIST, AuthResult.DENIED -> {
                val expiredIntent = Intent(activity,
                    com.pelmedor.app.iptv.ui.expired.ExpiredPlaylistActivity::class.java
                ).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("auto_check_renewal", true)
                }
                activity.startActivity(expiredIntent)
                activity.finishAffinity()
            }
        }
    }

    /**
     * Guarda da home: com a licença revalidada, tenta as playlists (a ativa primeiro). Sem sucesso,
     * define a playlist ativa para a tela de expiração.
     *
     * @return VALID mantém a home; EXPIRED e DENIED levam à tela de expiração
     */
    suspend fun reconcilePlaylistNavStateFromDecision(
        activity: Activity,
        repo: SessionStore,
        session: M3URepo,
        deviceId: String,
        urls: List<GuimPlaylistUrl>,
        @Suppress("UNUSED_PARAMETER") insight: LicenseInsightResult
    ): AuthResult {
        // This passes a null status, unlike the other callers, and takes the active URL straight
        // from the store.
        val result = PlaylistAuthenticator.checkPlaylistAccess(
            activity, repo, session, deviceId,
            urls, null, repo.getActivePlaylistUrl()
        )
        // Only the stored active playlist is updated here, and navigation is left to the caller
        // through the returned result.
        if (result != AuthResult.VALID) {
            pickActivePlaylist(repo, urls)
        }
        return result
    }

    /**
     * Antes de a home abrir a tela de expiração: atualiza o link de renovação e o contato que ela
     * mostra.
     */
    suspend fun applyShowExpiredFromHomeGuard(repo: SessionStore, session: M3URepo) {
        // A new HomeButtonStyler is created on each call, and this method does not navigate.
        HomeButtonStyler().refreshAccount0(repo, session)
    }
}
