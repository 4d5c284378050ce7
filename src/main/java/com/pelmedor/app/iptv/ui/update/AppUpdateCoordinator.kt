/*
 * Shows a full-screen update prompt for an AppUpdateInfo, downloads the APK into the cache
 * directory on request, and hands it to the system package installer. promptUpdate builds the
 * dialog and stores the continuation. The update button runs startDownload, which fetches the file
 * on the IO dispatcher and then calls ensureInstallPermissionAndInstall. When installs from
 * unknown sources are not yet allowed, the settings screen opens through
 * installPermissionLauncher, whose callback reads pendingApkFile, so that field must be set before
 * the launch. continueAfterInstall then runs the stored continuation once.
 */
package com.pelmedor.app.iptv.ui.update

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.pelmedor.app.R
import com.pelmedor.app.iptv.api.ApiClient
import com.pelmedor.app.iptv.data.AppUpdateInfo
import com.pelmedor.app.iptv.util.HomeFlowLog
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * The launcher is registered while the property initializes, so the coordinator must be created
 * before the activity reaches STARTED, as registerForActivityResult requires.
 */
class AppUpdateCoordinator(
    val activity: AppCompatActivity,
) {
    // Ao voltar da tela de permissão, tenta instalar o APK pendente.
    val installPermissionLauncher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            pendingApkFile?.let(::installApk)
            // Runs whatever result the settings screen returned, so the continuation is released
            // even if the user left the permission off.
            continueAfterInstall()
        }

    var activeDialog: Dialog? = null
    var pendingApkFile: File? = null
    /**
     * Continuation from the latest promptUpdate call, consumed once by continueAfterInstall.
     */
    private var pendingOnContinue: (() -> Unit)? = null

    fun promptUpdate(
        info: AppUpdateInfo,
        onContinue: () -> Unit,
    ) {
        // From here on AppUpdatePromptGate.shouldPrompt returns false for the rest of the process.
        AppUpdatePromptGate.markPrompted()
        pendingUpdateInfo = info
        pendingOnContinue = onContinue
        // Dismissing the previous dialog runs its dismiss listener, which clears activeDialog
        // before the new dialog is stored below.
        activeDialog?.dismiss()
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_app_update, null, false)
        dialog.setContentView(dialogView)
        // Back does not close the dialog by itself; the key listener below closes it and calls
        // onContinue, as the later button does.
        dialog.setCancelable(false)

        val root = dialogView.findViewById<View>(R.id.appUpdateDialogRoot)
        val card = dialogView.findViewById<View>(R.id.appUpdateDialogCard)
        val tvTitle = dialogView.findViewById<TextView>(R.id.tvAppUpdateTitle)
        val tvMessage = dialogView.findViewById<TextView>(R.id.tvAppUpdateMessage)
        val progress = dialogView.findViewById<ProgressBar>(R.id.pbAppUpdate)
        val tvStatus = dialogView.findViewById<TextView>(R.id.tvAppUpdateStatus)
        val btnUpdate = dialogView.findViewById<TextView>(R.id.btnAppUpdateAction)
        val btnLater = dialogView.findViewById<TextView>(R.id.btnAppUpdateLater)

        tvTitle.text = activity.getString(R.string.app_update_title)
        tvMessage.text = activity.getString(
            R.string.app_update_message,
            info.appVersion,
            "5.0.97",
        )
        btnUpdate.text = activity.getString(R.string.app_update_yes)
        btnLater.text = activity.getString(R.string.app_update_no)
        progress.isVisible = false
        tvStatus.isVisible = false

        btnUpdate.setOnClickListener {
            startDownload(info, btnUpdate, btnLater, progress, tvStatus, tvMessage)
        }
        btnLater.setOnClickListener {
            dialog.dismiss()
            onContinue()
        }

        // Keeping the containers unfocusable leaves the two buttons as the only D-pad focus
        // targets.
        root.isFocusable = false
        card.isFocusable = false
        setupDialogButtons(dialog, btnUpdate, btnLater)

        // Only the key release is handled, so one back press calls onContinue once rather than on
        // both down and up.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dialog.dismiss()
                onContinue()
                true
            } else {
                false
            }
        }

        dialog.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.setOnDismissListener {
            activeDialog = null
            // The identity check stops an older dialog, dismissed at the start of a newer
            // promptUpdate, from clearing the newer info, because pendingUpdateInfo was already
            // replaced before that dismissal.
            if (pendingUpdateInfo === info) pendingUpdateInfo = null
        }
        activeDialog = dialog
        dialog.show()
    }

    private var pendingUpdateInfo: AppUpdateInfo? = null

    private fun startDownload(
        info: AppUpdateInfo,
        btnUpdate: TextView,
        btnLater: TextView,
        progress: ProgressBar,
        tvStatus: TextView,
        tvMessage: TextView,
    ) {
        // Hiding and disabling the buttons keeps a second tap from starting a parallel download
        // into the same cache file.
        btnUpdate.isEnabled = false
        btnLater.isEnabled = false
        btnUpdate.isVisible = false
        btnLater.isVisible = false
        progress.isVisible = true
        progress.isIndeterminate = true
        tvStatus.isVisible = true
        tvStatus.text = activity.getString(R.string.app_update_downloading)
        tvMessage.text = activity.getString(R.string.app_update_downloading_hint)

        activity.lifecycleScope.launch {
            // OkHttp's execute blocks, so the download runs on the IO dispatcher; lifecycleScope
            // resumes on the main thread for the view updates below and cancels the work if the
            // activity is destroyed.
            val apkFile = withContext(Dispatchers.IO) {
                downloadApk(info.apkUrl)
            }
            // On failure the dialog returns to its initial buttons while keeping the failure
            // status visible, so the user can retry or skip.
            if (apkFile == null) {
                progress.isVisible = false
                tvStatus.text = activity.getString(R.string.app_update_download_failed)
                tvMessage.text = activity.getString(
                    R.string.app_update_message,
                    info.appVersion,
                    "5.0.97",
                )
                btnUpdate.isVisible = true
                btnLater.isVisible = true
                btnUpdate.isEnabled = true
                btnLater.isEnabled = true
                btnUpdate.post { btnUpdate.requestFocus() }
                return@launch
            }
            tvStatus.text = activity.getString(R.string.app_update_installing)
            tvMessage.text = activity.getString(R.string.app_update_installing_hint)
            activeDialog?.dismiss()
            // Stored before the permission check because the launcher callback reads this field
            // after the user returns from settings.
            pendingApkFile = apkFile
            ensureInstallPermissionAndInstall(apkFile)
        }
    }

    /**
     * Yields null for a non-2xx response, a missing body or any exception; for example a 404 logs
     * "HTTP 404" and returns null, and that return inside use still closes the response.
     */
    private suspend fun downloadApk(url: String): File? = runCatching {
        val request = Request.Builder().url(url).build()
        ApiClient.sharedHttpClient.newCall(request).execute().use { resp ->
            if (!resp.isSuccessful) {
                HomeFlowLog.warn("app_update download HTTP ${resp.code}")
                return null
            }
            val body = resp.body ?: return null
            // The fixed name means each download overwrites the previous APK.
            val file = File(activity.cacheDir, "ibo_new_update.apk")
            FileOutputStream(file).use { output ->
                body.byteStream().use { input ->
                    input.copyTo(output)
                }
            }
            HomeFlowLog.step("app_update download ok size=${file.length()}")
            file
        }
    }.getOrElse { err ->
        HomeFlowLog.warn("app_update download falhou", err)
        null
    }

    private fun ensureInstallPermissionAndInstall(apkFile: File) {
        // canRequestPackageInstalls exists only from API 26; on older versions installation is
        // attempted directly.
        val canInstall = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.packageManager.canRequestPackageInstalls()
        } else {
            true
        }
        if (!canInstall) {
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
                data = Uri.parse("package:${activity.packageName}")
            }
            installPermissionLauncher.launch(intent)
            return
        }
        installApk(apkFile)
        continueAfterInstall()
    }

    private fun continueAfterInstall() {
        val next = pendingOnContinue
        // Clearing before invoking makes the continuation run at most once, and a new continuation
        // set from inside it, such as by another promptUpdate, is not wiped afterwards.
        pendingOnContinue = null
        next?.invoke()
    }

    fun installApk(apkFile: File) {
        runCatching {
            // getUriForFile throws if no FileProvider with this authority covers the cache
            // directory; runCatching turns that, and a missing installer activity, into a log
            // line.
            val uri = FileProvider.getUriForFile(
                activity,
                "${activity.packageName}.fileprovider",
                apkFile,
            )
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/vnd.android.package-archive")
                // The read grant lets the installer open the content URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activity.startActivity(intent)
            HomeFlowLog.step("app_update install intent apk=${apkFile.name}")
        }.onFailure { err ->
            HomeFlowLog.warn("app_update install falhou", err)
        }
    }

    private fun setupDialogButtons(dialog: Dialog, btnUpdate: TextView, btnLater: TextView) {
        val centerKeys = setOf(
            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_NUMPAD_ENTER,
        )
        // Acts on ACTION_DOWN only: DPAD_CENTER down calls performClick and consumes the event,
        // while its up event returns false and passes through.
        val keyListener = View.OnKeyListener { v, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@OnKeyListener false
            if (keyCode in centerKeys) {
                v.performClick()
                true
            } else {
                false
            }
        }
        listOf(btnUpdate, btnLater).forEach { button ->
            button.isFocusable = true
            button.isClickable = true
            button.isFocusableInTouchMode = true
            button.setOnKeyListener(keyListener)
        }
        btnUpdate.nextFocusDownId = R.id.btnAppUpdateLater
        btnLater.nextFocusUpId = R.id.btnAppUpdateAction
        dialog.setOnShowListener {
            // Posting delays the focus request until the shown window's views are laid out.
            btnUpdate.post { btnUpdate.requestFocus() }
        }
    }

    /**
     * Closes the prompt without running the continuation.
     */
    fun dismissDialog() {
        activeDialog?.dismiss()
        activeDialog = null
    }
}
