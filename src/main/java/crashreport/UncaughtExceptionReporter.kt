package crashreport

import android.util.Log
import com.pelmedor.app.iptv.util.DiagLogTunnel

/**
 * Default uncaught exception handler of the app. The crash is logged and sent through the
 * diagnostic tunnel (synchronously, as a fatal event), then handed to [previous], the handler that
 * was in place before, so the usual crash handling still runs. Kind 0 is the application handler.
 */
class UncaughtExceptionReporter(
    private val kind: Int,
    private val previous: Thread.UncaughtExceptionHandler?,
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, error: Throwable) {
        try {
            Log.e(TAG, "crash kind=$kind thread=${thread.name}", error)
            DiagLogTunnel.emit(TAG, "crash thread=${thread.name} ${Log.getStackTraceString(error)}", true)
        } catch (_: Throwable) {
            // Reporting must never stop the crash from reaching the previous handler.
        }
        previous?.uncaughtException(thread, error)
    }

    private companion object {
        const val TAG = "IBO_CRASH"
    }
}
