/*
 * Fetches background image bytes for the device's normalized MAC on the IO dispatcher and hands
 * them to BrandingImages for the background view. Any failure is logged and the default background
 * is loaded with null bytes.
 */
package app.iptv.vod

import android.util.Log
import app.ui.BrandingImages
import com.pelmedor.app.iptv.ui.vod.VodBrowserActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BackgroundLoader(private val activity: VodBrowserActivity) {

    suspend fun load() {
        try {
            val mac = activity.m3uRepo.getNormalizedMac()
            val bytes = withContext(Dispatchers.IO) {
                BackgroundFetchJob(activity, mac).fetch()
            }
            BrandingImages.loadBackground(
                activity,
                activity.binding.ivBackground,
                bytes,
                false
            )
        } catch (e: Exception) {
            // Cancellation is rethrown so it stops the coroutine instead of falling back to the
            // default image.
            if (e is CancellationException) throw e
            Log.e("BGLoad", "VodBrowser loadBackground: ${e.message}")
            // Sem imagem baixada: usa o fundo padrão
            BrandingImages.loadBackground(activity, activity.binding.ivBackground, null, false)
        }
    }
}
