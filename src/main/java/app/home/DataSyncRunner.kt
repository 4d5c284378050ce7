/*
 * Runs the playlist router's launch routing with the controller's activity, session and
 * repository.
 */
package app.home

private suspend fun dataSyncRunner(controller: HomeRenewalController) =
    app.expired.PlaylistRouter.routeOnLaunch(
        controller.activity,
        controller.sessionManager,
        controller.m3uRepo
    )
