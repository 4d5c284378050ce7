/*
 * Looks up a movie title on TMDB, then fetches the first hit's details with credits, and hands a
 * non-empty cast list to the details screen on the UI thread. The search and the details request
 * run one after the other, because the second one needs the movie ID from the first. Any exception
 * is logged and nothing is shown. MovieCastLoader wraps the same call as a coroutine block that
 * takes a scope.
 */
package app.iptv.vod

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.api.typeref.TmdbClient
import com.pelmedor.app.iptv.ui.vod.VodDetailsActivity
import java.util.regex.Pattern

suspend fun loadMovieCast(title: String, activity: VodDetailsActivity) {
    try {
        // Drop a "(yyyy)" year suffix before searching TMDB
        val cleanTitle = Pattern.compile("\\(\\d{4}\\)").matcher(title).replaceAll("").trim()
        Log.d("VodDetailsActivity", "TMDB buscando filme: '$cleanTitle'")
        val tmdb = TmdbClient.getService()
        val search = tmdb.searchMovie(cleanTitle, 1)
        // Only the first search result is used, so an ambiguous title gets whichever match TMDB
        // lists first.
        val movie = search.results?.firstOrNull()
        if (movie == null) {
            Log.w("VodDetailsActivity", "TMDB: Nenhum filme encontrado para '$cleanTitle'")
            return
        }
        Log.d("VodDetailsActivity", "TMDB filme encontrado: ${movie.title} (ID: ${movie.id})")
        val details = TmdbClient.getService().getMovieDetails(movie.id, "credits")
        val cast = details.credits?.cast
        Log.d("VodDetailsActivity", "TMDB cast count: ${cast?.size ?: 0}")
        // A missing or empty cast leaves the screen unchanged; the cast loaders pass 0 with a cast
        // list, and the filmography loaders pass 1 with credits.
        if (cast != null && cast.isNotEmpty()) {
            activity.runOnUiThread(VodDetailsUpdater(activity, cast, 0))
        }
    } catch (e: Exception) {
        Log.e("VodDetailsActivity", "Erro ao buscar elenco TMDB: ${e.message}", e)
    }
}

/**
 * [loadMovieCast] as a coroutine block; the Java callers launch it with a null continuation.
 */
class MovieCastLoader(
    private val title: String,
    private val activity: VodDetailsActivity,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadMovieCast(title, activity)
}
