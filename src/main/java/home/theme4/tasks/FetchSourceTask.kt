/*
 * Suspending wrapper that gets logo bytes, possibly null, for the URL from the activity's
 * repository.
 */
package home.theme4.tasks

import com.pelmedor.app.iptv.ui.home.theme4.HomeTheme4Activity

class FetchSourceTask(
    private val activity: HomeTheme4Activity,
    private val url: String,
) {
    suspend fun run(): ByteArray? = activity.m3uRepo.fetchLogo(url)
}
