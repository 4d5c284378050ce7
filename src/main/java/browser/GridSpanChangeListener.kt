package browser

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelmedor.app.iptv.ui.vod.SeriesBrowserActivity
import com.pelmedor.app.iptv.ui.vod.VodBrowserActivity

/**
 * Keeps the poster grid's span in step with its width. kind 0 is the series browser and 1 the
 * movie browser; the span changes only when the width does.
 */
class GridSpanChangeListener(
    private val recyclerView: RecyclerView,
    private val activity: Any,
    private val kind: Int,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        if (right - left == oldRight - oldLeft) return
        val layoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return
        val columns = when (kind) {
            0 -> (activity as SeriesBrowserActivity).getColumnCount(right - left)
            else -> (activity as VodBrowserActivity).getColumnCount(right - left)
        }
        if (layoutManager.spanCount != columns) layoutManager.spanCount = columns
    }
}
