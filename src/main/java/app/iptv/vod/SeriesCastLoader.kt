/*
 * Looks up a series title on TMDB, then fetches the first hit's TV details with credits, and hands
 * a non-empty cast list to the episode screen on the UI thread. The search and the details request
 * run in sequence, because the second needs the show ID from the first. Any exception is logged
 * and nothing is shown. SeriesCastLoader wraps the same call as a coroutine block.
 */
package app.iptv.vod

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.api.typeref.TmdbClient
import com.pelmedor.app.iptv.ui.vod.EpisodeActivity
import java.util.regex.Pattern

suspend fun loadSeriesCast(title: String, activity: EpisodeActivity) {
    try {
        // Drop a "(yyyy)" year suffix before searching TMDB
        val cleanTitle = Pattern.compile("\\(\\d{4}\\)").matcher(title).replaceAll("").trim()
        Log.d("EpisodeActivity", "TMDB buscando série: '$cleanTitle'")
        val tmdb = TmdbClient.getService()
        val search = tmdb.searchTv(cleanTitle, 1)
        // Only the first search result is used, so a title shared by several shows gets the first
        // one TMDB returns.
        val show = search.results?.firstOrNull()
        if (show == null) {
            Log.w("EpisodeActivity", "TMDB: Nenhuma série encontrada para '$cleanTitle'")
            return
        }
        Log.d("EpisodeActivity", "TMDB série encontrada: ${show.name} (ID: ${show.id})")
        // Passing "credits" makes the details response carry the credits block read on the next
        // line.
        val details = TmdbClient.getService().getTvShowDetails(show.id, "credits")
        val cast = details.credits?.cast
        Log.d("EpisodeActivity", "TMDB cast count: ${cast?.size ?: 0}")
        if (cast != null && cast.isNotEmpty()) {
            activity.runOnUiThread(EpisodeUiRunnable(activity, cast, 0))
        }
    } catch (e: Exception) {
        Log.e("EpisodeActivity", "Erro ao buscar elenco TMDB: ${e.message}", e)
    }
}

/**
 * [loadSeriesCast] as a coroutine block; the Java callers launch it with a null continuation.
 */
class SeriesCastLoader(
    private val title: String,
    private val activity: EpisodeActivity,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadSeriesCast(title, activity)
}
