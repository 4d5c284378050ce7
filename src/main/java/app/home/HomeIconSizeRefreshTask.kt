/*
 * Refreshes the home icon size once at once, then again every 20 seconds while the scope is
 * active. The first call forces a refresh when no value has been loaded yet. Errors are logged and
 * the loop goes on. It returns when the scope stops or the activity is finishing.
 */
package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import logging.AppLog

internal class HomeIconSizeRefreshTask(private val observer: HomeRefreshObserver) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val force = observer.lastValue == null
            observer.refreshIconSize(force)
        } catch (t: Throwable) {
            AppLog.warn("Falha ao carregar home_icon_size: ", t.message, "HomeIconSizeRefresh")
        }

        while (scope.isActive) {
            delay(20_000)
            // Checks again after the wait, since the scope may have been cancelled or the activity
            // closed during the delay.
            if (!scope.isActive || observer.activity.isFinishing) return
            try {
                observer.refreshIconSize(force = false)
            } catch (t: Throwable) {
                AppLog.warn("Falha ao verificar home_icon_size: ", t.message, "HomeIconSizeRefresh")
            }
        }
    }
}
