/*
 * Fetches an Xtream server's catalog for the account held in the session and builds playback URLs
 * for live, movie and series streams. Server, username and password are read from the session
 * again on every call, so a session change applies to the next request. Full movie and series
 * lists are kept in a cache in the companion object, which all instances share. That cache is tied
 * to one server and username, and clearCatalogCache empties it and bumps a generation counter so
 * that fetches still in flight do not fill it again. Category lookups try the cached list before
 * going to the server.
 */
package com.pelmedor.app.iptv.data

import android.util.Base64
import com.pelmedor.app.iptv.api.ApiClient
import com.pelmedor.app.iptv.api.XtreamService
import com.pelmedor.app.iptv.model.Category
import com.pelmedor.app.iptv.model.EpgProgram
import com.pelmedor.app.iptv.model.LiveStream
import com.pelmedor.app.iptv.model.SeriesInfo
import com.pelmedor.app.iptv.model.SeriesItem
import com.pelmedor.app.iptv.model.VodInfo
import com.pelmedor.app.iptv.model.VodStream
import com.pelmedor.app.iptv.model.XtreamAuthResponse
import java.net.URLDecoder

class IptvRepository(private val session: SessionManager) {

    /**
     * A service is taken from ApiClient for the current session.serverUrl on each access, not held
     * once per repository.
     */
    private val xtreamService: XtreamService
        get() = ApiClient.createXtreamService(session.serverUrl)

    private val user: String get() = session.username
    private val pass: String get() = session.password

    private fun accountKey(): String =
        "${session.serverUrl.trim()}|${session.username.trim()}"

    /**
     * Call this before reading either cache, so lists loaded for an earlier server or user are
     * never served for the current one.
     */
    private fun ensureCatalogMatchesSession() {
        val key = accountKey()
        if (cachedAccountKey != key) {
            cachedVodStreams = null
            cachedSeries = null
            cachedAccountKey = key
        }
    }

    /**
     * This uses the given URL and credentials instead of the session, so login can be checked
     * before the session holds them.
     */
    suspend fun authenticate(serverUrl: String, username: String, password: String): XtreamAuthResponse {
        val service = ApiClient.createXtreamService(serverUrl)
        return service.authenticate(username, password)
    }

    suspend fun getLiveCategories(): List<Category> = xtreamService.getLiveCategories(user, pass)

    suspend fun getLiveStreams(): List<LiveStream> = xtreamService.getLiveStreams(user, pass)

    suspend fun getLiveStreamsByCategory(categoryId: String): List<LiveStream> =
        xtreamService.getLiveStreamsByCategory(user, pass, categoryId = categoryId)

    suspend fun getVodCategories(): List<Category> = xtreamService.getVodCategories(user, pass)

    suspend fun getVodStreams(forceRefresh: Boolean = false): List<VodStream> {
        ensureCatalogMatchesSession()
        if (!forceRefresh) {
            // A copy is returned, so callers cannot change the shared cache through it. An empty
            // cached list counts as a miss.
            cachedVodStreams?.let { if (it.isNotEmpty()) return ArrayList(it) }
        }
        // If clearCatalogCache runs while this request is in flight (generation 3 becomes 4), the
        // result is still returned but is not cached.
        val generation = catalogGeneration
        val streams = xtreamService.getVodStreams(user, pass)
        if (generation == catalogGeneration) {
            // Empty responses are never cached, so the next call asks the server again.
            if (streams.isNotEmpty()) {
                cachedVodStreams = streams
                cachedAccountKey = accountKey()
            }
        }
        return ArrayList(streams)
    }

    suspend fun getVodStreamsByCategory(
        categoryId: String,
        forceRefresh: Boolean = false
    ): List<VodStream> {
        ensureCatalogMatchesSession()
        if (!forceRefresh) {
            cachedVodStreams?.let { cache ->
                if (cache.isNotEmpty()) {
                    val filtered = cache.filter { it.categoryId == categoryId }
                    // When no cached item has this category, or the cache is empty, the server's
                    // per-category endpoint is used instead.
                    if (filtered.isNotEmpty()) return filtered
                }
            }
        }
        return xtreamService.getVodStreamsByCategory(user, pass, categoryId = categoryId)
    }

    suspend fun getSeriesCategories(): List<Category> = xtreamService.getSeriesCategories(user, pass)

    suspend fun getSeries(forceRefresh: Boolean = false): List<SeriesItem> {
        ensureCatalogMatchesSession()
        if (!forceRefresh) {
            cachedSeries?.let { if (it.isNotEmpty()) return ArrayList(it) }
        }
        // This follows the same generation rule as getVodStreams: a fetch that overlaps a clear is
        // not stored.
        val generation = catalogGeneration
        val series = xtreamService.getSeries(user, pass)
        if (generation == catalogGeneration) {
            if (series.isNotEmpty()) {
                cachedSeries = series
                cachedAccountKey = accountKey()
            }
        }
        return ArrayList(series)
    }

    suspend fun getSeriesByCategory(
        categoryId: String,
        forceRefresh: Boolean = false
    ): List<SeriesItem> {
        ensureCatalogMatchesSession()
        if (!forceRefresh) {
            cachedSeries?.let { cache ->
                if (cache.isNotEmpty()) {
                    val filtered = cache.filter { it.categoryId == categoryId }
                    // An empty filter result falls through to the server, as it does for movies.
                    if (filtered.isNotEmpty()) return filtered
                }
            }
        }
        return xtreamService.getSeriesByCategory(user, pass, categoryId = categoryId)
    }

