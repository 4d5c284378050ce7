package app.pager

import android.app.Activity
import android.os.Handler
import androidx.viewpager2.widget.ViewPager2
import com.pelmedor.app.iptv.ui.home.theme2.HomeTheme2Activity
import com.pelmedor.app.iptv.ui.home.theme3.HomeTheme3Activity
import com.pelmedor.app.iptv.ui.home.theme4.HomeTheme4Activity

/**
 * Moves a home banner pager one page on, wrapping after the last, and posts itself again 5 s
 * later on the screen's handler, which removes it when the list changes or the screen closes.
 * kind picks the screen: 2 theme 2, 4 theme 3, 5 theme 4.
 */
class AutoScrollRunnable(
    private val pages: Int,
    private val kind: Int,
    private val activity: Activity,
) : Runnable {

    override fun run() {
        if (pages <= 0 || activity.isFinishing) return
        val pager: ViewPager2
        val handler: Handler
        when (kind) {
            2 -> (activity as HomeTheme2Activity).let { pager = it.binding.bannerPager; handler = it.handler }
            4 -> (activity as HomeTheme3Activity).let { pager = it.binding.bannerPager; handler = it.mainHandler }
            else -> (activity as HomeTheme4Activity).let { pager = it.binding.bannerPager; handler = it.handler }
        }
        // With 3 pages the pager goes 0, 1, 2, 0.
        pager.currentItem = (pager.currentItem + 1) % pages
        handler.postDelayed(this, 5000L)
    }
}
