/*
 * Fetches background bytes for the normalized MAC off the main thread and shows them in ivLogo;
 * any failure other than cancellation shows the default background instead.
 */
package app.settings.listeners

import com.pelmedor.app.R
import android.util.Log
import android.widget.ImageView
import app.ui.BrandingImages
import com.pelmedor.app.iptv.ui.settings.SettingsActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SettingsActivity.loadBackground() {
    try {
        val mac = m3uRepo.getNormalizedMac()
        val bytes = withContext(Dispatchers.IO) { loadPlaylistBytes(mac) }
        val bg = findViewById<ImageView>(R.id.ivLogo)
        BrandingImages.loadBackground(this, bg, bytes, false)
    } catch (e: Exception) {
        // Rethrown so a cancelled coroutine stops instead of drawing the fallback.
        if (e is CancellationException) throw e
        Log.e("BGLoad", "Settings loadBackground: ${(e.message)}")
        // Fall back to the default background
        val bg = findViewById<ImageView>(R.id.ivLogo)
        BrandingImages.loadBackground(this, bg, null, false)
    }
}
