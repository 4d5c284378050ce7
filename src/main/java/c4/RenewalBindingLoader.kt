package c4

import com.pelmedor.app.iptv.ui.home.theme2.HomeTheme2Activity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Theme 2's banner list for the given key: the carousel shows it, and the refresher keeps it as
 * the baseline so only a later change redraws. A failed fetch leaves the carousel empty.
 */
class RenewalBindingLoader(
    private val activity: HomeTheme2Activity,
    private val key: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val banners = withContext(Dispatchers.IO) {
            runCatching { activity.m3uRepo.fetchBannerImageUrls(key) }.getOrDefault(emptyList())
        }
        if (activity.isFinishing || activity.isDestroyed) return
        activity.iconLoader.updateBanners(banners)
        HomeTheme2Activity.updateCarousel(activity, banners)
    }
}
