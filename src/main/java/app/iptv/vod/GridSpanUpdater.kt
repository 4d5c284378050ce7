/*
 * Fetches card settings on the IO dispatcher, then recomputes the grid column count from the
 * recycler's current width. It then rebinds every item so the new settings take effect.
 */
package app.iptv.vod

import androidx.recyclerview.widget.GridLayoutManager
import com.pelmedor.app.iptv.ui.vod.VodBrowserActivity
import com.pelmedor.app.iptv.ui.vod.recycler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GridSpanUpdater(private val activity: VodBrowserActivity) {

    suspend fun update() {

        withContext(Dispatchers.IO) {

            M3uLoader(activity).load()
        }

        // Returns early, with no rebind, when the layout manager is missing or not a
        // GridLayoutManager.
        val layoutManager = activity.binding.recycler.layoutManager as? GridLayoutManager ?: return

        val newColumns = activity.getColumnCount(activity.binding.recycler.width)

        if (layoutManager.spanCount != newColumns) {

            layoutManager.spanCount = newColumns
        }

        activity.vodAdapter.notifyDataSetChanged()
    }
}
