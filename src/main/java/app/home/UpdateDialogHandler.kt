/*
 * Refreshes the account's renewal info on the IO dispatcher, then acts on its payment link. On a
 * TV, the controller shows a QR payment dialog. On other devices, the link opens through
 * ACTION_VIEW. With no link, the expired-playlist screen replaces the whole task.
 */
package app.home

import android.content.Intent
import android.net.Uri
import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.ui.expired.ExpiredPlaylistActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun updateDialogHandler(controller: HomeRenewalController) {
    val account = withContext(Dispatchers.IO) {
        playlistUrlRefresher(controller)
    }
    
    if (account.hasPaymentLink) {
        val url = account.paymentLink
        // If hasPaymentLink is true but the link is null, nothing happens.
        if (url != null) {
            val act = controller.activity
            val uiModeManager = act.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
            // Either the television UI mode or the leanback feature alone is enough to choose the
            // QR dialog.
            val isTv = (uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) ||
                       act.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
            
            if (isTv) {
                controller.showDialog(
                    act.getString(R.string.payment_qr_title),
                    act.getString(R.string.payment_qr_description_1),
                    account,
                    true,
                    false
                )
            } else {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                act.startActivity(intent)
            }
        }
    } else {
        val act = controller.activity
        val intent = android.content.Intent(act, ExpiredPlaylistActivity::class.java)
        // CLEAR_TASK with NEW_TASK, plus finishAffinity, leaves the expired screen as the only
        // activity; auto_check_renewal is false here.
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK or android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("auto_check_renewal", false)
        act.startActivity(intent)
        act.finishAffinity()
    }
}
