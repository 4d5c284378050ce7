/*
 * Turns an IPTV playlist URL into an active session, either from one URL or from the first entry
 * in a list that authenticates. The username and password are read from the URL's query and
 * authenticated against the Xtream service on its base URL. On success this writes the session,
 * clears the catalog cache, upserts the matching profile and marks the playlist active, then maps
 * the expiry verdict to Access. If the URL has no credentials or authentication throws, the
 * no-auth path runs, which can only give EXPIRED or DENIED. Any license is applied and the renewal
 * prompt gate is reset before any attempt is made.
 */
package com.pelmedor.app.iptv.data

import android.content.Context
import android.util.Log
import app.auth.M3URepo
import com.google.gson.Gson
import com.pelmedor.app.iptv.api.ApiClient
import com.pelmedor.app.iptv.model.UserProfile
import com.pelmedor.app.iptv.ui.home.HomeRenewalCoordinator
import com.pelmedor.app.iptv.ui.home.RenewalPromptGate
import java.net.URI
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Ativa uma playlist para sessão IPTV.
 * Uma única validação via API Xtream por URL.
 */
object PlaylistSessionConfigurator {
    /**
     * VALID comes only from the authenticated path, and EXPIRED also comes from the no-auth path;
     * every other outcome is DENIED.
     */
    enum class Access {
        VALID,
        EXPIRED,
        DENIED,
    }

    suspend fun configureFromPlaylistUrl(
        context: Context,
        sessionManager: SessionManager,
        m3uRepo: M3URepo,
        deviceIdShort: String,
        playlistUrl: String,
        playlistName: String,
        license: LicenseStatus? = null,
    ): Access {
        // The license and the gate reset happen before the attempt, whatever its outcome.
        license?.let { sessionManager.applyGuimLicense(it) }
        RenewalPromptGate.resetForNewVisit()
        return configureSingle(
            context = context,
            sessionManager = sessionManager,
            m3uRepo = m3uRepo,
            deviceIdShort = deviceIdShort,
            playlistUrl = playlistUrl,
            playlistName = playlistName,
        )
    }

    suspend fun configureBestAvailablePlaylist(
        context: Context,
        sessionManager: SessionManager,
        m3uRepo: M3URepo,
        deviceIdShort: String,
        playlists: List<GuimPlaylistUrl>,
        license: LicenseStatus? = null,
        preferredUrl: String? = null,
    ): Access {
        // Blank URLs are dropped first, so a list of only blanks returns DENIED without applying
        // the license or resetting the gate.
        val entries = playlists.filter { it.url.isNotBlank() }
        if (entries.isEmpty()) return Access.DENIED

        license?.let { sessionManager.applyGuimLicense(it) }
        RenewalPromptGate.resetForNewVisit()

        val ordered = orderPlaylists(entries, preferredUrl, sessionManager.activePlaylistUrl)
        var sawExpired = false

        // The first VALID stops the loop. An entry that authenticates but is judged EXPIRED has
        // already rewritten the session and profile, and later entries may overwrite them. For
        // example, [DENIED, EXPIRED, DENIED] returns EXPIRED.
        for (entry in ordered) {
            when (configureSingle(context, sessionManager, m3uRepo, deviceIdShort, entry.url, entry.name)) {
                Access.VALID -> return Access.VALID
                Access.EXPIRED -> sawExpired = true
                Access.DENIED -> Unit
            }
        }

        return if (sawExpired) Access.EXPIRED else Access.DENIED
    }

    private suspend fun configureSingle(
        context: Context,
        sessionManager: SessionManager,
        m3uRepo: M3URepo,
        deviceIdShort: String,
        playlistUrl: String,
        playlistName: String,
    ): Access {
        // A URL without both username and password skips authentication entirely.
        val credentials = parsePlaylistCredentials(playlistUrl) ?: return resolveWithoutAuth(
            sessionManager = sessionManager,
            m3uRepo = m3uRepo,
            playlistUrl = playlistUrl,
        )

        return try {
            val response = withContext(Dispatchers.IO) {
                ApiClient.createXtreamService(credentials.serverUrl)
                    .authenticate(credentials.username, credentials.password)
            }

            // The reseller code already held by the session is carried over unchanged.
            sessionManager.saveSession(
                serverUrl = credentials.serverUrl,
                username = credentials.username,
                password = credentials.password,
                resellerCode = sessionManager.resellerCode,
                authResponse = response,
            )
            IptvRepository.clearCatalogCache()

            sessionManager.deviceId = deviceIdShort
            val profileManager = ProfileManager(context)
            // A profile is matched on username plus server URL. Reusing it keeps its id and m3uUrl
            // while refreshing the name, password and stored response.
            val existing = profileManager.getProfiles().find {
                it.username == credentials.username && it.serverUrl == credentials.serverUrl
            }
            // The name falls back from the playlist name to the existing profile's name, then to
            // the username. For example, "  " with an existing "Casa" gives "Casa".
            val displayName = playlistName.trim().ifBlank { existing?.name.orEmpty().trim() }
                .ifBlank { credentials.username }

            val profile = if (existing != null) {
                existing.copy(
                    name = displayName,
                    password = credentials.password,
                    responseJson = Gson().toJson(response),
                )
            } else {
                UserProfile(
                    name = displayName,
                    username = credentials.username,
                    password = credentials.password,
                    m3uUrl = "",
                    serverUrl = credentials.serverUrl,
                    responseJson = Gson().toJson(response),
                )
            }
            profileManager.saveProfile(profile)
            profileManager.activeProfileId = profile.id

            sessionManager.activePlaylistUrl = playlistUrl
            sessionManager.activePlaylistName = displayName

            // The prefetch runs before getRenewalInfo is read, so the payment link passed to the
            // verdict comes after it.
            withContext(Dispatchers.IO) {
                HomeRenewalCoordinator.prefetchRenewal(sessionManager, m3uRepo)
            }
            val paymentLink = sessionManager.getRenewalInfo().paymentLink
            PlaylistExpiryChecker.resolveVerdict(
                auth = response,
                paymentLink = paymentLink,
                playlistUrl = playlistUrl,
            ).toAccess(requireAuth = true)
        } catch (err: Exception) {
            // Only the part before the query is logged: the query carries the credentials.
            Log.w("PlaylistConfig", "auth falhou url=${playlistUrl.substringBefore('?')}: ${err.message}")
            // Any failure here, including one after saveSession, falls back to the no-auth
            // verdict. Session writes already made are not undone.
            resolveWithoutAuth(sessionManager, m3uRepo, playlistUrl)
        }
    }

