/*
 * Fetches logo and background bytes on the IO dispatcher, then in the caller's context hands them
 * to the image loaders and to the status observer when present.
 */
package home.theme4.tasks

import android.widget.ImageView
import app.ui.BrandingImages
import com.pelmedor.app.iptv.ui.home.theme4.HomeTheme4Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadThemeImagesTask(
    private val activity: HomeTheme4Activity,
    private val url: String,
) {
    suspend fun run() {
        val logoBytes: ByteArray? = withContext(Dispatchers.IO) {
            FetchSourceTask(activity, url).run()
        }
        // This fetch starts only after the logo fetch returns, so the two downloads run one after
        // the other.
        val bgBytes: ByteArray? = withContext(Dispatchers.IO) {
            FetchGroupsTask(activity, url).run()
        }

        BrandingImages.loadLogo(activity, activity.binding.ivLogo as ImageView, logoBytes, false)
        BrandingImages.loadBackground(activity, activity.binding.ivBackground, bgBytes, false)
        activity.statusObserver?.updateLogo(logoBytes)
        activity.statusObserver?.updateBackground(bgBytes)
    }
}
