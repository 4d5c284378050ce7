/*
 * Runs the account refresh on HomeRenewalController's shared styler with this runner's session
 * store and repository. The scope is not used.
 */
package app.home

import app.auth.M3URepo
import app.auth.SessionStore
import kotlinx.coroutines.CoroutineScope

internal class HomeRefreshRunner(
    private val settings: SessionStore,
    private val repository: M3URepo,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        HomeRenewalController.styler.refreshAccount0(settings, repository)
    }
}
