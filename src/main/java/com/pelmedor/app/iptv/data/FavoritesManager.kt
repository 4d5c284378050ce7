/*
 * Keeps the user's favourites and viewing history in three SharedPreferences files. Favourite
 * movie and series ids live as string sets in "vod_favorites", and live-channel favourites and a
 * recent-channel list live in "live_channel_state". Watch progress comes from "vod_progress",
 * which this class only reads. In that file a movie is keyed by its id and an episode by
 * "<seriesId>_s<season>_e<episode>", each with "_dur" and "_ts" companion keys, and the watched
 * and last-watched queries scan every key for those shapes. Each toggle copies the stored set,
 * flips one id and writes the whole set back with apply, so the disk write happens asynchronously.
 */
package com.pelmedor.app.iptv.data

import android.content.Context
import android.content.SharedPreferences
import app.auth.EpisodeProgressRef
import app.auth.WatchProgress

class FavoritesManager(context: Context) {

    /**
     * The same instance is also exposed as storage, so edits made through either name touch the
     * same "favorite_ids" set.
     */
    @JvmField
    val prefs: SharedPreferences =
        context.getSharedPreferences("vod_favorites", Context.MODE_PRIVATE)
    private val progressPrefs: SharedPreferences =
        context.getSharedPreferences("vod_progress", Context.MODE_PRIVATE)

    /** The favourites file, for Java screens that edit "favorite_ids" themselves. */
    @JvmField
    val storage: SharedPreferences = prefs

    /** The player's progress file; its plain keys are the ids of the movies watched. */
    val streamIdPrefs: SharedPreferences get() = progressPrefs

    fun isFavorite(streamId: Int): Boolean {
        // The elvis fallback keeps a missing or null set from failing the lookup, and the answer
        // is simply false.
        val set = prefs.getStringSet(KEY_FAVORITE_IDS, emptySet()) ?: emptySet()
        return set.contains(streamId.toString())
    }

    fun toggleFavorite(streamId: Int): Boolean {
        // The stored set is copied before it is changed, so the instance handed back by
        // SharedPreferences is never edited in place and the new copy is what gets written.
        val set = (prefs.getStringSet(KEY_FAVORITE_IDS, emptySet()) ?: emptySet()).toMutableSet()
        val id = streamId.toString()
        val nowFavorite = if (set.contains(id)) {
            set.remove(id)
            false
        } else {
            set.add(id)
            true
        }
        // The return value is the new state: true means the id was just added, false means it was
        // just removed.
        prefs.edit().putStringSet(KEY_FAVORITE_IDS, set).apply()
        return nowFavorite
    }

    fun getFavoriteIds(): Set<Int> {
        val set = prefs.getStringSet(KEY_FAVORITE_IDS, emptySet()) ?: emptySet()
        // Entries that are not integers are dropped silently instead of failing the whole read.
        return set.mapNotNull { it.toIntOrNull() }.toSet()
    }

    fun isSeriesFavorite(seriesId: Int): Boolean {
        val set = prefs.getStringSet(KEY_FAVORITE_SERIES_IDS, emptySet()) ?: emptySet()
        return set.contains(seriesId.toString())
    }

    fun toggleSeriesFavorite(seriesId: Int): Boolean {
        val set = (prefs.getStringSet(KEY_FAVORITE_SERIES_IDS, emptySet()) ?: emptySet())
            .toMutableSet()
        val id = seriesId.toString()
        val nowFavorite = if (set.contains(id)) {
            set.remove(id)
            false
        } else {
            set.add(id)
            true
        }
        prefs.edit().putStringSet(KEY_FAVORITE_SERIES_IDS, set).apply()
        return nowFavorite
    }

    fun getFavoriteSeriesIds(): Set<Int> {
        val set = prefs.getStringSet(KEY_FAVORITE_SERIES_IDS, emptySet()) ?: emptySet()
        return set.mapNotNull { it.toIntOrNull() }.toSet()
    }

    /**
     * Only plain numeric keys survive. "123" gives 123, while "123_dur", "123_ts" and episode keys
     * fail toIntOrNull.
     */
    fun getWatchedMovieIds(): Set<Int> =
        progressPrefs.all.keys.mapNotNull { it.toIntOrNull() }.toSet()

    /**
     * The $ anchor keeps companion keys out. "42_s1_e3" yields 42, but "42_s1_e3_dur" does not
     * match.
     */
    fun getWatchedSeriesIds(): Set<Int> =
        progressPrefs.all.keys.mapNotNull { key ->
            Regex("""^(\d+)_s\d+_e\d+$""").matchEntire(key)?.groupValues?.get(1)?.toIntOrNull()
        }.toSet()

    /**
     * Progress the player saved under key (a movie id, or "<seriesId>_s<season>_e<episode>"), with
     * its "_dur" and "_ts" companions; null when nothing was saved.
     */
    fun getWatchProgress(key: String): WatchProgress? {
        // Checking contains first makes an unsaved key return null rather than a zero position.
        // The duration and timestamp default to 0 when absent.
        if (!progressPrefs.contains(key)) return null
        return WatchProgress(
            progressPrefs.getLong(key, 0L),
            progressPrefs.getLong("${key}_dur", 0L),
            progressPrefs.getLong("${key}_ts", 0L)
        )
    }

