package f4

import android.animation.ValueAnimator
import com.pelmedor.app.iptv.ui.home.theme5.HomeTheme5Activity

/**
 * Theme 5's colour cycle (kind 1): each animated colour tints the glows behind the portals, so
 * they drift through the accent colours together.
 */
class AnimatedColorListener(
    private val kind: Int,
    private val activity: HomeTheme5Activity,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (kind != 1 || activity.isFinishing) return
        val color = animation.animatedValue as Int
        for (glow in activity.secondaryItems) {
            glow.background?.mutate()?.setTint(color)
        }
    }
}
