package screens

import com.pelmedor.app.iptv.ui.login.IboLoginActivity

/**
 * Retry button handler: non-silent activation check; re-enables the
 * retry button when done while the screen is still active.
 */
internal suspend fun retryLoginTask(activity: IboLoginActivity) {
    try {
        val isActivated = activity.tryActivate(silent = false)
        if (!isActivated && !activity.navigated &&
            !activity.isFinishing && !activity.isDestroyed
        ) {
            activity.scheduleAutoCheck(immediate = false)
        }
    } finally {
        // Runs even if tryActivate throws, so the button is never left disabled on a live screen.
        if (!activity.navigated && !activity.isFinishing && !activity.isDestroyed) {
            activity.binding.btnProximo.isEnabled = true
        }
    }
}
