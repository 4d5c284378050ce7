/*
 * Downloads the update APK over HTTP on the IO dispatcher into the activity's cache directory,
 * then continues on the caller's context. A null result stands for any download failure and
 * restores the dialog's buttons so the user can retry or postpone. A file result dismisses the
 * active dialog, is stored as the coordinator's pending APK, and goes either to the
 * unknown-sources permission screen or straight to installApk.
 */
package app.update

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.pelmedor.app.iptv.api.ApiClient
import com.pelmedor.app.iptv.data.AppUpdateInfo
import com.pelmedor.app.R
import com.pelmedor.app.iptv.ui.update.AppUpdateCoordinator
import com.pelmedor.app.iptv.util.HomeFlowLog
import app.home.FocusRunnable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File

/**
 * Baixa o APK da atualização; se der certo, inicia a instalação (pedindo antes a permissão
 * de instalar apps, quando preciso), senão mostra a falha e reabilita os botões.
 */
suspend fun updateDialogJob(statusBar: ProgressBar, statusText: TextView, ownerActivity: AppUpdateCoordinator, subtitle: TextView, info: AppUpdateInfo, updateBtn: TextView, laterBtn: TextView) {
    // Every failure collapses to null, so a non-2xx status, a missing body and a thrown exception
    // all reach the same retry branch below.
    val apkFile = withContext(Dispatchers.IO) {
        try {
            // Request.Builder.url throws on a malformed apkUrl, and that exception is caught below
            // like a network error.
            val encodedUrl = Request.Builder().url(info.apkUrl).build()
            ApiClient.gerenciaLazyClient.value.newCall(encodedUrl).execute().use { response ->
                if (!response.isSuccessful) {
                    HomeFlowLog.warn("app_update download HTTP " + response.code, null)
                    return@use null
                }

                val body = response.body ?: return@use null
                // The fixed file name means each download overwrites the previous one in the
                // cache.
                val outFile = File(ownerActivity.activity.cacheDir, "player_new_update.apk")
                outFile.outputStream().use { out ->
                    body.source().inputStream().use { input -> input.copyTo(out) }
                }

                HomeFlowLog.step("app_update download ok size=" + outFile.length())
                outFile
            }
        } catch (e: Throwable) {
            HomeFlowLog.warn("app_update download falhou", e)
            null
        }
    }

    if (null == apkFile) {
        statusBar.visibility = View.GONE
        // The subtitle shows the remote appVersion next to the installed versionName from the
        // package manager.
        statusText.text = ownerActivity.activity.getString(R.string.update_download_failed)
        subtitle.text = ownerActivity.activity.getString(
            R.string.update_new_version_prefix_fmt,
            info.appVersion,
            ownerActivity.activity.packageManager.getPackageInfo(ownerActivity.activity.packageName, 0).versionName
        )
        updateBtn.visibility = View.VISIBLE
        laterBtn.visibility = View.VISIBLE
        updateBtn.isEnabled = true
        laterBtn.isEnabled = true
        updateBtn.post(FocusRunnable(updateBtn, 4))
        return
    }

    statusText.text = ownerActivity.activity.getString(R.string.update_installing)
    subtitle.text = ownerActivity.activity.getString(R.string.update_installing_sub)

    val dialog = ownerActivity.activeDialog
    if (dialog != null) {
        dialog.dismiss()
    }

    // The file is stored before the branch, so it is set whether installation starts now or waits
    // behind the permission screen.
    ownerActivity.pendingApkFile = apkFile
    // From API 26 on, installing needs the unknown-sources grant, so this opens that settings
    // screen for this package instead of installing. Older versions install directly.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && !ownerActivity.activity.packageManager.canRequestPackageInstalls()) {
        ownerActivity.installPermissionLauncher.launch(
            Intent(
                android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + ownerActivity.activity.packageName)
            )
        )
    } else {
        ownerActivity.installApk(apkFile)
    }

}
