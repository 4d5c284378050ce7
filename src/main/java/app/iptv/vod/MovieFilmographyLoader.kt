package app.iptv.vod

import android.util.Log
import app.api.typeref.TmdbClient
import com.pelmedor.app.iptv.model.tmdb.TmdbCastMember
import com.pelmedor.app.iptv.ui.vod.VodDetailsActivity

suspend fun loadMovieFilmography(member: TmdbCastMember, activity: VodDetailsActivity) {
    try {
        val combined = TmdbClient.getService().getPersonCombinedCredits(member.id)
        // Shows at most 20 entries. Fewer, even none, are posted as they are.
        val filmography = combined.sortedItems.take(20)
        activity.runOnUiThread(VodDetailsUpdater(activity, filmography, 1))
    } catch (e: Exception) {
        // Errors are only logged, and no UI update is posted.
        Log.e("VodDetailsActivity", "Erro ao buscar filmografia: ${e.message}")
    }
}
