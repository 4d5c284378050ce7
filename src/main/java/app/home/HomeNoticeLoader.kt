/*
 * Fetches the active notice on the IO dispatcher and opens it as a dialog. It opens only if the
 * notice is an urgent modal, has not already been shown, and the activity is still alive. The
 * class wraps this as a launchable block.
 */
package app.home

import android.app.Activity
import app.notice.NoticeDialogKt.showNoticeDialog
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun homeNoticeLoader(activity: Activity, m3uRepo: app.auth.M3URepo) {
    // A failed fetch is logged and ends the load with no dialog.
    val active = try { withContext(Dispatchers.IO) { configLoader(m3uRepo) } }
        catch (e: Throwable) { android.util.Log.e("HomeNotice", "fetch falhou: ${e.message}"); return }

    val finalNotice = active ?: return

    if (!finalNotice.urgentModal) return
    // Não reabre o mesmo aviso urgente já exibido
    if (finalNotice.id == app.tls.UrgentNoticeState.lastShownId) return
    if (activity.isFinishing || activity.isDestroyed) return
    // The id is recorded before the dialog opens, so a later run with the same notice returns
    // early.
    app.tls.UrgentNoticeState.lastShownId = finalNotice.id
    showNoticeDialog(activity, finalNotice)
}

/**
 * [homeNoticeLoader] as a block for launch: the renewal controller starts it when notices are on.
 */
class HomeNoticeLoader(
    private val activity: Activity,
    private val m3uRepo: app.auth.M3URepo,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = homeNoticeLoader(activity, m3uRepo)
}
