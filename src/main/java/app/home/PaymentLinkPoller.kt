/*
 * Polls account renewal state every 30 seconds while its scope is active, showing or hiding
 * renewal views, refreshing the payment link when it changes, and showing the renewal dialog at
 * most once.
 */
package app.home

import android.view.View
import com.pelmedor.app.iptv.data.PlaylistRenewalInfo
import com.pelmedor.app.iptv.data.PlaylistExpiryChecker
import logging.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class PaymentLinkPoller(private val controller: HomeRenewalController) {
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            try {
                // Polling stops once an expired session reports a completed renewal
                if (PlaylistExpiryChecker.isExpired(controller.sessionManager.getAuthResponse()) &&
                    withContext(Dispatchers.IO) { controller.isRenewed() }
                ) {
                    return
                }
                // Compared with the fetched link below; a missing stored value or null link reads
                // as an empty string.
                val paymentLink = controller.sessionManager.prefs.getString("payment_link", "") ?: ""
                val info: PlaylistRenewalInfo = withContext(Dispatchers.IO) { HomeRenewalController.styler.refreshAccountInternal(controller.sessionManager, controller.m3uRepo) }
                val newLink = info.paymentLink ?: ""
                // forceShowRenewal keeps the views shown even when no renewal is required.
                val visible = controller.forceShowRenewal || info.isRenewalRequired()
                for (view in controller.renewalViews) {
                    view.visibility = if (visible) View.VISIBLE else View.GONE
                }
                if (paymentLink != newLink) {
                    controller.updatePaymentLink(info)
                }
                if (controller.showDialogOnLoad && !controller.dialogShown) {
                    // Set before showing, so a failure in showRenewalDialog does not retry the
                    // dialog.
                    controller.dialogShown = true
                    controller.showRenewalDialog(info)
                }
            } catch (e: Throwable) {
                // A caught cancellation still ends the loop, since the following delay then
                // throws.
                AppLog.logFailure("poll falhou: ", e.message, "HomeRenewal")
            }
            delay(30_000L)
        }
    }
}
