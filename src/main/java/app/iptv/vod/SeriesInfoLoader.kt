/*
 * Requests full series information for the activity's seriesId using the repository credentials.
 * It stores the result on the activity and posts it to the UI with code 10. On failure it posts
 * code 14 with no data instead. SeriesInfoLoader wraps the call for launching in a scope.
 */
package app.iptv.vod

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import media.playback.ActionRunnable
import com.pelmedor.app.iptv.ui.vod.EpisodeActivity

suspend fun loadSeriesInfo(activity: EpisodeActivity) {
    try {
        val info = activity.repository.createService().getSeriesInfo(
            activity.repository.credentials.username,
            activity.repository.credentials.password,
            "get_series_info",
            activity.seriesId
        )
        activity.seriesInfo = info
        activity.runOnUiThread(ActionRunnable(activity, 10, info))
    } catch (e: Exception) {
        // Cancellation is rethrown, so a cancelled scope stops the coroutine instead of showing
        // the error state.
        if (e is CancellationException) throw e
        Log.e("EpisodeActivity", "Erro ao carregar série: ${e.message}")
        activity.runOnUiThread(ActionRunnable(activity, 14, null))
    }
}

/**
 * [loadSeriesInfo] as a coroutine block, for lifecycleScope.launch.
 */
class SeriesInfoLoader(private val activity: EpisodeActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadSeriesInfo(activity)
}
