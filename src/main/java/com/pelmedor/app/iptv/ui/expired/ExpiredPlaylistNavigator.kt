/*
 * Routes the user after a license check to either the sync splash screen or the expired-playlist
 * screen. Each entry point drops blank playlist URLs and asks PlaylistSessionConfigurator either
 * to configure one URL or to pick the best of several. That call returns an Access value: VALID,
 * EXPIRED or DENIED. On any non-VALID result the SessionManager's active playlist URL and name are
 * seeded first, and only then is the next activity started and the current task finished.
 */
package com.pelmedor.app.iptv.ui.expired

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.pelmedor.app.iptv.data.GuimPlaylistUrl
import com.pelmedor.app.iptv.data.LicenseStatus
import app.auth.M3URepo
import com.pelmedor.app.iptv.data.PlaylistSessionConfigurator
import com.pelmedor.app.iptv.data.SessionManager
import com.pelmedor.app.iptv.ui.splash.SplashActivity

object ExpiredPlaylistNavigator {

    /**
     * The two flags make the expired screen the root of a fresh task, discarding the existing back
     * stack.
     */
    fun createIntent(context: Context): Intent =
        Intent(context, ExpiredPlaylistActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }

    /**
     * finishAffinity runs only when an Activity is passed; with any other context, only the intent
     * flags clear the old task.
     */
    fun open(context: Context) {
        context.startActivity(createIntent(context))
        if (context is Activity) {
            context.finishAffinity()
        }
    }

    /**
     * Clé licence → URLs → configuration de la playlist puis routage selon l’accès.
     */
    suspend fun routeFromLicensePlaylists(
        activity: Activity,
        sessionManager: SessionManager,
        m3uRepo: M3URepo,
        deviceIdShort: String,
        license: LicenseStatus,
        preferredUrl: String? = null,
        clearTask: Boolean = true,
    ): Boolean {
        // Blank URLs are removed before counting, so a license with one blank and one real entry
        // takes the single-URL branch. The function returns false without navigating when nothing
        // remains.
        val urls = license.urls.filter { it.url.isNotBlank() }
        if (urls.isEmpty()) return false

        val access = if (urls.size == 1) {
            PlaylistSessionConfigurator.configureFromPlaylistUrl(
                activity,
                sessionManager,
                m3uRepo,
                deviceIdShort,
                urls.first().url,
                urls.first().name,
                license = license,
            )
        } else {
            PlaylistSessionConfigurator.configureBestAvailablePlaylist(
                activity,
                sessionManager,
                m3uRepo,
                deviceIdShort,
                urls,
                license,
                preferredUrl,
            )
        }
        // Seeding runs before routing, so the session holds a URL and name even when configuration
        // did not give access.
        if (access != PlaylistSessionConfigurator.Access.VALID) {
            seedFromPlaylists(sessionManager, urls)
        }
        return routeByAccess(activity, access, clearTask)
    }

    /**
     * Configure la playlist choisie puis synchronise ou ouvre l’écran d’expiration.
     */
    suspend fun routeAfterPlaylistConfigured(
        activity: Activity,
        sessionManager: SessionManager,
        m3uRepo: M3URepo,
        deviceIdShort: String,
        playlistUrl: String,
        playlistName: String,
        license: LicenseStatus? = null,
        allPlaylists: List<GuimPlaylistUrl>? = null,
        clearTask: Boolean = true,
    ): Boolean {
        // A null or all-blank allPlaylists becomes an empty list, which forces the single-URL
        // branch below.
        val urls = allPlaylists?.filter { it.url.isNotBlank() }.orEmpty()
        // The best-available search needs both a license and at least two candidates. In that case
        // playlistUrl is passed as the preferred choice; otherwise only playlistUrl itself is
        // configured.
        val access = if (license != null && urls.size > 1) {
            PlaylistSessionConfigurator.configureBestAvailablePlaylist(
                activity,
                sessionManager,
                m3uRepo,
                deviceIdShort,
                urls,
                license,
                playlistUrl,
            )
        } else {
            PlaylistSessionConfigurator.configureFromPlaylistUrl(
                activity,
                sessionManager,
                m3uRepo,
                deviceIdShort,
                playlistUrl,
                playlistName,
                license = license,
            )
        }
        if (access != PlaylistSessionConfigurator.Access.VALID) {
            // Without a usable list, a one-entry list built from the chosen name and URL is seeded
            // instead.
            seedFromPlaylists(sessionManager, urls.ifEmpty { listOf(GuimPlaylistUrl("", playlistName, playlistUrl)) })
        }
        return routeByAccess(activity, access, clearTask)
    }

