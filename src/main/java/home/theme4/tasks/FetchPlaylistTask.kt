/*
 * Suspending wrapper that gets the banner image URLs for the given URL from the activity's
 * repository.
 */
package home.theme4.tasks

import com.pelmedor.app.iptv.ui.home.theme4.HomeTheme4Activity

class FetchPlaylistTask(
    private val activity: HomeTheme4Activity,
    private val url: String,
) {
    suspend fun run(): List<String> = activity.m3uRepo.fetchBannerImageUrls(url)
}
