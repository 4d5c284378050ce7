package screens

import com.pelmedor.app.iptv.ui.login.IboLoginActivity
import app.home.HomeRenewalController

/**
 * Account refresh through [HomeRenewalController] with the activity's
 * session manager and repository.
 */
internal suspend fun checkSessionTask(activity: IboLoginActivity) {
    // Nothing is caught here; any failure reaches the caller.
    HomeRenewalController.styler.refreshAccount0(
        activity.sessionManager,
        activity.m3uRepo,
    )
}
