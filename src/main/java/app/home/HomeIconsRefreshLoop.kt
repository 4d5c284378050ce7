/*
 * Refreshes the home icons once, then checks them again every 20 seconds until the scope is
 * cancelled or the activity finishes. Each failure is logged and the loop carries on.
 */
package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import logging.AppLog

internal class HomeIconsRefreshLoop(
    private val repository: HomeRefreshObserver2,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        runCatching {
            // The first pass forces a refresh only when repository.defaults is null. Later passes
            // never force one.
            repository.refreshIcons(force = repository.defaults == null)
        }.onFailure { throwable ->
            AppLog.e("Falha ao carregar ícones: ", throwable.message, "HomeIconsRefresh")
        }
        // Re-check the icons every 20 seconds while the scope is active.
        while (scope.isActive) {
            delay(20_000L)
            // The activity may finish during the wait, so the loop stops here rather than
            // refreshing a closing screen.
            if (!scope.isActive || repository.activity.isFinishing) return
            runCatching {
                repository.refreshIcons(force = false)
            }.onFailure { throwable ->
                AppLog.e("Falha ao verificar ícones: ", throwable.message, "HomeIconsRefresh")
            }
        }
    }
}
