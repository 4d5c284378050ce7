package splash

import app.auth.XtreamRepository
import com.pelmedor.app.iptv.ui.home.HomeRouter
import com.pelmedor.app.iptv.ui.splash.SplashActivity

/**
 * Refreshes the licence, loads the lists the home screens open with, then opens the home screen
 * of the chosen theme. A list that fails here is fetched again by the screen that shows it.
 */
suspend fun XtreamRepository.loadFullPlaylist(activity: SplashActivity, deviceId: String) {
    activity.checkLicenseSafely(deviceId)
    activity.loadLiveCategories(this)
    activity.fetchVodCategoriesSafely(this)
    activity.firstSeriesCategory(this)
    // Nothing is opened once the splash screen has gone.
    if (activity.isFinishing || activity.isDestroyed) return
    activity.startActivity(HomeRouter.createHomeIntent(activity))
    activity.finish()
}
