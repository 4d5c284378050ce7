/*
 * Fetches a cast member's combined TMDB credits and posts at most twenty of them to the movie
 * details screen on the UI thread. Failures are only logged. MovieFilmographyLoader wraps the same
 * call as a coroutine block.
 */
package app.iptv.vod

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.api.typeref.TmdbClient
import com.pelmedor.app.iptv.model.tmdb.TmdbCastMember
import com.pelmedor.app.iptv.ui.vod.VodDetailsActivity

suspend fun loadMovieFilmography(member: TmdbCastMember, activity: VodDetailsActivity) {
    try {
        val combined = TmdbClient.getService().getPersonCombinedCredits(member.id)
        // Keeps the first 20 entries in sortedItems order, so a person with 7 credits yields all 7
        // and one with 50 yields 20.
        val filmography = combined.sortedItems.take(20)
        activity.runOnUiThread(VodDetailsUpdater(activity, filmography, 1))
    } catch (e: Exception) {
        Log.e("VodDetailsActivity", "Erro ao buscar filmografia: ${e.message}")
    }
}

/**
 * [loadMovieFilmography] as a coroutine block; the Java callers launch it with a null continuation.
 */
class MovieFilmographyLoader(
    private val member: TmdbCastMember,
    private val activity: VodDetailsActivity,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadMovieFilmography(member, activity)
}
