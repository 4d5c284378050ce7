package com.pelmedor.app.iptv.ui.login

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import screens.autoCheckLoginTask

/**
 * Posted by scheduleAutoCheck: starts one silent activation check, which posts this runnable again
 * while the check fails.
 */
class AutoCheckRunnable(val activity: IboLoginActivity) : Runnable {
    override fun run() {
        if (activity.navigated || activity.isFinishing || activity.isDestroyed) return
        // A check that is still running posts the next one itself when it fails.
        if (activity.activeJob?.isActive == true) return
        activity.activeJob = activity.lifecycleScope.launch { autoCheckLoginTask(activity) }
    }
}
