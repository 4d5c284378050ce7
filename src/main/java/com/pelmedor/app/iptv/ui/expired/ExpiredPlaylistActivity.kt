package com.pelmedor.app.iptv.ui.expired

import android.os.Bundle
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.auth.AuthResult
import app.auth.M3URepo
import app.auth.SessionStore
import app.expired.ExpiredFlagsProvider
import app.expired.ExpiredPlaylistActionListener
import app.expired.fetchPlaylist
import app.expired.launchExpiredCheck
import app.expired.loadPlaylist
import app.expired.showExpiredDialog
import app.ui.FullscreenActivity
import com.pelmedor.app.R
import com.pelmedor.app.databinding.ActivityExpiredPlaylistBinding
import com.pelmedor.app.iptv.data.PlaylistRenewalInfo
import com.pelmedor.app.iptv.util.QrCodeGenerator
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.launch

/**
 * Tela de playlist vencida: mostra a playlist, a data de vencimento e como renovar (botão de
 * pagamento, QR code na TV, contato), permite trocar de playlist e, com "auto_check_renewal",
 * verifica a renovação a cada 10 s até a licença e a playlist voltarem a valer.
 */
class ExpiredPlaylistActivity : FullscreenActivity() {

    lateinit var binding: ActivityExpiredPlaylistBinding
    lateinit var sessionManager: SessionStore
    lateinit var m3uRepo: M3URepo
    lateinit var tvExpiredChecking: TextView

    /** Set once the screen has sent the user on, so the check loop stops. */
    var loginRedirected = false

    /** The "auto_check_renewal" extra; true when absent. */
    @Suppress("UNCHECKED_CAST")
    private val autoCheckRenewal: Boolean by lazy(ExpiredFlagsProvider(this, 0) as () -> Boolean)

    /** TV devices get the QR code and do not dial the contact phone. */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val isTvDevice: Lazy<Boolean> = lazy(ExpiredFlagsProvider(this, 1) as () -> Boolean)

    companion object {
        const val INITIAL_STATE = 0

        @JvmStatic
        suspend fun validateSession(activity: ExpiredPlaylistActivity): Boolean = activity.validateSession()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExpiredPlaylistBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sessionManager = SessionStore(this)
        m3uRepo = M3URepo(this)
        tvExpiredChecking = binding.tvExpiredChecking

        binding.btnExpiredPay.setOnClickListener(ExpiredPlaylistActionListener(this, 0))
        binding.btnExpiredSwitchPlaylist.setOnClickListener(ExpiredPlaylistActionListener(this, 1))
        binding.tvExpiredContact.setOnClickListener(ExpiredPlaylistActionListener(this, 2))

        // The stored renewal info shows at once; the refreshed one replaces it when it arrives.
        showExpiredState(sessionManager.getRenewalInfo())
        lifecycleScope.launch { showExpiredDialog() }
        if (autoCheckRenewal) {
            lifecycleScope.launch { launchExpiredCheck() }
        }
        binding.btnExpiredSwitchPlaylist.requestFocus()
    }

    /**
     * Checks this device's licence again and logs into its playlists. True only when one of them
     * logs in and is no longer expired.
     */
    suspend fun validateSession(): Boolean {
        val deviceId = sessionManager.getDeviceId().ifBlank { m3uRepo.getNormalizedMac() }
        val license = fetchPlaylist(deviceId) ?: return false
        val playlists = license.urls.filter { it.url.isNotBlank() }
        // An inactive licence, or one without playlists, keeps the screen as it is.
        if (!license.isActive || playlists.isEmpty()) return false
        return loadPlaylist(deviceId, playlists, license) == AuthResult.VALID
    }

    /** Fills the screen from the renewal info, or from the stored one when null. */
    fun showExpiredState(info: PlaylistRenewalInfo?) {
        val renewal = info ?: sessionManager.getRenewalInfo()
        binding.tvExpiredPlaylistName.text = sessionManager.resolvePlaylistName(renewal.serverName)
        // exp_date is in epoch seconds.
        val expDate = sessionManager.getAuthResponse()?.userInfo?.expDate?.toLongOrNull()
        binding.tvExpiredDate.isVisible = expDate != null
        if (expDate != null) {
            binding.tvExpiredDate.text = getString(R.string.expired_date, DateFormat.getDateInstance().format(Date(expDate * 1000L)))
        }
        val link = renewal.paymentLink?.takeIf { renewal.hasPaymentLink }
        binding.btnExpiredPay.isVisible = link != null
        binding.tvExpiredWebsite.isVisible = link != null
        binding.tvExpiredWebsite.text = link?.let { getString(R.string.expired_website, it) }
        val contact = renewal.contactUs?.trim().orEmpty()
        binding.tvExpiredContactLabel.isVisible = contact.isNotEmpty()
        binding.tvExpiredContact.isVisible = contact.isNotEmpty()
        binding.tvExpiredContact.text = contact
        // A TV cannot open the link, so it shows the link's QR code instead.
        val qr = if (link != null && isTvDevice.value) QrCodeGenerator.create(link, 512) else null
        binding.qrColumn.isVisible = qr != null
        binding.ivExpiredQr.setImageBitmap(qr)
    }
}
