/*
 * Fetches VOD categories, returning a Result so a thrown exception becomes a failure instead.
 */
package splash

import app.auth.XtreamRepository
import com.pelmedor.app.iptv.ui.splash.SplashActivity

suspend fun SplashActivity.fetchVodCategoriesSafely(xtreamRepo: XtreamRepository): Result<*> {
    return runCatching { xtreamRepo.fetchVodCategories() }
}
