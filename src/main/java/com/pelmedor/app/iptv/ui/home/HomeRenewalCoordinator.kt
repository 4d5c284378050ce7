/*
 * Runs the playlist renewal flow on a home screen: it shows or hides renewal buttons, keeps the
 * payment link fresh and presents a full-screen renewal dialog with a QR code on TVs. bind() wires
 * each button's click handler and starts a loop that runs while the activity is at least STARTED.
 * Every 30 seconds that loop checks expiry, refreshes renewal info on the IO dispatcher, updates
 * button visibility and patches an open dialog when the link changed. showPromptDialog records the
 * open dialog in activeDialog and activeDialogContent, and dismissal clears them. Each call to
 * bind() launches another polling coroutine.
 */
package com.pelmedor.app.iptv.ui.home

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.pelmedor.app.R
import app.auth.M3URepo
import com.pelmedor.app.iptv.data.PlaylistExpiryChecker
import com.pelmedor.app.iptv.data.PlaylistRenewalInfo
import com.pelmedor.app.iptv.data.SessionManager
import com.pelmedor.app.iptv.ui.expired.ExpiredPlaylistNavigator
import com.pelmedor.app.iptv.util.DeviceUiUtils
import com.pelmedor.app.iptv.util.QrCodeGenerator
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Central do fluxo de renovação.
 */
