package home.theme3.tasks

import android.widget.ImageView
import app.ui.BrandingImages
import com.pelmedor.app.iptv.ui.home.theme3.HomeTheme3Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Orquestra o carregamento de logo e background do tema.
 * Em background baixa as imagens (FetchSourceTask e FetchGroupsTask),
 * depois atualiza a UI (logo na sidebar, background) e o badge de notificações.
 */
class LoadThemeImagesTask(
    private val activity: HomeTheme3Activity,
    private val url: String,
) {
    suspend fun run() {
        // The logo and background are fetched in sequence, both from the same URL. No view changes
        // until both finish.
        val logoBytes: ByteArray? = withContext(Dispatchers.IO) {
            FetchSourceTask(activity, url).run()
        }
        val bgBytes: ByteArray? = withContext(Dispatchers.IO) {
            FetchGroupsTask(activity, url).run()
        }

        // If either fetch throws, neither the views nor the badge are updated.
        BrandingImages.loadLogo(activity, activity.binding.ivSidebarLogo as ImageView, logoBytes, false)
        BrandingImages.loadBackground(activity, activity.binding.ivBackground, bgBytes, false)
        activity.notificationBadge?.updateLogo(logoBytes)
        activity.notificationBadge?.updateBackground(bgBytes)
    }
}
