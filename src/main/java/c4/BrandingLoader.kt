package c4

import app.ui.BrandingImages
import com.pelmedor.app.iptv.ui.home.theme2.HomeTheme2Activity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Theme 2's logo and background, fetched one after the other on IO for the given key. A failed
 * fetch shows the default image; the refresher is told what is shown so it redraws only on change.
 */
class BrandingLoader(
    private val activity: HomeTheme2Activity,
    private val key: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val logo = withContext(Dispatchers.IO) { runCatching { activity.m3uRepo.fetchLogo(key) }.getOrNull() }
        val background = withContext(Dispatchers.IO) { runCatching { activity.m3uRepo.fetchBackgroundBytes(key) }.getOrNull() }
        if (activity.isFinishing || activity.isDestroyed) return

        BrandingImages.loadLogo(activity, activity.binding.ivLogo, logo, false)
        BrandingImages.loadBackground(activity, activity.binding.ivBackground, background, false)
        activity.iconLoader.updateLogo(logo)
        activity.iconLoader.updateBackground(background)
    }
}
