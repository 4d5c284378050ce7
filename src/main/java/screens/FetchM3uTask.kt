package screens

import com.pelmedor.app.iptv.ui.login.IboLoginActivity

/**
 * Asks the repository for the QR code status of this device.
 */
internal suspend fun fetchM3uTask(activity: IboLoginActivity): Boolean =
    activity.m3uRepo.fetchQrCodeStatus(activity.deviceIdShort)