    fun getWatchProgress(seriesId: Int, season: Int, episode: Int): WatchProgress? =
        getWatchProgress("${seriesId}_s${season}_e${episode}")

    fun getEpisodeProgress(seriesId: Int, season: Int, episode: Int): WatchProgress? =
        getWatchProgress(seriesId, season, episode)

    /**
     * Percent of a movie watched. durationSecs stands in when the player saved no duration; 0 when
     * neither is known.
     */
    fun getProgressPercent(streamId: Int, durationSecs: Int): Int {
        val progress = getWatchProgress(streamId.toString()) ?: return 0
        // Example: position 30000 ms, no saved duration, durationSecs 120. The duration becomes
        // 120000 ms and the result is 30000*100/120000 = 25.
        val durationMs = if (progress.durationMs > 0) progress.durationMs else durationSecs * 1000L
        if (durationMs <= 0) return 0
        // A position past the duration is capped at 100.
        return ((progress.positionMs * 100) / durationMs).toInt().coerceIn(0, 100)
    }

    fun getMovieProgress(streamId: Int, durationSecs: Int): Int = getProgressPercent(streamId, durationSecs)

    /**
     * The episode of a series watched most recently, or null when none was.
     */
    fun getLastWatched(seriesId: Int): EpisodeProgressRef? {
        // The leading ^ keeps series 42 from matching keys of series 142.
        val pattern = Regex("""^${seriesId}_s(\d+)_e(\d+)$""")
        return progressPrefs.all.keys.mapNotNull { key ->
            val match = pattern.matchEntire(key) ?: return@mapNotNull null
            val progress = getWatchProgress(key) ?: return@mapNotNull null
            // The episode with the largest "_ts" value wins; no matching keys gives null.
            EpisodeProgressRef(match.groupValues[1].toInt(), match.groupValues[2].toInt(), progress)
        }.maxByOrNull { it.progress.updatedAt }
    }

    fun getSeriesProgress(seriesId: Int): EpisodeProgressRef? = getLastWatched(seriesId)

    private val livePrefs: SharedPreferences =
        context.getSharedPreferences("live_channel_state", Context.MODE_PRIVATE)

    companion object {
        private const val KEY_FAVORITE_IDS = "favorite_ids"
        private const val KEY_FAVORITE_SERIES_IDS = "favorite_series_ids"
        private const val KEY_FAVORITE_LIVE_IDS = "favorite_live_ids"
        private const val KEY_WATCHED_LIVE_IDS = "watched_live_ids"
        // This caps the live history; addWatchedLiveChannel drops the oldest entries beyond it.
        private const val MAX_WATCHED_LIVE_IDS = 100
    }

    fun isLiveFavorite(streamId: Int): Boolean {
        val set = livePrefs.getStringSet(KEY_FAVORITE_LIVE_IDS, emptySet()) ?: emptySet()
        return set.contains(streamId.toString())
    }

    fun toggleLiveFavorite(streamId: Int): Boolean {
        val set = (livePrefs.getStringSet(KEY_FAVORITE_LIVE_IDS, emptySet()) ?: emptySet()).toMutableSet()
        val id = streamId.toString()
        val nowFavorite = if (set.contains(id)) {
            set.remove(id)
            false
        } else {
            set.add(id)
            true
        }
        livePrefs.edit().putStringSet(KEY_FAVORITE_LIVE_IDS, set).apply()
        return nowFavorite
    }

    fun getFavoriteLiveIds(): Set<Int> {
        val set = livePrefs.getStringSet(KEY_FAVORITE_LIVE_IDS, emptySet()) ?: emptySet()
        return set.mapNotNull { it.toIntOrNull() }.toSet()
    }

    /**
     * The id moves to the front without duplicates. With [5,7,9], adding 7 gives [7,5,9], and the
     * list is then cut to 100.
     */
    fun addWatchedLiveChannel(streamId: Int) {
        val current = getWatchedLiveIds().toMutableList()
        current.remove(streamId)
        current.add(0, streamId)
        val limited = current.take(MAX_WATCHED_LIVE_IDS)
        // The history is saved as a comma-joined string rather than a string set so that its order
        // is kept.
        livePrefs.edit().putString(KEY_WATCHED_LIVE_IDS, limited.joinToString(",")).apply()
    }

    /** The live channels watched, most recent first. */
    fun getHistoryIds(): List<Int> = getWatchedLiveIds()

    fun getWatchedLiveIds(): List<Int> {
        val raw = livePrefs.getString(KEY_WATCHED_LIVE_IDS, "") ?: ""
        // An empty stored value splits to [""], which maps to an empty list.
        return raw.split(',').mapNotNull { it.toIntOrNull() }
    }
}
