/*
 * Polls the button style every 20 seconds for the host's lifetime. Each failure is logged, so one
 * bad pass never ends the loop.
 */
package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import logging.AppLog

internal suspend fun CoroutineScope.ButtonStyleRefresh(host: HomeRefreshObserver2) {
    // Forced only while nothing has been applied yet, so the first pass writes even a fingerprint
    // that matches.
    runCatching { HomeRefreshObserver2.applyButtonStyle(host, host.appliedKey == null) }
        .onFailure { AppLog.log("Falha ao carregar button_style: ", it.message, "HomeBtnStyleRefresh") }
    while (isActive) {
        delay(20000L)
        if (!isActive || host.activity.isFinishing) return
        runCatching { HomeRefreshObserver2.applyButtonStyle(host, false) }
            .onFailure { AppLog.log("Falha ao verificar button_style: ", it.message, "HomeBtnStyleRefresh") }
    }
}
