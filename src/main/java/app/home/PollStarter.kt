/*
 * Starts the payment-link poller inside the activity's started state through whenStarted, which
 * suspends it while the activity is below STARTED.
 */
package app.home

import androidx.lifecycle.whenStarted
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class PollStarter(
    private val controller: HomeRenewalController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.activity.whenStarted { PaymentLinkPoller(controller).run(this) }
    }
}
