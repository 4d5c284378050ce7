/*
 * Refreshes the account and returns its renewal info, which updateDialogHandler reads for the
 * payment link.
 */
package app.home

internal suspend fun playlistUrlRefresher(controller: HomeRenewalController): com.pelmedor.app.iptv.data.PlaylistRenewalInfo =
    HomeRenewalController.styler.refreshAccountInternal(controller.sessionManager, controller.m3uRepo)
