/*
 * Runs one of three screen actions posted to a view, picked by type. Type 5 focuses the first row
 * of a channel list dialog. Type 13 starts an endless slide of the theme 6 scan beam. Type 17
 * calls updateLayout(false) on the theme 8 screen.
 */
package app.tasks

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import app.databinding.DialogChannelListBinding
import com.pelmedor.app.databinding.ActivityHomeTheme6Binding
import com.pelmedor.app.iptv.ui.home.theme6.HomeTheme6Activity
import com.pelmedor.app.iptv.ui.home.theme8.HomeTheme8Activity

/**
 * Screen actions posted to a view (types 5, 13 and 17), chosen by type, casting target to the class
 * that branch expects; any other type does nothing.
 */
class ScreenRunnable(val type: Int, val target: Any) : Runnable {
    override fun run() {
        when (type) {
            5 -> {
                val binding = target as DialogChannelListBinding
                // If row 0 has no view holder, as with an empty list or one not yet laid out,
                // nothing is focused.
                binding.recyclerChannels.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
            }

            13 -> {
                val activity = target as HomeTheme6Activity
                val distance = (activity.binding.header.parent as View).height.toFloat()
                // The stored animator is cancelled first, so a second posting does not leave two
                // slides running.
                activity.headerAnimator?.cancel()
                val binding = activity.binding
                val headerHeight = binding.header.height
                binding.header.translationY = -headerHeight.toFloat()
                // The beam starts its own height above the top and travels to the parent's height;
                // for example, a 40 px beam in a 720 px parent goes from -40 to 720. Each pass
                // takes 5.5 s and then starts again from the top.
                val slide = ObjectAnimator.ofFloat(
                    binding.header,
                    View.TRANSLATION_Y,
                    -binding.header.height.toFloat(),
                    distance
                ).apply {
                    duration = 5500L
                    repeatCount = ObjectAnimator.INFINITE
                    interpolator = LinearInterpolator()
                    start()
                }
                activity.headerAnimator = slide
            }

            17 -> {
                val activity = target as HomeTheme8Activity
                activity.updateLayout(false)
            }
        }
    }
}

// The name these actions give the scan beam of activity_home_theme_6.
private val ActivityHomeTheme6Binding.header get() = scanBeam