    /**
     * This path never returns VALID. On EXPIRED it sets the active URL and name only when they are
     * blank, so an already active playlist keeps its values. The name comes from the URL's
     * username, or "Playlist" when there is none.
     */
    private suspend fun resolveWithoutAuth(
        sessionManager: SessionManager,
        m3uRepo: M3URepo,
        playlistUrl: String,
    ): Access {
        return try {
            withContext(Dispatchers.IO) {
                HomeRenewalCoordinator.prefetchRenewal(sessionManager, m3uRepo)
            }
            val paymentLink = sessionManager.getRenewalInfo().paymentLink
            when (
                PlaylistExpiryChecker.resolveVerdict(
                    auth = null,
                    paymentLink = paymentLink,
                    playlistUrl = playlistUrl,
                )
            ) {
                PlaylistExpiryChecker.Verdict.EXPIRED -> {
                    if (sessionManager.activePlaylistUrl.isBlank()) {
                        sessionManager.activePlaylistUrl = playlistUrl
                    }
                    if (sessionManager.activePlaylistName.isBlank()) {
                        val username = parsePlaylistCredentials(playlistUrl)?.username.orEmpty()
                        sessionManager.activePlaylistName = username.ifBlank { "Playlist" }
                    }
                    Access.EXPIRED
                }
                else -> Access.DENIED
            }
        } catch (_: Exception) {
            // A failing prefetch or verdict is reported as DENIED.
            Access.DENIED
        }
    }

    /**
     * A verdict of UNKNOWN is treated as DENIED.
     */
    private fun PlaylistExpiryChecker.Verdict.toAccess(requireAuth: Boolean): Access = when (this) {
        PlaylistExpiryChecker.Verdict.EXPIRED -> Access.EXPIRED
        PlaylistExpiryChecker.Verdict.VALID -> Access.VALID
        PlaylistExpiryChecker.Verdict.UNKNOWN -> Access.DENIED
    }

    private fun orderPlaylists(
        playlists: List<GuimPlaylistUrl>,
        preferredUrl: String?,
        savedActiveUrl: String?,
    ): List<GuimPlaylistUrl> {
        // A non-blank preferredUrl wins over the saved active URL, and both are trimmed. If
        // neither is set, the list keeps its given order.
        val preferred = preferredUrl?.trim().orEmpty().ifBlank { savedActiveUrl?.trim().orEmpty() }
        if (preferred.isBlank()) return playlists
        // The partition keeps relative order within each half. For example, [A, B, C] where only B
        // matches becomes [B, A, C].
        val match = playlists.partition { playlistUrlsMatch(it.url, preferred) }
        return match.first + match.second
    }

    /**
     * Two URLs also match when they differ only in other query parameters, as long as their
     * server, username and password are equal.
     */
    private fun playlistUrlsMatch(a: String, b: String): Boolean {
        if (a == b) return true
        val ca = parsePlaylistCredentials(a) ?: return false
        val cb = parsePlaylistCredentials(b) ?: return false
        return ca.serverUrl == cb.serverUrl && ca.username == cb.username && ca.password == cb.password
    }

    private data class ParsedPlaylistCredentials(
        val serverUrl: String,
        val username: String,
        val password: String,
    )

    /**
     * Returns null when either credential is missing or blank, when no http(s) base URL is found,
     * or when decoding throws, for example on a malformed percent escape.
     */
    private fun parsePlaylistCredentials(playlistUrl: String): ParsedPlaylistCredentials? {
        return try {
            val trimmed = playlistUrl.trim()
            val username = extractFirstQueryParam(trimmed, "username")
            val password = extractFirstQueryParam(trimmed, "password")
            if (username.isBlank() || password.isBlank()) return null
            val serverUrl = extractServerBaseUrl(trimmed) ?: return null
            ParsedPlaylistCredentials(serverUrl = serverUrl, username = username, password = password)
        } catch (_: Exception) {
            null
        }
    }

    private fun extractFirstQueryParam(url: String, key: String): String {
        // The key must follow `?` or `&`, so "xusername=" does not match. Values are URL-decoded
        // and trimmed, and the first non-blank one wins. For example, "?username=&username=bob"
        // gives "bob".
        val regex = Regex("(?:[?&])$key=([^&]*)")
        return regex.findAll(url)
            .map { URLDecoder.decode(it.groupValues[1], "UTF-8").trim() }
            .firstOrNull { it.isNotBlank() }
            .orEmpty()
    }

    private fun extractServerBaseUrl(url: String): String? {
        return try {
            val match = Regex("^(https?://[^/]+)", RegexOption.IGNORE_CASE).find(url)
            val raw = match?.groupValues?.getOrNull(1)?.trim().orEmpty()
            if (raw.isBlank()) return null
            val uri = URI(raw)
            val port = if (uri.port > 0) ":${uri.port}" else ""
            "${uri.scheme}://${uri.host}$port"
        } catch (_: Exception) {
            null
        }
    }
}
