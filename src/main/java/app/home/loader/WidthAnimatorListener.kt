/*
 * Each animation frame sets the sidebar's layout width, and reassigning layoutParams makes the
 * view lay itself out again at that width.
 */
package app.home.loader

import android.animation.ValueAnimator
import com.pelmedor.app.iptv.ui.home.theme8.HomeTheme8Activity

class WidthAnimatorListener(private val activity: HomeTheme8Activity, private val mode: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast needs an animator that produces Int values, such as one from
        // ValueAnimator.ofInt; a float animator would throw ClassCastException.
        val width = animation.animatedValue as Int
        val params = activity.binding.sidebar.layoutParams
        params.width = width
        activity.binding.sidebar.layoutParams = params
    }
}