class HomeRenewalCoordinator(
    private val activity: AppCompatActivity,
    private val sessionManager: SessionManager,
    private val m3uRepo: M3URepo,
    private val renewalButton: View?,
    private val showExpiryPrompt: Boolean = true,
    private val alwaysShowRenewalButton: Boolean = false,
    private val extraRenewalButtons: List<View> = emptyList()
) {
    /**
     * Set before the first prompt check, so the expiry prompt is considered at most once per
     * coordinator, even across lifecycle restarts and even when the gate declines.
     */
    private var expiryPromptChecked = false
    /**
     * Reference to the currently shown dialog; null when none is open.
     */
    private var activeDialog: Dialog? = null
    /**
     * Inflated root of the open dialog, used by refreshOpenDialogIfNeeded to find views; null
     * means there is nothing to patch.
     */
    private var activeDialogContent: View? = null

    /**
     * distinct() drops a view passed both as renewalButton and in extraRenewalButtons, so no
     * button is handled twice.
     */
    private val renewalButtons: List<View> = listOfNotNull(renewalButton)
        .plus(extraRenewalButtons)
        .distinct()

    companion object {
        // Pause between poll iterations; the first iteration runs immediately because the delay
        // comes at the end of the loop.
        private const val POLL_INTERVAL_MS = 30_000L
        // The prompt appears once daysUntilExpiry() is at most this value, for example at 5 days
        // but not at 6.
        private const val EXPIRY_WARNING_DAYS = 5

        /**
         * Obtém userId + playlistId (sessão ou licença) e busca o link de pagamento.
         */
        suspend fun refreshRenewalInfo(
            sessionManager: SessionManager,
            m3uRepo: M3URepo
        ): PlaylistRenewalInfo {
            // Prefers ids already stored in the session; a network license lookup happens only
            // when either id is blank.
            var userId = sessionManager.guimUserId
            var playlistId = sessionManager.guimPlaylistId

            if (userId.isBlank() || playlistId.isBlank()) {
                try {
                    // Falls back to the MAC-header device id when the session has none.
                    val deviceId = sessionManager.deviceId.ifBlank {
                        m3uRepo.getMacHeaderDeviceId()
                    }
                    // Any failure here is swallowed, so a broken license call still lets the
                    // method return cached renewal info.
                    val license = m3uRepo.checkLicense(deviceId)
                    sessionManager.applyGuimLicense(license)
                    userId = sessionManager.guimUserId
                    playlistId = sessionManager.guimPlaylistId
                } catch (e: Exception) {
                    // Mantém os ids atuais se a licença não puder ser obtida.
                }
            }

            // Without both ids no link can be requested, so whatever info the session already
            // holds is returned.
            if (userId.isBlank() || playlistId.isBlank()) {
                return sessionManager.getRenewalInfo()
            }

            // A null result leaves the previously saved info untouched, so the return value may be
            // stale rather than empty.
            m3uRepo.fetchPlaylistRenewalLink(userId, playlistId)
                ?.let { sessionManager.saveRenewalInfo(it) }

            return sessionManager.getRenewalInfo()
        }

        /** Pré-carrega o link de renovação. */
        suspend fun prefetchRenewal(sessionManager: SessionManager, m3uRepo: M3URepo) {
            refreshRenewalInfo(sessionManager, m3uRepo)
        }
    }

    suspend fun refreshRenewalInfo(): PlaylistRenewalInfo =
        refreshRenewalInfo(sessionManager, m3uRepo)

    fun bind() {
        // Buttons start hidden unless alwaysShowRenewalButton is set; the poll loop later reveals
        // them once a payment link exists.
        renewalButtons.forEach { button ->
            button.visibility = if (alwaysShowRenewalButton) View.VISIBLE else View.GONE
            button.setOnClickListener {
                activity.lifecycleScope.launch {
                    // Each click fetches fresh info off the main thread, then opens payment when a
                    // link exists or the expired-playlist screen otherwise.
                    val info = withContext(Dispatchers.IO) { refreshRenewalInfo() }
                    if (info.hasPaymentLink) {
                        openRenewalPayment(info)
                    } else {
                        ExpiredPlaylistNavigator.open(activity)
                    }
                }
            }
        }

        activity.lifecycleScope.launch {
            // The block is cancelled when the activity drops below STARTED and restarted on
            // return, so polling pauses in the background.
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (isActive) {
                    runCatching {
                        // When the playlist is expired and the navigator reports it handled it,
                        // the return ends this STARTED run; polling resumes only on the next
                        // start.
                        if (PlaylistExpiryChecker.isExpired(sessionManager.getAuthResponse())) {
                            if (withContext(Dispatchers.IO) {
                                    ExpiredPlaylistNavigator.resolveExpiredOrSwitchPlaylist(
                                        activity, sessionManager, m3uRepo
                                    )
                                }
                            ) {
                                return@repeatOnLifecycle
                            }
                        }

                        // Read before the refresh so it can be compared with the newly fetched
                        // link; a null link is compared as an empty string.
                        val cachedLink = sessionManager.cachedPaymentLink
                        val info = withContext(Dispatchers.IO) { refreshRenewalInfo() }
                        val link = info.paymentLink ?: ""
                        updateRenewalButton(info)

                        // The open dialog is rebuilt only when the link differs from the value
                        // captured before the refresh.
                        if (cachedLink != link) {
                            refreshOpenDialogIfNeeded(info)
                        }

                        // Runs on the first iteration that gets this far; later iterations skip
                        // it.
                        if (showExpiryPrompt && !expiryPromptChecked) {
                            expiryPromptChecked = true
                            maybeShowExpiryPrompt(info)
                        }
                    }.onFailure { error ->
                        Log.w("HomeRenewal", "poll falhou: ${error.message}")
                    }
                    // Reached after failures too, because runCatching only logs them and the loop
                    // keeps going.
                    delay(POLL_INTERVAL_MS)
                }
            }
        }
    }

    private fun updateRenewalButton(info: PlaylistRenewalInfo) {
        // Visible when forced or when a payment link exists; otherwise every renewal button is
        // hidden.
        val visible = alwaysShowRenewalButton || info.hasPaymentLink
        renewalButtons.forEach { button ->
            button.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Patches an already open dialog in place; title and message stay as they were, only buttons
     * and QR follow the new info.
     */
    private fun refreshOpenDialogIfNeeded(info: PlaylistRenewalInfo) {
        val content = activeDialogContent ?: return
        val ivQr = content.findViewById<ImageView>(R.id.ivRenewalQr)
        val tvQrHint = content.findViewById<TextView>(R.id.tvRenewalQrHint)
        val btnAction = content.findViewById<TextView>(R.id.btnRenewalAction)
        val btnClose = content.findViewById<TextView>(R.id.btnRenewalClose)

        btnAction.visibility = if (info.hasPaymentLink) View.VISIBLE else View.GONE
        // The handler is replaced so it reads the new link; on TV it only closes the dialog
        // because payment goes through the QR code.
        btnAction.setOnClickListener {
            val link = info.paymentLink ?: return@setOnClickListener
            if (DeviceUiUtils.isTelevision(activity)) {
                activeDialog?.dismiss()
            } else {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                activeDialog?.dismiss()
            }
        }
        // Reapplies key handling and focus; the dialog is already showing here, so focus is
        // requested through a post.
        setupRenewalDialogButtons(activeDialog, btnAction, btnClose)

        // Unlike showPromptDialog, the QR is shown on TV whenever a link exists, whatever the
        // dialog first requested.
        if (DeviceUiUtils.isTelevision(activity) && info.hasPaymentLink) {
            ivQr.visibility = View.VISIBLE
            tvQrHint.visibility = View.VISIBLE
            ivQr.setImageBitmap(QrCodeGenerator.create(info.paymentLink!!, size = 512))
        } else {
            ivQr.visibility = View.GONE
            tvQrHint.visibility = View.GONE
        }
    }

    private fun maybeShowExpiryPrompt(info: PlaylistRenewalInfo) {
        // The gate decides globally whether a prompt may appear; an expired playlist goes to the
        // navigator instead of showing a prompt.
        if (!RenewalPromptGate.shouldShow()) return

        if (PlaylistExpiryChecker.isExpired(sessionManager.getAuthResponse())) {
            activity.lifecycleScope.launch {
                ExpiredPlaylistNavigator.resolveExpiredOrSwitchPlaylist(
                    activity, sessionManager, m3uRepo
                )
            }
            return
        }

        // No readable expiry date means no prompt.
        val days = daysUntilExpiry() ?: return
        if (days > EXPIRY_WARNING_DAYS) return

        // A date already passed but not flagged expired gives a negative count, for example -1,
        // which is shown as 0 days.
        val daysLeft = days.coerceAtLeast(0)
        // Marked before the dialog is built, so a failure while showing it still counts as shown;
        // hence markPromptShown = false below.
        RenewalPromptGate.markShown()
        runCatching {
            val title = activity.getString(R.string.renewal_expiry_title)
            val message = if (info.hasPaymentLink) {
                activity.getString(R.string.renewal_expiry_message_with_link, daysLeft)
            } else {
                activity.getString(R.string.renewal_expiry_message_contact, daysLeft)
            }
            showPromptDialog(title, message, info, showQrOnTv = info.hasPaymentLink, markPromptShown = false)
        }.onFailure { error ->
            Log.w("HomeRenewal", "prompt falhou: ${error.message}")
        }
    }

    private fun openRenewalPayment(info: PlaylistRenewalInfo) {
        // Does nothing without a link; TVs get a QR dialog, other devices open the link in a
        // browser.
        val link = info.paymentLink ?: return
        if (DeviceUiUtils.isTelevision(activity)) {
            val title = activity.getString(R.string.renewal_payment_title)
            val message = activity.getString(R.string.renewal_qr_hint)
            showPromptDialog(title, message, info, showQrOnTv = true, markPromptShown = false)
        } else {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }
    }

    private fun showPromptDialog(
        title: String,
        message: String,
        info: PlaylistRenewalInfo,
        showQrOnTv: Boolean,
        markPromptShown: Boolean = false
    ) {
        // Any previous dialog is dismissed first, so at most one renewal dialog is tracked at a
        // time.
        if (markPromptShown) RenewalPromptGate.markShown()
        activeDialog?.dismiss()
        val contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_renewal_prompt, null, false)
        // A fullscreen theme plus the MATCH_PARENT window below lets the layout draw its own
        // backdrop and card.
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(contentView)
            setCancelable(true)
        }
        val content = dialog.findViewById<View>(R.id.renewalDialogRoot)
        val card = dialog.findViewById<View>(R.id.renewalDialogCard)
        val tvTitle = dialog.findViewById<TextView>(R.id.tvRenewalTitle)
        val tvMessage = dialog.findViewById<TextView>(R.id.tvRenewalMessage)
        val ivQr = dialog.findViewById<ImageView>(R.id.ivRenewalQr)
        val tvQrHint = dialog.findViewById<TextView>(R.id.tvRenewalQrHint)
        val btnAction = dialog.findViewById<TextView>(R.id.btnRenewalAction)
        val btnClose = dialog.findViewById<TextView>(R.id.btnRenewalClose)

        tvTitle.text = title
        tvMessage.text = message

        // The QR appears only when the caller asked for it, the device is a TV and a link exists;
        // the bitmap is 512 pixels square.
        if (showQrOnTv && DeviceUiUtils.isTelevision(activity) && info.hasPaymentLink) {
            ivQr.visibility = View.VISIBLE
            tvQrHint.visibility = View.VISIBLE
            ivQr.setImageBitmap(QrCodeGenerator.create(info.paymentLink!!, size = 512))
        } else {
            ivQr.visibility = View.GONE
            tvQrHint.visibility = View.GONE
        }

        btnAction.visibility = if (info.hasPaymentLink) View.VISIBLE else View.GONE
        btnAction.setOnClickListener {
            val link = info.paymentLink ?: return@setOnClickListener
            if (DeviceUiUtils.isTelevision(activity)) {
                dialog.dismiss()
            } else {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                dialog.dismiss()
            }
        }

        btnClose.setOnClickListener {
            dialog.dismiss()
        }
        // Backdrop and card are kept non-focusable so D-pad focus lands only on the two buttons.
        content.isFocusable = false
        card.isFocusable = false
        // On touch devices tapping the backdrop closes the dialog; on TV no click handler is set
        // on it.
        if (DeviceUiUtils.isTelevision(activity)) {
            content.setOnClickListener(null)
        } else {
            content.setOnClickListener { dialog.dismiss() }
        }
        setupRenewalDialogButtons(dialog, btnAction, btnClose)
        // Back is handled on key-up and consumed, so the dialog closes even if the default cancel
        // path does not receive it.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dialog.dismiss()
                true
            } else {
                false
            }
        }
        dialog.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // The identity check keeps a late dismiss callback from a replaced dialog from clearing
        // references to the newer one.
        dialog.setOnDismissListener {
            if (activeDialog === dialog) {
                activeDialog = null
                activeDialogContent = null
            }
        }
        activeDialog = dialog
        activeDialogContent = contentView
        dialog.show()
    }

    private fun setupRenewalDialogButtons(
        dialog: Dialog?,
        btnAction: TextView,
        btnClose: TextView
    ) {
        // Keys that act like a click when pressed on either button, as remote controls send these
        // rather than touch events.
        val activationKeys = setOf(
            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_NUMPAD_ENTER
        )
        // Acts on ACTION_DOWN only, so one press triggers one click; other keys pass through for
        // normal focus movement.
        val keyListener = View.OnKeyListener { view, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN &&
                keyCode in activationKeys
            ) {
                view.performClick()
                true
            } else {
                false
            }
        }
        listOf(btnAction, btnClose).forEach { button ->
            button.isFocusable = true
            button.isClickable = true
            button.isFocusableInTouchMode = true
            button.setOnKeyListener(keyListener)
        }

        // With the action button hidden, the close button's up target is itself, so D-pad up keeps
        // focus in place.
        if (btnAction.visibility == View.VISIBLE) {
            btnAction.nextFocusDownId = R.id.btnRenewalClose
            btnClose.nextFocusUpId = R.id.btnRenewalAction
        } else {
            btnClose.nextFocusUpId = R.id.btnRenewalClose
        }

        // Initial focus goes to the action button when visible, otherwise to close.
        val firstFocus = if (btnAction.visibility == View.VISIBLE) btnAction else btnClose
        // A showing dialog gets focus through a post; otherwise it is requested on show.
        // setOnShowListener returns Unit, so the elvis branch runs only when dialog is null.
        if (dialog?.isShowing == true) {
            firstFocus.post { firstFocus.requestFocus() }
        } else {
            dialog?.setOnShowListener { firstFocus.post { firstFocus.requestFocus() } }
                ?: firstFocus.post { firstFocus.requestFocus() }
        }
    }

    private fun daysUntilExpiry(): Int? {
        // expDate is treated as epoch seconds; a missing auth response, user info or date yields
        // null.
        val expDate = sessionManager.getAuthResponse()?.userInfo?.expDate ?: return null
        return try {
            // toDays truncates toward zero: a date 302,400 s ahead gives 302,400,000 ms and 3
            // days; 1.5 days past gives -1. A value that fails conversion returns null.
            val diff = expDate.toLong() * 1000L - System.currentTimeMillis()
            TimeUnit.MILLISECONDS.toDays(diff).toInt()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * References are cleared at once, so refreshOpenDialogIfNeeded stops touching the dialog even
     * before the dismiss callback runs.
     */
    fun dismissDialog() {
        activeDialog?.dismiss()
        activeDialog = null
        activeDialogContent = null
    }
}
