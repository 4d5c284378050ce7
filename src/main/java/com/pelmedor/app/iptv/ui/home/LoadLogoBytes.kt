/*
 * Fetches logo bytes for a device id via m3uRepo, possibly null; exceptions propagate to the
 * caller.
 */
package com.pelmedor.app.iptv.ui.home

internal suspend fun HomeActivity.loadLogoBytes(deviceIdShort: String): ByteArray? {
    return m3uRepo.fetchLogo(deviceIdShort)
}
