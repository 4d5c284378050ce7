package splash

import app.auth.XtreamRepository
import com.pelmedor.app.iptv.ui.splash.SplashActivity

suspend fun SplashActivity.firstSeriesCategory(xtreamRepo: XtreamRepository): Result<*> {
    // An empty list or a blank id succeeds without loading series; any Throwable becomes a
    // failure.
    return xtreamRepo.runCatching {
        // Load the series of the first category, if it has a usable id
        val categoryId = fetchSeriesCategories().firstOrNull()?.categoryId?.takeIf { it.isNotBlank() }
        if (categoryId != null) {
            fetchSeriesByCategory(categoryId, true)
        }
    }
}
