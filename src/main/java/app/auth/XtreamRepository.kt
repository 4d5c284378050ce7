/*
 * Wraps an Xtream-style API for the account held in SessionStore. Every fetch builds a new service
 * for the session's server and passes the username, the password and an action name. VOD and
 * series catalogues are cached in companion fields shared by all instances and keyed by server URL
 * and username. resetCacheIfChanged drops those caches when the key changes, and cacheVersion lets
 * retryLoadFull invalidate loads already under way. The class also builds live and series playback
 * URLs, picks an output format and decodes base64 EPG text, while the get* wrappers either pass
 * through or wrap results in Result via runCatching.
 */
package app.auth

import com.pelmedor.app.iptv.api.ApiClient
import com.pelmedor.app.iptv.api.XtreamService
import com.pelmedor.app.iptv.model.EpgProgram
import com.pelmedor.app.iptv.model.Category
import com.pelmedor.app.iptv.model.LiveStream
import com.pelmedor.app.iptv.model.SeriesItem
import com.pelmedor.app.iptv.model.VodStream
import com.pelmedor.app.iptv.model.VodInfo
import java.net.URLDecoder
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class XtreamRepository(
    val session: SessionStore
) {

    // Creates the API service for the session's server
    fun createService(): XtreamService {
        return ApiClient.createXtreamService(session.serverUrl)
    }

    suspend fun fetchLiveCategories(): List<Category> {
        return createService().getLiveCategories(
            session.username,
            session.password,
            "get_live_categories"
        )
    }

    suspend fun fetchLiveStreams(): List<LiveStream> {
        return createService().getLiveStreams(
            session.username,
            session.password,
            "get_live_streams"
        )
    }

    suspend fun fetchVodCategories(): List<Category> {
        return createService().getVodCategories(
            session.username,
            session.password,
            "get_vod_categories"
        )
    }

    /**
     * An empty cached list counts as no cache, so an empty server answer is never stored and the
     * next call asks the server again.
     */
    suspend fun fetchVodStreams(forceRefresh: Boolean): List<VodStream> {
        resetCacheIfChanged()
        val cached = vodCache?.takeIf { it.isNotEmpty() }
        if (!forceRefresh && cached != null) return ArrayList(cached)

        // The version is read before the network call; if retryLoadFull bumps cacheVersion
        // meanwhile, the stale result still goes to this caller but is not cached.
        val requestVersion = cacheVersion
        val loaded = createService().getVodStreams(
            session.username,
            session.password,
            "get_vod_streams"
        )

        if (requestVersion == cacheVersion && loaded.isNotEmpty()) {
            vodCache = loaded
            // Stamps the cache with the current session's key so later calls for the same server
            // and user reuse it.
            cacheKey = buildCacheKey()
        }

        // Hands out a new ArrayList rather than the cached list itself.
        return ArrayList(loaded)
    }

    /**
     * Same cache-and-version pattern as fetchVodStreams, applied to the shared series cache.
     */
    suspend fun fetchSeries(forceRefresh: Boolean): List<SeriesItem> {
        resetCacheIfChanged()
        val cached = seriesCache?.takeIf { it.isNotEmpty() }
        if (!forceRefresh && cached != null) return ArrayList(cached)

        val requestVersion = cacheVersion
        val loaded = createService().getSeries(
            session.username,
            session.password,
            "get_series"
        )

        if (requestVersion == cacheVersion && loaded.isNotEmpty()) {
            seriesCache = loaded
            cacheKey = buildCacheKey()
        }

        return ArrayList(loaded)
    }

    suspend fun fetchSeriesCategories(): List<Category> {
        return createService().getSeriesCategories(
            session.username,
            session.password,
            "get_series_categories"
        )
    }

    /**
     * The cached full series list is filtered locally. With cached items in categories "5" and
     * "7", asking for "9" filters to empty and goes to the network, and that network answer is not
     * cached.
     */
    suspend fun fetchSeriesByCategory(categoryId: String, forceRefresh: Boolean): List<SeriesItem> {
        resetCacheIfChanged()
        val cached = seriesCache?.takeIf { it.isNotEmpty() }
        if (!forceRefresh && cached != null) {
            // Fall back to the network when the cache has nothing for this category
            cached.filter { it.categoryId == categoryId }.takeIf { it.isNotEmpty() }?.let { return it }
        }

        return createService().getSeriesByCategory(
            session.username,
            session.password,
            "get_series",
            categoryId
        )
    }

    /**
     * Any exception, network ones included, yields an empty list, so callers see a failure the
     * same as no programmes; null title or description stays null.
     */
    suspend fun fetchShortEpg(streamId: Int, limit: Int): List<EpgProgram> {
        return try {
            val response = createService().getShortEpg(
                session.username,
                session.password,
                "get_short_epg",
                streamId,
                limit
            )
            (response.epgListings ?: emptyList()).map { program ->
                program.copy(
                    title = program.title?.let { decodeBase64(it) },
                    description = program.description?.let { decodeBase64(it) }
                )
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun buildCacheKey(): String {
        return "${session.serverUrl.trim()}|${session.username.trim()}"
    }

    /**
     * Must run before the caches are read, so that switching server or user drops both catalogues.
     */
    fun resetCacheIfChanged() {
        val key = buildCacheKey()
        if (cacheKey != key) {
            vodCache = null
            seriesCache = null
            cacheKey = key
        }
    }

    fun buildLiveUrl(streamId: Int, extension: String): String {
        var base = session.serverUrl.trimEnd('/')

        val server = session.authResponse?.serverInfo
        if (server != null) {
            val protocol = server.serverProtocol
            val https = protocol.equals("https", true)
            if (https && base.startsWith("http://")) {
                base = "https://" + base.removePrefix("http://")
            }
        }

        // ".M3U8" becomes "m3u8", while "" or "." falls back to "ts".
        val cleanExtension = extension.trim('.').lowercase()
        val ext = if (cleanExtension.isBlank()) "ts" else cleanExtension

        return "${base}/live/${session.username}/${session.password}/${streamId}.$ext"
    }

    fun resolveOutputFormat(): String {
        // Takes the output parameter after ? or & up to the next &, then URL-decodes, trims and
        // lowercases it.
        val fromUrl = Regex("""(?:[?&])output=([^&]*)""", RegexOption.IGNORE_CASE)
            .find(session.activePlaylistUrl)
            ?.groupValues
            ?.getOrNull(1)
            ?.let { URLDecoder.decode(it, "UTF-8").trim().lowercase() }
            ?.takeIf { it.isNotBlank() }

        // Only ts or m3u8 from the URL is used; "&output=HLS" gives "hls" and falls through to the
        // account's formats.
        listOf("ts", "m3u8").firstOrNull { it == fromUrl }?.let { return it }

        val allowed = session.authResponse?.userInfo?.allowedOutputFormats
            ?.mapNotNull { it.lowercase() }
            ?: emptyList()

        if (allowed.isNotEmpty()) {
            // ts is preferred over m3u8 whatever order the server lists them in; other formats are
            // ignored.
            allowed.firstOrNull { it == "ts" }?.let { return it }
            allowed.firstOrNull { it == "m3u8" }?.let { return it }
        }

        return "ts"
    }

    fun buildSeriesUrl(episodeId: String, extension: String): String {
        // Unlike buildLiveUrl, there is no https upgrade and the extension is used exactly as
        // given.
        return "${session.serverUrl.trimEnd('/')}/series/${session.username}/${session.password}/$episodeId.$extension"
    }

    /**
     * Rebuilt from the current session on every read.
     */
    val credentials: ParsedPlaylistCredentials
        get() = ParsedPlaylistCredentials(session.serverUrl, session.username, session.password)

    /**
     * The live and EPG getters pass exceptions through, while the category getters below wrap them
     * in Result.
     */
    suspend fun getLiveCategories(): List<Category> = fetchLiveCategories()

    suspend fun getLiveStreams(): List<LiveStream> = fetchLiveStreams()

    suspend fun getShortEpg(streamId: Int, limit: Int = 10): List<EpgProgram> = fetchShortEpg(streamId, limit)

    suspend fun getVodCategories(): Result<List<Category>> = runCatching { fetchVodCategories() }

    suspend fun getSeriesCategories(): Result<List<Category>> = runCatching { fetchSeriesCategories() }

    /**
     * Without a category this is the whole cached catalogue; with one, the category is asked of
     * the server.
     */
    suspend fun getVodStreams(categoryId: String? = null): Result<List<VodStream>> = runCatching {
        if (categoryId == null) {
            fetchVodStreams(false)
        } else {
            // Category requests bypass the catalogue cache and are not stored.
            createService().getVodStreamsByCategory(session.username, session.password, "get_vod_streams", categoryId)
        }
    }

    suspend fun getSeries(): Result<List<SeriesItem>> = runCatching { fetchSeries(false) }

    suspend fun getVodInfo(vodId: Int): Result<VodInfo> = runCatching {
        createService().getVodInfo(session.username, session.password, "get_vod_info", vodId)
    }

    /**
     * Ids of the films whose details name this director. Only the first VOD category is looked
     * at, which is the one the details screen lists related films from.
     */
    suspend fun getVodIdsByDirector(director: String): Result<List<Int>> = runCatching {
        val name = director.trim()
        // With no VOD categories this succeeds with an empty list.
        val categoryId = fetchVodCategories().firstOrNull()?.categoryId ?: return@runCatching emptyList()
        coroutineScope {
            // One getVodInfo request is launched concurrently for each stream. A failed lookup
            // counts as no match, and names are compared ignoring case and surrounding spaces.
            getVodStreams(categoryId).getOrThrow().mapNotNull { it.streamId }.map { id ->
                async { id.takeIf { getVodInfo(id).getOrNull()?.info?.director?.trim().equals(name, true) } }
            }.awaitAll().filterNotNull()
        }
    }

    companion object {
        /**
         * These caches are process-wide and shared by every repository instance; only the version
         * and the refreshing flag are volatile.
         */
        @JvmField var vodCache: List<VodStream>? = null
        @JvmField var seriesCache: List<SeriesItem>? = null
        @JvmField var cacheKey: String? = null
        @Volatile @JvmField var cacheVersion: Int = 0
        @Volatile @JvmField var refreshing: Boolean = false

        /**
         * Drops the cached catalogue, so the next load asks the server again.
         */
        fun retryLoadFull() {
            // Bumping the version makes fetches already waiting on the server discard their
            // results instead of refilling the cache.
            cacheVersion++
            refreshing = true
            vodCache = null
            seriesCache = null
            cacheKey = null
        }

        /**
         * Returns the input unchanged when decoding throws, such as on text that is not valid
         * base64.
         */
        fun decodeBase64(value: String): String {
            return try {
                String(android.util.Base64.decode(value, android.util.Base64.DEFAULT), Charsets.UTF_8)
            } catch (e: Exception) {
                value
            }
        }
    }
}
