/*
 * Asks the M3U repository for card settings; GridSpanUpdater runs this on the IO dispatcher.
 */
package app.iptv.vod

import com.pelmedor.app.iptv.ui.vod.VodBrowserActivity

class M3uLoader(private val activity: VodBrowserActivity) {

    suspend fun load() {

        activity.m3uRepo.fetchCardSettings()
    }
}
