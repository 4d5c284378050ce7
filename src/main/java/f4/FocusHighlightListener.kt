package f4

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import guide.ChannelAdapter
import com.pelmedor.app.iptv.ui.home.theme5.HomeTheme5Activity
import com.pelmedor.app.iptv.ui.home.theme6.HomeTheme6Activity

/**
 * Focus on a home card lights the glow view paired with it: the glow pulses while the card has
 * focus, and the screen fades it out when focus leaves. kind 0 is theme 5, kind 1 theme 6, kind 2 a live channel row.
 */
class FocusHighlightListener(
    private val owner: Any,
    private val kind: Int,
    private val highlight: Any,
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (kind == 2) {
            // A live channel row: focus shows the channel's name, logo and guide.
            if (hasFocus) (owner as ChannelAdapter).onLongClick.invoke(highlight)
            return
        }
        val highlight = highlight as View
        if (!hasFocus) {
            if (kind == 0) (owner as HomeTheme5Activity).fadeOutFocus(highlight)
            else (owner as HomeTheme6Activity).hideFocusHighlight(highlight)
            return
        }
        highlight.animate().cancel()
        // Full glow, then a slow breath down to 55% and back, until focus moves on.
        val pulse = ObjectAnimator.ofFloat(highlight, View.ALPHA, 1f, 0.55f).apply {
            duration = 900L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }
        if (kind == 0) {
            val screen = owner as HomeTheme5Activity
            screen.focusAnimator?.cancel()
            screen.focusAnimator = pulse
            screen.focusedView = highlight
        } else {
            val screen = owner as HomeTheme6Activity
            screen.focusAnimator?.cancel()
            screen.focusAnimator = pulse
            screen.focusedView = highlight
        }
        pulse.start()
    }
}
