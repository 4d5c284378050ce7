package screens

import com.pelmedor.app.iptv.ui.login.IboLoginActivity

/**
 * Checks the license for this device id and MAC address.
 */
internal suspend fun registerDeviceTask(activity: IboLoginActivity) =
    activity.m3uRepo.checkLicense(activity.deviceIdShort, activity.macAddress)
