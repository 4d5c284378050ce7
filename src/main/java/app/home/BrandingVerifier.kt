/*
 * Runs the periodic branding check for a BrandingRefresher until its coroutine is cancelled, the
 * theme changes or the activity finishes.
 */
package app.home

import logging.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class BrandingVerifier(private val state: BrandingRefresher) {
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive && !state.themeChanged) {
            // The wait comes first, so the first check happens 20 seconds after start.
            delay(20_000L)
            if (!scope.isActive || state.themeChanged || state.activity.isFinishing) return
            // A failed check is logged and the loop goes on.
            runCatching { state.loadBranding() }.onFailure { e ->
                AppLog.logFailure("Falha ao verificar branding: ", e.message, "BrandingRefresh")
            }
        }
    }
}
