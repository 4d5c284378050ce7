/*
 * Shows the QR code image only when the repository reports a code for this device, fetching the
 * status on the IO dispatcher.
 */
package screens

import android.view.View
import com.pelmedor.app.iptv.ui.login.IboLoginActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLog

internal suspend fun qrCodeStatusTask(activity: IboLoginActivity) {
    val hasCode = try {
        withContext(Dispatchers.IO) {
            fetchM3uTask(activity)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AppLog.logError("qrcode_status falhou: ", e.message, "IboLogin")
        false
    }
    if (!activity.navigated && !activity.isFinishing && !activity.isDestroyed) {
        activity.binding.ivQrCode.visibility = if (hasCode) View.VISIBLE else View.GONE
    }
}