    suspend fun getVodInfo(vodId: Int): VodInfo = xtreamService.getVodInfo(user, pass, vodId = vodId)

    suspend fun getSeriesInfo(seriesId: Int): SeriesInfo =
        xtreamService.getSeriesInfo(user, pass, seriesId = seriesId)

    fun buildVodStreamUrl(streamId: Int, containerExtension: String): String {
        val serverUrl = session.serverUrl.trimEnd(*charArrayOf())
        return "$serverUrl/movie/$user/$pass/$streamId.$containerExtension"
    }

    fun buildSeriesStreamUrl(episodeId: String, containerExtension: String): String {
        val serverUrl = session.serverUrl.trimEnd(*charArrayOf())
        return "$serverUrl/series/$user/$pass/$episodeId.$containerExtension"
    }

    suspend fun getShortEpg(streamId: Int, limit: Int = 10): List<EpgProgram> {
        return try {
            // Any exception, including a network failure, yields an empty list. A null listing
            // also gives an empty list.
            val response = xtreamService.getShortEpg(user, pass, streamId = streamId, limit = limit)
            response.epgListings?.map { program ->
                program.copy(
                    title = program.title?.let { decodeBase64(it) },
                    description = program.description?.let { decodeBase64(it) }
                )
            } ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Text that is not valid Base64 is returned unchanged. Decoded bytes are read with the
     * platform default charset.
     */
    private fun decodeBase64(value: String): String {
        return try {
            String(Base64.decode(value, Base64.DEFAULT))
        } catch (e: Exception) {
            value
        }
    }

    companion object {
        /**
         * Bumped on every clear. Fetches compare it before and after their request to know whether
         * their result may be cached.
         */
        @Volatile
        private var catalogGeneration: Int = 0

        @Volatile
        private var catalogRefreshPending: Boolean = false

        /**
         * These three fields are shared by every IptvRepository and change together.
         */
        private var cachedAccountKey: String? = null
        private var cachedVodStreams: List<VodStream>? = null
        private var cachedSeries: List<SeriesItem>? = null

        fun clearCatalogCache() {
            catalogGeneration++
            catalogRefreshPending = true
            cachedVodStreams = null
            cachedSeries = null
            cachedAccountKey = null
        }

        /**
         * Returns true once after each clear and false until the next clear, so only one caller
         * acts on a pending refresh.
         */
        fun consumeCatalogRefreshPending(): Boolean {
            if (!catalogRefreshPending) return false
            catalogRefreshPending = false
            return true
        }
    }

    /**
     * URL base do servidor Xtream, trocada para HTTPS quando o servidor informa esse protocolo.
     */
    fun effectiveServerUrl(): String {
        var url = session.serverUrl.trimEnd(*charArrayOf())
        // Without a stored auth response, the session URL is used as is.
        val serverInfo = session.getAuthResponse()?.serverInfo ?: return url
        if (serverInfo.serverProtocol.equals("https", ignoreCase = true) &&
            url.startsWith("http://")
        ) {
            url = "https://" + url.removePrefix("http://")
        }
        return url
    }

    fun buildStreamUrl(streamId: Int): String = buildStreamUrl(streamId, preferredLiveExtension())

    /**
     * URL de live: /live/user/pass/stream_id.extensão
     */
    fun buildStreamUrl(streamId: Int, extension: String): String {
        val base = effectiveServerUrl()
        val ext = extension.trim(*charArrayOf()).lowercase().ifBlank { "" }
        // For stream 42 this gives base/live/user/pass/42.ext, where base has the HTTPS upgrade
        // applied and ext is lowercased.
        return "$base/live/$user/$pass/$streamId.$ext"
    }

    fun buildStreamUrlFallbacks(streamId: Int): List<String> {
        val preferred = preferredLiveExtension()
        val extensions = listOf("", "")
            .filter { it != preferred }
        // The preferred extension always comes first, followed by the candidates that differ from
        // it. distinct() then drops duplicate URLs, so callers can try the list in order.
        return (listOf(preferred) + extensions).map { ext ->
            buildStreamUrl(streamId, ext)
        }.distinct()
    }

    private fun preferredLiveExtension(): String {
        // An output parameter in the active playlist URL takes priority over the formats allowed
        // in the auth response.
        session.activePlaylistUrl.extractQueryParam("output")?.lowercase()?.let {
            if (it == "" || it == "") return it
        }
        val auth = session.getAuthResponse()
        val formats = auth?.userInfo?.allowedOutputFormats.orEmpty()
        if (formats.any { it.equals("", ignoreCase = true) }) return ""
        if (formats.any { it.equals("", ignoreCase = true) }) return ""
        return ""
    }

    private fun String.extractQueryParam(key: String): String? {
        val regex = Regex("""(?:[?&])$key""", RegexOption.IGNORE_CASE)
        // Returns null when the key does not appear after "?" or "&" in this string.
        val match = regex.find(this) ?: return null
        return match.groupValues.getOrNull(1)
            ?.let { URLDecoder.decode(it, "UTF-8") }
            ?.trim()
            ?.takeIf { it.isNotBlank() }
    }
}
