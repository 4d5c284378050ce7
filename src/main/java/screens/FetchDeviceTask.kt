package screens

import com.pelmedor.app.iptv.ui.login.IboLoginActivity

/**
 * Fetches the settings theme from the repository.
 */
internal suspend fun fetchDeviceTask(activity: IboLoginActivity) =
    activity.m3uRepo.fetchSettingsTheme(activity.deviceIdShort)
