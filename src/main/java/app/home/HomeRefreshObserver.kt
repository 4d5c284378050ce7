/*
 * Keeps either the home icon size or the home titles flag in step with the portal while the screen
 * is started. Each refresh fetches on IO, saves the value to preferences and applies it to the
 * views on the main thread. On start the observer launches one job in the lifecycle scope, and it
 * cancels that job on stop and on destroy.
 */
package app.home

import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.pelmedor.app.iptv.data.HomeIconSize
import com.pelmedor.app.iptv.data.HomeTitlesConfig
import app.auth.M3URepo
import app.auth.SessionStore
import app.messaging.PrefsStore
import app.ui.FullscreenActivity
import com.pelmedor.app.iptv.ui.home.HomeIconSizeBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// kind 0 refreshes the home icon size, kind 1 refreshes the home titles.
internal class HomeRefreshObserver private constructor(
    @JvmField internal val activity: FullscreenActivity,
    private val settings: SessionStore,
    internal val repository: M3URepo,
    @JvmField internal val items: List<View>,
    private val kind: Int,
) : DefaultLifecycleObserver {
    /**
     * Kind 0 uses preferences file 4 and any other kind uses file 6, which is the file
     * attachTitles reads.
     */
    private val prefs = PrefsStore(activity, if (kind == 0) 4 else 6)
    private var pendingJob: Job? = null
    /**
     * Holds the last saved value as text. It starts as null, so the first fetched value is always
     * saved and applied.
     */
    internal var lastValue: String? = null

    constructor(
        activity: FullscreenActivity,
        settings: SessionStore,
        repository: M3URepo,
        items: List<View>,
    ) : this(activity, settings, repository, items, 0)

    /**
     * Overload resolution picks this constructor, kind 1, when the static type is ArrayList, as in
     * attachTitles. Any other List gets kind 0.
     */
    constructor(
        activity: FullscreenActivity,
        settings: SessionStore,
        repository: M3URepo,
        items: ArrayList<View>,
    ) : this(activity, settings, repository, items, 1)

    suspend fun refreshIconSize(force: Boolean) {
        if (activity.isFinishing || activity.isDestroyed || items.isEmpty()) return
        // With no active playlist URL, the normalized MAC is sent instead.
        val url = settings.activePlaylistUrl().ifBlank { repository.getNormalizedMac() }
        // A failed fetch leaves the saved and applied size as it is.
        val size = withContext(Dispatchers.IO) { repository.fetchHomeIconSize(url) } ?: return
        // Checked again because the activity may finish during the IO fetch.
        if (activity.isFinishing || activity.isDestroyed) return
        // Zero or less means 100 percent. Other values are clamped, so 200 becomes 150 and 50
        // becomes 70.
        val percent = when {
            size.percent <= 0 -> 100
            else -> size.percent.coerceIn(70, 150)
        }
        val updated = HomeIconSize(percent)
        val value = percent.coerceIn(70, 150).toString()
        // An unforced call with an unchanged value stops here, before it writes preferences or
        // touches the views.
        if (!force && value == lastValue) return
        prefs.preferences.edit().putInt("home_icon_size_percent", percent).apply()
        lastValue = value
        Log.i("HomeIconSizeRefresh", "home_icon_size=$percent%")
        // Only ImageView items are resized.
        withContext(Dispatchers.Main) { HomeIconSizeBinder.apply(items.filterIsInstance<ImageView>(), com.pelmedor.app.iptv.data.HomeIconSize(updated.percent)) }
    }

    suspend fun refreshTitles(force: Boolean) {
        if (activity.isFinishing || activity.isDestroyed || items.isEmpty()) return
        val url = settings.activePlaylistUrl().ifBlank { repository.getNormalizedMac() }
        val titles = withContext(Dispatchers.IO) { repository.fetchHomeTitles(url) } ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        val enabled = titles.showHomeTitles
        val updated = HomeTitlesConfig(enabled)
        val value = enabled.toString()
        // Same change check as the icon size, comparing "true" or "false" with the last saved
        // text.
        if (!force && value == lastValue) return
        prefs.preferences.edit().putBoolean("show_home_titles", enabled).apply()
        lastValue = value
        Log.i("HomeTitlesRefresh", "home_titles show=$enabled")
        withContext(Dispatchers.Main) { HomeTitlesBinder.applyConfig(ArrayList(items), updated) }
    }

    override fun onCreate(owner: LifecycleOwner) = Unit
    override fun onResume(owner: LifecycleOwner) = Unit
    override fun onPause(owner: LifecycleOwner) = Unit
    override fun onStart(owner: LifecycleOwner) {
        // A job that is still running is kept, so repeated starts never launch a second refresh.
        if (pendingJob?.isActive != true) {
            pendingJob = activity.lifecycleScope.launch {
                if (kind == 0) HomeIconSizeRefreshTask(this@HomeRefreshObserver)(this) else HomeTitlesRefresh(this@HomeRefreshObserver)
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        pendingJob?.cancel()
        pendingJob = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        pendingJob?.cancel()
        pendingJob = null
        // Only the titles observer clears the icon sources that HomeButtonStyler kept. For an item
        // that is not an ImageView, the first image inside it is used, if there is one.
        if (kind != 0) {
            items.forEach { item ->
                val image = item as? ImageView ?: com.pelmedor.app.iptv.ui.home.HomeIconBinder.firstImage(item)
                image?.let(HomeButtonStyler.lastIconSrcByImageView::remove)
            }
        }
        owner.lifecycle.removeObserver(this)
    }

    companion object {
        /**
         * Home titles for the given buttons: the saved setting is shown at once, then the
         * observer keeps it in step with the portal while the screen is started.
         */
        @JvmStatic
        fun attachTitles(
            activity: FullscreenActivity,
            settings: SessionStore,
            repository: M3URepo,
            items: List<View>,
        ): HomeRefreshObserver {
            // Copying the list makes the constructor call below resolve to kind 1.
            val views = ArrayList(items)
            if (views.isNotEmpty() && !activity.isFinishing) {
                // Titles default to shown when nothing is saved yet.
                val show = PrefsStore(activity, 6).preferences.getBoolean("show_home_titles", true)
                HomeTitlesBinder.applyConfig(views, HomeTitlesConfig(show))
            }
            return HomeRefreshObserver(activity, settings, repository, views).also { activity.lifecycle.addObserver(it) }
        }
    }
}
