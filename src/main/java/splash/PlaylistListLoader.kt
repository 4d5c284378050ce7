/*
 * Fetches live categories, returning a Result holding the list or the thrown exception.
 */
package splash

import app.auth.XtreamRepository
import com.pelmedor.app.iptv.ui.splash.SplashActivity

suspend fun SplashActivity.loadLiveCategories(xtreamRepo: XtreamRepository): Result<List<*>> {
    return runCatching { xtreamRepo.fetchLiveCategories() }
}
