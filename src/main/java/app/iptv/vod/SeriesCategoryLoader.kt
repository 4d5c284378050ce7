/*
 * Loads the series of one category off the main thread, then refreshes the browser screen: it sets
 * the list items and the item count, clears the search field, hides the progress bar and scrolls
 * back to the top. The activity's pendingRestore flag decides whether the load bypasses cached
 * data, and each call consumes that flag.
 */
package app.iptv.vod

import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import logging.AppLog
import com.pelmedor.app.iptv.model.Category
import com.pelmedor.app.iptv.ui.vod.SeriesBrowserActivity
import com.pelmedor.app.iptv.ui.vod.progressBar
import com.pelmedor.app.iptv.ui.vod.searchInput
import com.pelmedor.app.iptv.ui.vod.seriesList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadSeriesCategory(
    activity: SeriesBrowserActivity,
    category: Category,
) {
    try {
        // The flag is read and then reset, so only the first load after it is set forces a
        // refresh, and later category switches pass false.
        val forceRefresh = activity.pendingRestore
        activity.pendingRestore = false

        // Only the fetch runs on the IO dispatcher; the view updates after it resume in the
        // caller's context, so callers must be on the main thread.
        val series = withContext(Dispatchers.IO) {
            loadSeriesList(category = category, activity = activity, forceRefresh = forceRefresh)
        }
        activity.items = series
        (activity.binding.searchInput as EditText).text?.clear()
        activity.seriesAdapter.setItems(series)
        activity.showItemCount(series.size)
        (activity.binding.progressBar as ProgressBar).visibility = View.GONE
        (activity.binding.seriesList as RecyclerView).scrollToPosition(0)
    } catch (e: Throwable) {
        (activity.binding.progressBar as ProgressBar).visibility = View.GONE
        // On failure the spinner is hidden, but the list and the items keep their previous
        // contents.
        AppLog.log("Falha ao carregar categoria: ", e.message, "SeriesBrowser")
    }
}
