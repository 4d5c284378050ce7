package screens

import com.pelmedor.app.iptv.ui.login.IboLoginActivity

/**
 * Silent activation check. If it fails and the screen is still active,
 * the auto-check runnable is posted again after 8 seconds.
 */
internal suspend fun autoCheckLoginTask(activity: IboLoginActivity) {
    val success = activity.tryActivate(silent = true)
    // Retry only while the screen is live and has not navigated; otherwise polling stops.
    if (!success && !activity.navigated &&
        !activity.isFinishing && !activity.isDestroyed
    ) {
        activity.mainHandler.postDelayed(activity.autoCheckRunnable, 8000L)
    }
}
