/*
 * Checks for an app update and either shows a prompt through the coordinator or calls onContinue.
 * The gate is checked first, the fetch runs on the IO dispatcher and the prompt runs on the main
 * dispatcher. Whenever no prompt is shown, onContinue is called directly.
 */
package com.pelmedor.app.iptv.ui.update

import androidx.appcompat.app.AppCompatActivity
import app.auth.M3URepo
import com.pelmedor.app.iptv.util.HomeFlowLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AppUpdateChecker {
    suspend fun checkAndPrompt(
        activity: AppCompatActivity,
        coordinator: AppUpdateCoordinator,
        m3uRepo: M3URepo,
        deviceIdShort: String = "",
        onContinue: () -> Unit = {},
    ) {
        if (!AppUpdatePromptGate.shouldPrompt()) {
            onContinue()
            return
        }
        val info = withContext(Dispatchers.IO) {
            m3uRepo.fetchAppUpdate(deviceIdShort)
        }
        // A null fetch result is treated the same as no update being available.
        if (info == null || !info.isUpdateAvailable("5.0.97")) {
            HomeFlowLog.step("app_update sem atualização installed=5.0.97")
            onContinue()
            return
        }
        HomeFlowLog.step("app_update disponível remote=${info.appVersion} installed=5.0.97")
        withContext(Dispatchers.Main) {
            coordinator.promptUpdate(info, onContinue)
        }
    }
}
