/*
 * Hands launch routing to PlaylistRouter using the controller's activity, session and repository.
 */
package app.home

import app.expired.PlaylistRouter

class RenewalLoader(private val controller: HomeRenewalController) {
    suspend fun run() {
        PlaylistRouter.routeOnLaunch(controller.activity, controller.sessionManager, controller.m3uRepo)
    }
}