    /**
     * Every Access value navigates and returns true, and EXPIRED and DENIED both open the expired
     * screen. clearTask decides whether VALID finishes the whole task or only this activity.
     */
    private fun routeByAccess(
        activity: Activity,
        access: PlaylistSessionConfigurator.Access,
        clearTask: Boolean,
    ): Boolean = when (access) {
        PlaylistSessionConfigurator.Access.EXPIRED -> {
            open(activity)
            true
        }
        PlaylistSessionConfigurator.Access.VALID -> {
            activity.startActivity(
                Intent(activity, SplashActivity::class.java).apply {
                    putExtra("sync_mode", true)
                },
            )
            if (clearTask) activity.finishAffinity() else activity.finish()
            true
        }
        PlaylistSessionConfigurator.Access.DENIED -> {
            open(activity)
            true
        }
    }

    /** Mémorise une playlist serveur si l’URL active est encore vide ; sinon complète le nom manquant. */
    private fun seedFromPlaylists(sessionManager: SessionManager, playlists: List<GuimPlaylistUrl>) {
        // An active URL that is already set is never overwritten. Only a blank name is filled,
        // from the entry whose trimmed URL matches. For example, an active URL "u " matching an
        // entry "u" whose name is " " yields "Playlist".
        if (sessionManager.activePlaylistUrl.isNotBlank()) {
            if (sessionManager.activePlaylistName.isBlank()) {
                playlists.firstOrNull {
                    it.url.isNotBlank() && it.url.trim() == sessionManager.activePlaylistUrl.trim()
                }?.let {
                    sessionManager.activePlaylistName = it.name.trim().ifBlank { "Playlist" }
                }
            }
            return
        }
        // With no active URL, the first non-blank entry becomes active, and its URL is stored
        // untrimmed.
        val first = playlists.firstOrNull { it.url.isNotBlank() } ?: return
        sessionManager.activePlaylistUrl = first.url
        if (sessionManager.activePlaylistName.isBlank()) {
            sessionManager.activePlaylistName = first.name.trim().ifBlank { "Playlist" }
        }
    }

    suspend fun resolveExpiredOrSwitchPlaylist(
        activity: Activity,
        sessionManager: SessionManager,
        m3uRepo: M3URepo,
    ): Boolean {
        // The MAC-header device id is used when the session has none, and that same id is passed
        // on to configuration.
        val deviceIdForLic = sessionManager.deviceId.ifBlank { m3uRepo.getMacHeaderDeviceId() }
        val license = m3uRepo.checkLicense(deviceIdForLic)
        // A false result means nothing was navigated: either the license is inactive or it has no
        // usable playlists. In the second case the renewal cache is cleared first.
        if (!license.isActive) return false
        val playlists = license.urls.filter { it.url.isNotBlank() }
        if (playlists.isEmpty()) {
            sessionManager.clearRenewalCache()
            return false
        }
        // The current active URL is offered as the preferred candidate among the license
        // playlists.
        val access = PlaylistSessionConfigurator.configureBestAvailablePlaylist(
            activity,
            sessionManager,
            m3uRepo,
            deviceIdForLic,
            playlists,
            license,
            sessionManager.activePlaylistUrl,
        )
        // Unlike routeByAccess, the VALID intent here carries NEW_TASK and CLEAR_TASK and always
        // finishes the affinity. Reaching this point always returns true.
        when (access) {
            PlaylistSessionConfigurator.Access.VALID -> {
                activity.startActivity(
                    Intent(activity, SplashActivity::class.java).apply {
                        putExtra("sync_mode", true)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    },
                )
                activity.finishAffinity()
            }
            PlaylistSessionConfigurator.Access.EXPIRED,
            PlaylistSessionConfigurator.Access.DENIED -> {
                seedFromPlaylists(sessionManager, playlists)
                open(activity)
            }
        }
        return true
    }
}
