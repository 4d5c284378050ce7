/*
 * Records Home-flow diagnostics as Sentry breadcrumbs, each prefixed with current heap usage and
 * redacted through DiagLogTunnel.redact. When warn is given a Throwable, it also writes to logcat,
 * forwards the payload to DiagLogTunnel.emit and captures the exception in Sentry.
 */
package com.pelmedor.app.iptv.util

import android.util.Log
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel

/**
 * Lightweight breadcrumbs for the Home navigation diagnostic flow.
 * Portal credentials are redacted via DiagLogTunnel.redact.
 */
object HomeFlowLog {
    const val TAG = "IBO_HOME"
    /**
     * A blank DSN turns off both breadcrumbs and exception capture.
     */
    private const val SENTRY_DSN = "https://PUBLIC_KEY@o0.ingest.sentry.example/0"

    fun step(message: String) {
        val line = "${memory()} $message"
        addBreadcrumb(line, SentryLevel.INFO)
    }

    fun warn(message: String, error: Throwable? = null) {
        val prefix = memory()
        // Missing error parts become empty strings, and trim removes the spaces they leave at the
        // end.
        val payload = "$prefix $message ${error?.javaClass?.simpleName.orEmpty()} ${error?.message.orEmpty()}".trim()
        addBreadcrumb(payload, SentryLevel.WARNING)
        if (error == null) return
        Log.w(TAG, DiagLogTunnel.redact("${memory()} $message"), error)
        DiagLogTunnel.emit(TAG, payload, false)
        if (SENTRY_DSN.trim().isNotEmpty()) {
            Sentry.captureException(error)
        }
    }

    fun memory(): String {
        val runtime = Runtime.getRuntime()
        // Used heap is total minus free, in KiB. With 64 MiB total and 16 MiB free, usedKb is
        // 49152.
        val usedKb = (runtime.totalMemory() - runtime.freeMemory()) / 1024
        val maxKb = runtime.maxMemory() / 1024
        return "[mem ${usedKb}k/${maxKb}k]"
    }

    private fun addBreadcrumb(message: String, level: SentryLevel) {
        if (SENTRY_DSN.trim().isEmpty()) return
        val crumb = Breadcrumb().apply {
            category = TAG
            this.level = level
            // Redaction happens before the cut to 250 chars, so a credential cannot survive
            // half-masked.
            this.message = DiagLogTunnel.redact(message).take(250)
        }
        Sentry.addBreadcrumb(crumb)
    }
}
