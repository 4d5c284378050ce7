package app.update

import app.auth.M3URepo
import com.pelmedor.app.iptv.ui.update.AppUpdateCoordinator
import com.pelmedor.app.iptv.ui.update.AppUpdatePromptGate
import com.pelmedor.app.iptv.util.VersionComparator
import com.pelmedor.app.iptv.util.HomeFlowLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Verifica se o [M3URepo.fetchAppUpdate] informa uma versão mais nova que a instalada e,
 * se houver, mostra o diálogo de atualização.
 */
object UpdateChecker {

    /**
     * @param onNoUpdate chamado quando não há diálogo de atualização a mostrar (sem update ou skip).
     */
    suspend fun checkForUpdate(
        host: AppUpdateCoordinator,
        repo: M3URepo,
        host_slug: String,
        onNoUpdate: () -> Unit
    ) {
        val forceSkip = !AppUpdatePromptGate.shouldPrompt()
        if (forceSkip) {
            onNoUpdate()
            return
        }
        val info = withContext(Dispatchers.IO) {
            repo.fetchAppUpdate(host_slug)
        }
        val hasUpdate = if (null == info) {
            false
        } else if (info.apkUrl.isNullOrBlank()) {
            false
        } else {
            // compara parte a parte a versão remota com a instalada (partes ausentes valem 0)
            val remoteParts = VersionComparator.normalize(info.appVersion)
            val installedParts = VersionComparator.normalize("5.0.126")
            val size = maxOf(remoteParts.size, installedParts.size)
            var cmp = 0
            for (i in 0 until size) {
                val remote = remoteParts.getOrElse(i) { 0 }
                val installed = installedParts.getOrElse(i) { 0 }
                if (remote != installed) {
                    cmp = remote.compareTo(installed)
                    break
                }
            }
            cmp > 0
        }
        if (!hasUpdate) {
            HomeFlowLog.step(
                "app_update sem atualização installed=5.0.126"
            )
            onNoUpdate()
            return
        }
        HomeFlowLog.step(
            "app_update disponível remote=" + info!!.appVersion + " installed=" +
                    "5.0.126"
        )
        withContext(Dispatchers.Main) {
            host.promptUpdate(info, onNoUpdate)

        }
    }
}
