/*
 * Returns the repository's background image bytes for the given MAC, or null.
 */
package app.settings.listeners

import com.pelmedor.app.iptv.ui.settings.SettingsActivity

suspend fun SettingsActivity.loadPlaylistBytes(mac: String): ByteArray? {
    return m3uRepo.fetchBackgroundBytes(mac)
}
