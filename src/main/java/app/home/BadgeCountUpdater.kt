/*
 * Loads the unread-notice count on the IO dispatcher and shows it on a badge view; the class wraps
 * that load as a block for launch.
 */
package app.home

import android.view.View
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun badgeCountUpdater(badgeCount: TextView, m3uRepo: app.auth.M3URepo) {
    val count = try {
        withContext(Dispatchers.IO) { refreshStateLoader(m3uRepo) }
    } catch (e: Throwable) {
        0
    }
    // A failed load becomes 0 and hides the badge; counts above 99 show as "99+", so 150 displays
    // "99+".
    badgeCount.text = if (count > 99) "99+" else "$count"
    badgeCount.visibility = if (count <= 0) View.GONE else View.VISIBLE
}

/**
 * [badgeCountUpdater] as a block for launch: TextLifecycleObserver starts it on each resume.
 */
class BadgeCountUpdater(
    private val badgeCount: TextView,
    private val m3uRepo: app.auth.M3URepo,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Unit>? = null,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = badgeCountUpdater(badgeCount, m3uRepo)
}
