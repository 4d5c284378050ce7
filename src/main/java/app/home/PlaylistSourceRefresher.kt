/*
 * Refreshes the account through the controller's shared styler, using its session and repository.
 */
package app.home

private suspend fun playlistSourceRefresher(controller: HomeRenewalController) =
    HomeRenewalController.styler.refreshAccountInternal(controller.sessionManager, controller.m3uRepo)
