/*
 * Reloads the notice list for the list screen and shows the result on it. Loading runs on the IO
 * dispatcher. The list is stored on the activity before anything else reads it. The UI is touched
 * only if the activity is neither finishing nor destroyed. From there, the read ids go to the
 * adapter, either the list or the empty view is shown, and the unread count is updated.
 * RefreshNoticesCoroutine wraps this call so it can be passed to launch.
 */
package app.notice

import android.view.View
import app.auth.NoticeInfo
import com.pelmedor.app.iptv.ui.notice.NoticeListActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// This suspend function refreshes the list of notices
suspend fun refreshNoticesCoroutine(activity: NoticeListActivity) {
    // Any failure while loading becomes an empty list, so the screen falls through to its
    // empty-state view.
    val newNotices = try {
        withContext(Dispatchers.IO) {
            loadM3uCoroutine(activity)
        }
    } catch (e: Throwable) {
        // fallback: empty list if loading fails
        emptyList<NoticeInfo>()
    }
    activity.notices = newNotices

    if (!activity.isFinishing && !activity.isDestroyed) {
        // Read ids come from a preferences set keyed by the uppercased device MAC and are kept
        // only for notices that are present now; for example, notices {a, b} and stored {b, c}
        // give {b}.
        val currentReadIds = activity.notices.filter { notice ->
            val readIds = activity.m3uRepo.readStore.value.prefs
                .getStringSet("read_ids_${activity.m3uRepo.getDeviceMac().uppercase().uppercase()}", emptySet()) ?: emptySet()
            notice.id in readIds
        }.map { it.id }.toSet()

        activity.adapter.replaceItems(activity.notices, currentReadIds)

        // Exactly one of the list and the empty view ends up visible.
        val hasNotices = activity.notices.isNotEmpty()
        activity.recyclerView.visibility = if (hasNotices) View.VISIBLE else View.GONE
        activity.tvEmpty.visibility = if (!hasNotices) View.VISIBLE else View.GONE

        activity.updateUnreadCount()
    }
}

/**
 * [refreshNoticesCoroutine] as a block for launch: NoticeListActivity starts it when it opens.
 */
class RefreshNoticesCoroutine(
    private val activity: NoticeListActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = refreshNoticesCoroutine(activity)
}
