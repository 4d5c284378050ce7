/*
 * Requests VOD details for the activity's streamId, stores them on the activity and posts them to
 * the UI with code 13.
 */
package app.iptv.vod

import android.util.Log
import android.view.View
import android.widget.Toast
import media.playback.ActionRunnable
import com.pelmedor.app.iptv.ui.vod.VodDetailsActivity

suspend fun loadVodInfo(activity: VodDetailsActivity) {
    try {
        val info = activity.repository.createService().getVodInfo(
            activity.repository.credentials.username,
            activity.repository.credentials.password,
            "get_vod_info",
            activity.streamId
        )
        activity.vodInfo = info
        activity.runOnUiThread(ActionRunnable(activity, 13, info))
    } catch (e: Exception) {
        Log.e("VodDetailsActivity", "Erro ao carregar detalhes: ${e.message}")
        // On any failure the overlay is hidden and the synopsis shows an error text, so the screen
        // does not stay stuck in its loading state.
        activity.runOnUiThread {
            activity.loadingOverlay.visibility = View.GONE
            activity.tvSynopsis.text = "Não foi possível carregar os detalhes."
            Toast.makeText(activity, "Erro ao carregar filme", Toast.LENGTH_SHORT).show()
        }
    }
}
