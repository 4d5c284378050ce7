package app.home

import androidx.lifecycle.whenStarted
import kotlinx.coroutines.CoroutineScope

class PollStarter(private val controller: HomeRenewalController) {
    suspend fun run(scope: CoroutineScope) {
        // PaymentLinkPoller is given the scope provided by this block, not the scope argument.
        controller.activity.whenStarted { PaymentLinkPoller(controller).run(this) }
    }
}
