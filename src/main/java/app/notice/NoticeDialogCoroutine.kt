package app.notice

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import app.auth.M3URepo
import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.ui.notice.NoticeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Standalone suspend function supporting two modes
suspend fun noticeDialogCoroutine(
    showDialog: Boolean,
    activity: NoticeActivity,
    repo: M3URepo,
    url: String?
) {
    // Only the fetch runs on the IO dispatcher. The dialog work below stays on the caller's
    // context.
    val notice = withContext(Dispatchers.IO) {
        fetchNoticeCoroutine(repo, url)
    }

    // A notice whose title and body are both blank counts as no notice.
    if (notice != null && (notice.title.isNotBlank() || notice.body.isNotBlank())) {
        // Case 1: Prepare the builder
        val builder = AlertDialog.Builder(activity)
            .setTitle(notice.title.ifBlank { activity.getString(R.string.notice_title) })
            .setMessage(notice.body)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                activity.finish()
            }
            .setOnDismissListener {
                // Any dismissal closes the activity, including back or an outside tap, not only
                // the OK button.
                activity.finish()
            }

        // Case 2: Add third button if url exists
        val hasUrl = !notice.actionButtonUrl.isNullOrBlank()

        if (hasUrl) {
            val label = notice.actionButtonLabel
            val buttonText = if (!label.isNullOrBlank()) label else activity.getString(R.string.notice_action)
            // If the link cannot be opened, the error is only logged and the dialog still closes.
            builder.setNeutralButton(buttonText) { _, _ ->
                // Open the action link
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(notice.actionButtonUrl))
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // The activity may have finished while the fetch ran. Showing a dialog on it then would
        // throw, so the dialog is skipped.
        if (!activity.isFinishing && !activity.isDestroyed) {
            builder.create().show()
        }

    } else if (showDialog && !activity.isFinishing && !activity.isDestroyed) {
        // Case 3: Show "No notices available" when no data was found
        AlertDialog.Builder(activity)
            .setTitle(activity.getText(R.string.notice_title))
            .setMessage(activity.getText(R.string.no_notices))
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
            .setOnDismissListener {
                // OK only dismisses, so this listener is what finishes the activity.
                activity.finish()
            }
            .create()
            .show()

    } else {
        // Case 4: Silent finish (no data, no dialog wanted)
        activity.finish()
    }
}

/**
 * [noticeDialogCoroutine] as a block for launch: NoticeActivity starts it for the notice it was
 * opened with.
 */
class NoticeDialogCoroutine(
    private val showDialog: Boolean,
    private val activity: NoticeActivity,
    private val repo: M3URepo,
    private val url: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = noticeDialogCoroutine(showDialog, activity, repo, url)
}
