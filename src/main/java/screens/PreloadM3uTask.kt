/*
 * Fetches demo mode, then card settings, one after the other.
 */
package screens

import com.pelmedor.app.iptv.ui.login.IboLoginActivity

internal suspend fun preloadM3uTask(activity: IboLoginActivity) {
    activity.m3uRepo.fetchDemoMode()
    activity.m3uRepo.fetchCardSettings()
}
