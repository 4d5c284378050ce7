package model

import media.Episode
import org.json.JSONArray

/**
 * Reads the "episodes_json" extra: one object per episode with the keys of [Episode]'s
 * constructor. Missing keys fall back to 0 or "".
 */
fun parseEpisodes(array: JSONArray): List<Episode> = (0 until array.length()).map { i ->
    val o = array.getJSONObject(i)
    Episode(
        episodeId = o.optString("episodeId"),
        season = o.optInt("season"),
        episode = o.optInt("episode"),
        title = o.optString("title"),
        url = o.optString("url"),
        poster = o.optString("poster"),
        collection = o.optString("collection"),
        duration = o.optInt("duration"),
    )
}
