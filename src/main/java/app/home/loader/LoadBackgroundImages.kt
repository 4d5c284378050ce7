/*
 * Fetches logo and background image bytes for one URL on the IO dispatcher. It then shows them in
 * the sidebar logo and background views, and passes them to the activity's branding refresher when
 * one is set.
 */
package app.home.loader

import app.ui.BrandingImages
import com.pelmedor.app.iptv.ui.home.theme8.HomeTheme8Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadBackgroundImages(private val activity: HomeTheme8Activity, private val url: String) : suspend (CoroutineScope) -> Unit {

    /**
     * Lets an instance serve as a suspend block that takes a CoroutineScope; the scope argument is
     * ignored and the work is done by load.
     */
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        // The two fetches run one after the other, and the view updates below run on the caller's
        // context, which therefore has to be one that may touch views.
        val logoBytes = withContext(Dispatchers.IO) { activity.m3uRepo.fetchLogo(url) }
        val backgroundBytes = withContext(Dispatchers.IO) { activity.m3uRepo.fetchBackgroundBytes(url) }
        val binding = activity.binding
        BrandingImages.loadLogo(activity, binding.ivSidebarLogo, logoBytes, false)
        BrandingImages.loadBackground(activity, binding.ivBackground, backgroundBytes, false)
        activity.brandingRefresher?.updateLogo(logoBytes)
        activity.brandingRefresher?.updateBackground(backgroundBytes)
    }
}
