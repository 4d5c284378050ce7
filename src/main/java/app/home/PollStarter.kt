package app.home

import androidx.lifecycle.L_2
import kotlinx.coroutines.CoroutineScope

class PollStarter(private val controller: HomeRenewalController) {
    suspend fun run(scope: CoroutineScope) {
        // PaymentLinkPoller is given the scope provided by this block, not the scope argument.
        L_2.d(controller.activity) { PaymentLinkPoller(controller).run(this) }
    }
}
