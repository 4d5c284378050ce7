package app.iptv.vod

import android.util.Log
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
        // Stored before posting, so it is set when the UI action runs. On failure the previous
        // seriesInfo stays.
        activity.seriesInfo = info
        activity.runOnUiThread(ActionRunnable(activity, 10, info))
    } catch (e: Exception) {
        Log.e("EpisodeActivity", "Erro ao carregar série: ${e.message}")
        // On failure a different UI action is posted, so the screen always gets one.
        activity.runOnUiThread(io.sentry.android.replay.l_2(13, activity))
    }
}
