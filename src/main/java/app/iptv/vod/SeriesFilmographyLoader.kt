/*
 * Fetches a cast member's combined TMDB credits and posts at most twenty of them to the episode
 * screen on the UI thread. Failures are only logged. SeriesFilmographyLoader wraps the same call
 * as a coroutine block.
 */
package app.iptv.vod

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.api.typeref.TmdbClient
import com.pelmedor.app.iptv.model.tmdb.TmdbCastMember
import com.pelmedor.app.iptv.ui.vod.EpisodeActivity

suspend fun loadSeriesFilmography(member: TmdbCastMember, activity: EpisodeActivity) {
    try {
        val combined = TmdbClient.getService().getPersonCombinedCredits(member.id)
        // Keeps the first 20 entries in sortedItems order, so 7 credits yield 7 and 50 yield 20.
        val filmography = combined.sortedItems.take(20)
        activity.runOnUiThread(EpisodeUiRunnable(activity, filmography, 1))
    } catch (e: Exception) {
        Log.e("EpisodeActivity", "Erro ao buscar filmografia: ${e.message}")
    }
}

/**
 * [loadSeriesFilmography] as a coroutine block; the Java callers launch it with a null continuation.
 */
class SeriesFilmographyLoader(
    private val member: TmdbCastMember,
    private val activity: EpisodeActivity,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadSeriesFilmography(member, activity)
}
