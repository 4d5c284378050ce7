package app.home

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The renew button's block for lifecycleScope.launch: runs [updateDialogHandler] for the
 * controller.
 */
class HomeControllerClickAction(
    private val controller: HomeRenewalController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = updateDialogHandler(controller)
}
