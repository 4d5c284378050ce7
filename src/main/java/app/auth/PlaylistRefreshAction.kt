/*
 * Calls HomeRenewalController.styler.refreshAccount0 with its session store and M3U repo.
 */
package app.auth

import app.home.HomeRenewalController

class PlaylistRefreshAction(
    private val store: SessionStore,
    private val state: M3URepo,
) {
    suspend operator fun invoke() {
        HomeRenewalController.styler.refreshAccount0(store, state)
    }
}
