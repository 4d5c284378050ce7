/*
 * Polls home titles through the host's refreshTitles every 20 seconds, logging failures instead of
 * letting them end the loop.
 */
package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import logging.AppLog

internal suspend fun CoroutineScope.HomeTitlesRefresh(
    host: HomeRefreshObserver) {
    runCatching { host.refreshTitles(host.lastValue == null) }
        .onFailure { AppLog.log("Falha ao carregar home_titles: ", it.message, "HomeTitlesRefresh") }
    while (isActive) {
        delay(20000L)
        // Checked again after the delay, because the scope may be cancelled or the activity may
        // start finishing while it sleeps.
        if (!isActive || host.activity.isFinishing) return
        runCatching { host.refreshTitles(false) }
            .onFailure { AppLog.log("Falha ao verificar home_titles: ", it.message, "HomeTitlesRefresh") }
    }
}
