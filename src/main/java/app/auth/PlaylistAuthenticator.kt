/*
 * Logs a device into one of several playlist URLs that carry credentials in their query string,
 * and reports VALID, EXPIRED or DENIED. checkPlaylistAccess orders the playlists and calls
 * authenticatePlaylist on each in turn. That call parses credentials from the URL, authenticates
 * on an IO thread, and then saves the session, profile and active-playlist fields. It then
 * refreshes the dashboard and lets PlaylistExpiryChecker decide the result. Parse or network
 * failures go to handleAuthFailure, which can still report EXPIRED.
 */
package app.auth

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.fcm.FcmSyncTokenTask
import app.home.HomeButtonStyler
import com.google.gson.Gson
import com.pelmedor.app.iptv.data.GuimPlaylistUrl
import com.pelmedor.app.iptv.data.LicenseStatus
import com.pelmedor.app.iptv.data.PlaylistExpiryChecker
import com.pelmedor.app.iptv.data.ProfileManager
import com.pelmedor.app.iptv.model.UserProfile
import com.pelmedor.app.iptv.ui.home.RenewalPromptGate
import java.net.URI
import java.net.URLDecoder
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object PlaylistAuthenticator {

    /**
     * Returns the first trimmed, URL-decoded value of the parameter that is not empty, so
     * "?username=&username=bob" gives "bob". The [?&] prefix stops "xusername=" from matching
     * "username", and the result is "" when nothing matches.
     */
    fun getQueryParam(url: String, name: String): String {
        val p = Pattern.compile("""(?:[?&])$name=([^&]*)""")
        val m = p.matcher(url)
        while (m.find()) {
            // A malformed %-escape makes decode throw; parseCredentials catches that and returns
            // null.
            val value = URLDecoder.decode(m.group(1), "UTF-8").trim()
            if (value.isNotEmpty()) return value
        }
        return ""
    }

    fun extractBaseUrl(url: String): String? = try {
        val headerRegex = Regex("""^(https?://[^/]+)""", RegexOption.IGNORE_CASE)
        val headerMatch = headerRegex.find(url)
        val header = headerMatch?.groupValues?.getOrNull(1)?.trim().orEmpty()
        if (header.isBlank()) {
            null
        } else {
            val uri = java.net.URI(header)
            // URI.port is -1 when absent, so no ":" is appended then.
            val port = if (uri.port > 0) ":${uri.port}" else ""
            "${uri.scheme}://${uri.host}$port"
        }
    } catch (_: Exception) { null }

    /**
     * Null unless username, password and an http(s) base URL are all present.
     */
    fun parseCredentials(url: String): ParsedPlaylistCredentials? = try {
        val normalized = url.trim()
        val username = getQueryParam(normalized, "username")
        val password = getQueryParam(normalized, "password")
        if (username.isEmpty() || password.isEmpty()) {
            null
        } else {
            val baseUrl = extractBaseUrl(normalized) ?: return null
            ParsedPlaylistCredentials(baseUrl, username, password)
        }
    } catch (_: Exception) { null }


    suspend fun checkPlaylistAccess(
        context: Context,
        repo: SessionStore,
        session: M3URepo,
        deviceId: String,
        playlists: List<GuimPlaylistUrl>,
        license: LicenseStatus?,
        preferredPlaylistUrl: String?
    ): AuthResult {
        val validPlaylists = playlists.filter { it.url.isNotBlank() }
        // Blank URLs are dropped, and an empty result is DENIED before anything is stored.
        if (validPlaylists.isEmpty()) return AuthResult.DENIED

        license?.let { repo.saveLicense(it) }

        RenewalPromptGate.resetForNewVisit()

        // An explicit preference wins; otherwise the stored active URL is used, and a blank one
        // leaves the order unchanged.
        val effectivePreferred = preferredPlaylistUrl?.trim().orEmpty().ifEmpty {
            repo.getActivePlaylistUrl().trim()
        }

        // Playlists matching the preferred URL (or its credentials) are tried first
        val orderedPlaylists = if (effectivePreferred.isNotEmpty()) {
            // When the preferred URL has no parseable credentials, only an exact string match puts
            // a playlist first.
            val targetCreds = parseCredentials(effectivePreferred)
            val exact = mutableListOf<GuimPlaylistUrl>()
            val others = mutableListOf<GuimPlaylistUrl>()

            validPlaylists.forEach { playlist ->
                val isTarget = playlist.url == effectivePreferred || run {
                    val creds = parseCredentials(playlist.url)
                    creds != null && targetCreds != null &&
                    creds.serverUrl == targetCreds.serverUrl &&
                    creds.username == targetCreds.username &&
                    creds.password == targetCreds.password
                }
                if (isTarget) exact.add(playlist) else others.add(playlist)
            }
            // Matching playlists go first, and each group keeps its original relative order.
            exact + others
        } else {
            validPlaylists
        }

        var sawExpired = false
        // The first VALID stops the loop, so later playlists are never contacted.
        for (playlist in orderedPlaylists) {
            val result = authenticatePlaylist(
                context, repo, session, deviceId,
                playlist.url, playlist.name, playlist.id
            )
            if (result == AuthResult.VALID) return AuthResult.VALID
            if (result == AuthResult.EXPIRED) sawExpired = true
        }

        // When no playlist is VALID, any EXPIRED result outranks DENIED.
        if (sawExpired) return AuthResult.EXPIRED

        return AuthResult.DENIED
    }

    suspend fun authenticatePlaylist(
        context: Context,
        repo: SessionStore,
        session: M3URepo,
        deviceId: String,
        url: String,
        name: String,
        id: String
    ): AuthResult {
        val creds = parseCredentials(url)
        // An unparseable URL skips the network and goes straight to the failure path.
        if (creds == null) {
            return handleAuthFailure(repo, session, url)
        }

        return try {
            val auth = withContext(Dispatchers.IO) {
                // Any exception thrown here is caught below and treated as a failed login.
                XtreamAuthAction(creds)()
            }

            val resellerCode = repo.prefs.getString("reseller_code", "") ?: ""
            // Credentials are stored before the expiry verdict, so they remain saved even when the
            // result is EXPIRED or DENIED.
            SessionStore.saveCredentials(
                repo,
                creds.serverUrl,
                creds.username,
                creds.password,
                resellerCode,
                auth
            )
            HomeButtonStyler.clearCache()
            repo.setDeviceId(deviceId)

            val profileStore = ProfileManager(context)
            val allProfiles = profileStore.getProfiles()
            // An existing profile is recognised by username and server, so the same account on
            // another server gets a new profile.
            val existingProfile = allProfiles.find {
                it.username == creds.username && it.serverUrl == creds.serverUrl
            }

            // The name is chosen in this order: given name, then existing profile name, then
            // username. For example, name "  " with existing "Casa" gives "Casa".
            val resolvedName = name.trim().ifEmpty {
                existingProfile?.name?.trim().orEmpty()
            }.ifEmpty { creds.username }
            // copy keeps the other fields of the existing profile, including id, and replaces only
            // name, password and stored response.
            val profile = existingProfile?.copy(
                name = resolvedName,
                password = creds.password,
                responseJson = Gson().toJson(auth)
            ) ?: UserProfile(
                name = resolvedName,
                username = creds.username,
                password = creds.password,
                m3uUrl = "",
                serverUrl = creds.serverUrl,
                responseJson = Gson().toJson(auth)
            )
            profileStore.saveProfile(profile)
            val profileId = profile.id
            profileStore.activeProfileId = profileId
            repo.setActivePlaylistUrl(url)
            repo.setActivePlaylistName(resolvedName)
            repo.setActivePlaylistId(id)
            val appCtx = context.applicationContext
            // The token sync runs in its own scope and is not awaited, so the result does not wait
            // on it.
            CoroutineScope(Dispatchers.IO).launch {
                syncFcmTokenInternal(appCtx)
            }
            // This is awaited so that the renewal payment link read next comes from the refresh.
            withContext(Dispatchers.IO) {
                refreshDashboardInternal(repo, session)
            }

            when (PlaylistExpiryChecker.resolveVerdict(auth, repo.getRenewalInfo().paymentLink, url)) {
                PlaylistExpiryChecker.Verdict.VALID -> AuthResult.VALID
                PlaylistExpiryChecker.Verdict.EXPIRED -> AuthResult.EXPIRED
                // An undecidable verdict counts as DENIED.
                PlaylistExpiryChecker.Verdict.UNKNOWN -> AuthResult.DENIED
            }
        } catch (e: Exception) {
            // Only the base URL is logged, which keeps the query-string credentials out of the
            // log.
            Log.w("PlaylistConfig", "auth falhou url=${extractBaseUrl(url)}: ${e.message}")
            handleAuthFailure(repo, session, url)
        }
    }

    /**
     * Sends the device's push token to the panel, so notices reach the account just logged into.
     */
    private suspend fun syncFcmTokenInternal(context: Context) {
        FcmSyncTokenTask(context).run()
    }

    /**
     * Refreshes the stored licence ids and renewal details of the account.
     */
    private suspend fun refreshDashboardInternal(repo: SessionStore, session: M3URepo) {
        HomeButtonStyler().refreshAccount0(repo, session)
    }

    /**
     * The verdict is taken without an auth response, so only EXPIRED is reported; VALID or UNKNOWN
     * both become DENIED.
     */
    suspend fun handleAuthFailure(repo: SessionStore, session: M3URepo, url: String): AuthResult {
        return try {
            withContext(Dispatchers.IO) {
                refreshDashboardInternal(repo, session)
            }
            when (PlaylistExpiryChecker.resolveVerdict(null, repo.getRenewalInfo().paymentLink, url)) {
                PlaylistExpiryChecker.Verdict.EXPIRED -> {
                    // The active URL and name are filled only when blank, so an already active
                    // playlist is not overwritten.
                    if (repo.getActivePlaylistUrl().isBlank()) {
                        repo.setActivePlaylistUrl(url)
                    }
                    if (repo.getActivePlaylistName().isBlank()) {
                        // The name falls back to the URL's username, then "Playlist".
                        repo.setActivePlaylistName(parseCredentials(url)?.username.orEmpty().ifBlank { "Playlist" })
                    }
                    AuthResult.EXPIRED
                }
                PlaylistExpiryChecker.Verdict.VALID -> AuthResult.DENIED
                PlaylistExpiryChecker.Verdict.UNKNOWN -> AuthResult.DENIED
            }
        } catch (_: Exception) {
            // Any failure during refresh or verdict becomes DENIED.
            AuthResult.DENIED
        }
    }

}
