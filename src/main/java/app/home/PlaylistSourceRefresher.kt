package app.home

/**
 * Same call as playlistUrlRefresher, with the return type inferred.
 */
private suspend fun playlistSourceRefresher(controller: HomeRenewalController) =
    HomeRenewalController.refreshAccount(controller.sessionManager, controller.m3uRepo)
