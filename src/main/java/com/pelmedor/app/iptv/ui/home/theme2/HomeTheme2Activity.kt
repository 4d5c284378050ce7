package com.pelmedor.app.iptv.ui.home.theme2

import S3.ActivityBinding
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import U3.M3URepo
import U3.SectionType
import U3.SessionStore
import B4.ChannelFilters
import Y3.CarouselAdapter
import Z3.BrandingRefresher
import Z3.ClickHandler
import Z3.ExtensionLifecycleObserver
import Z3.HomeButtonStyler
import Z3.HomeLicenseGuard
import Z3.HomeRenewalController
import Z3.TextLifecycleObserver
import W3.FullscreenActivity
import c4.BrandingLoader
import c4.NavClickListener
import c4.RenewalBindingLoader
import I.AutoScrollRunnable
import kotlinx.coroutines.launch
import com.pelmedor.app.iptv.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * HomeTheme2 – Tela principal alternativa com carrossel de imagens.
 */
class HomeTheme2Activity : FullscreenActivity() {

    private lateinit var binding: ActivityBinding
    private lateinit var sessionManager: SessionStore
    private lateinit var m3uRepo: M3URepo

    // Carrossel / Slideshow
    private val handler = Handler(Looper.getMainLooper())
    private var slideshowTask: AutoScrollRunnable? = null

    private lateinit var iconLoader: BrandingRefresher

    private lateinit var renewalCoordinator: HomeRenewalController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ── buildLayout ──
        binding = ActivityBinding.inflate(layoutInflater)

        setContentView(binding.root)

        sessionManager = SessionStore(this)
        m3uRepo   = M3URepo(this)

        // ── setupCarousel ──
        iconLoader = BrandingRefresher(
            this, m3uRepo,
            binding.logoView, binding.backgroundView,
            { list -> updateCarousel(list) }
        )
        // Registered so it follows this activity's lifecycle; carousel updates come back through
        // updateCarousel.
        lifecycle.addObserver(iconLoader)

        // ── setupNavigation ──
        binding.liveButton.setOnClickListener(NavClickListener(this, 0))
        // Each button passes a fixed index from 0 (live) to 9 (exit); renew and notifications get
        // their own handlers further down.
        binding.moviesButton.setOnClickListener(NavClickListener(this, 1))
        binding.seriesButton.setOnClickListener(NavClickListener(this, 2))
        binding.allButton.setOnClickListener(NavClickListener(this, 3))
        binding.accountButton.setOnClickListener(NavClickListener(this, 4))
        binding.playlistButton.setOnClickListener(NavClickListener(this, 5))
        binding.gamesButton.setOnClickListener(NavClickListener(this, 6))
        binding.settingsButton.setOnClickListener(NavClickListener(this, 7))
        binding.refreshButton.setOnClickListener(NavClickListener(this, 8))
        binding.exitButton.setOnClickListener(NavClickListener(this, 9))

        app.tls.TlsPinningManager.log("theme2 setupNavigation ok")

        // ── loadBranding ──
        val port = m3uRepo.getNormalizedMac()
        lifecycleScope.launch(block = BrandingLoader(this, port, null))
        app.tls.TlsPinningManager.log("theme2 loadBranding started")

        // ── loadHomeIcons ──
        HomeButtonStyler.bindButtonMap(this, sessionManager, m3uRepo, getNavigationItems(), ChannelFilters.defaultMap)
        app.tls.TlsPinningManager.log("theme2 loadHomeIcons attached")

        // Map values are nullable, so mapNotNull keeps only the buttons that exist, in the map's
        // declaration order.
        val iconViews = getNavigationItems().values.mapNotNull { view -> view?.let { io.sentry.config.a_2.v(it) } }
        app.support.FontLoader.setupHomeIcons(this, sessionManager, m3uRepo, iconViews)
        HomeButtonStyler.bindActivityButtons(this, sessionManager, m3uRepo, listOf(binding.liveButton, binding.moviesButton, binding.seriesButton, binding.allButton, binding.accountButton, binding.playlistButton, binding.gamesButton, binding.renewButton, binding.settingsButton, binding.refreshButton, binding.exitButton), false, null)
        app.tls.TlsPinningManager.log("theme2 loadButtonOpacity attached")

        // ── loadHomeTitles ──
        android.support.v4.media.session.b_2.g(this, sessionManager, m3uRepo, listOf(binding.liveButton, binding.moviesButton, binding.seriesButton, binding.allButton, binding.accountButton, binding.playlistButton, binding.gamesButton, binding.renewButton, binding.settingsButton, binding.refreshButton, binding.exitButton))
        val animatedViews = listOf(binding.gamesButton).toList()
        val titlesObserver = ExtensionLifecycleObserver(this, sessionManager, m3uRepo, animatedViews)
        // Skips the first title refresh when the activity is already finishing, then clears the
        // force flag so later refreshes aren't forced.
        if (!isFinishing) {
            ExtensionLifecycleObserver.refresh(titlesObserver, false)
            titlesObserver.lastForceRefresh = false
        }
        lifecycle.addObserver(titlesObserver)
        app.tls.TlsPinningManager.log("theme2 loadHomeTitles attached")

        // ── bindRenewalText ──
        val renewPort = sessionManager.getDeviceId()
            .ifBlank { m3uRepo.getNormalizedMac() }
        lifecycleScope.launch(block = RenewalBindingLoader(this, renewPort, null))

        // Preenche o texto de renovação com a data de expiração da sessão em cache
        val cachedAuth = sessionManager.getAuthResponse()
        val expSec = cachedAuth?.userInfo?.expDate
        if (expSec != null) {
            try {
                // The expiry is in epoch seconds and Date wants milliseconds; toLong() comes
                // before the multiply so a large seconds value can't overflow Int (1,000 s becomes
                // 1,000,000 ms).
                val expDate = Date(expSec.toLong() * 1000)
                val cachedFmt = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR")).format(expDate)
                binding.renewalText.text = getString(R.string.renewal_expiry, cachedFmt)
            } catch (e: Exception) {
                binding.renewalText.text = ""
            }
        }

        renewalCoordinator = HomeRenewalController(
            this, sessionManager, m3uRepo,
            binding.renewButton
        )
        renewalCoordinator.initButtons()

        // ── Notificações ──
        val btnNotifications: View = binding.btnNotifications
        val tvNotifBadge = binding.tvNotifBadge
        btnNotifications.setOnClickListener(ClickHandler(0, this))
        // The notification badge observer gets its own repository instance, separate from m3uRepo.
        val notifRepository = M3URepo(this)
        lifecycle.addObserver(TextLifecycleObserver(this, notifRepository, tvNotifBadge))
        app.tls.TlsPinningManager.log("theme2 renewal bound, requesting focus")

        // Garante foco no primeiro botão ao abrir a tela (LEANBACK / D-pad)
        binding.liveButton.requestFocus()
        app.tls.TlsPinningManager.log("theme2 onCreate end")
    }

    /** Mapeia cada SectionType ao botão correspondente da tela. */
    fun getNavigationItems(): Map<SectionType, View?> {
        // mapOf keeps insertion order, so callers iterating values see the buttons in this layout
        // order.
        return mapOf(
            SectionType.LIVE to binding.liveButton,
            SectionType.MOVIES to binding.moviesButton,
            SectionType.SERIES to binding.seriesButton,
            SectionType.ALL to binding.allButton,
            SectionType.ACCOUNT to binding.accountButton,
            SectionType.PLAYLIST_SWITCH to binding.playlistButton,
            SectionType.GAMES to binding.gamesButton,
            SectionType.RENEW to binding.renewButton,
            SectionType.SETTINGS to binding.settingsButton,
            SectionType.REFRESH to binding.refreshButton,
            SectionType.EXIT to binding.exitButton,
            SectionType.NOTIFICATIONS to binding.btnNotifications
        )
    }

    override fun onStart() {
        super.onStart()
        // Runs the license check on every start, including when returning from another screen, not
        // just on first creation.
        lifecycleScope.launch(block = HomeLicenseGuard(this, sessionManager, m3uRepo, null))
    }

    override fun onDestroy() {
        // Closes any renewal dialog while the window is still attached.
        renewalCoordinator.dismissDialog()
        // The handler runs on the main looper, which outlives the activity, so a pending slide
        // task must be removed here or it would fire after destroy.
        slideshowTask?.let { handler.removeCallbacks(it) }
        super.onDestroy()
    }

    // ─────────────────────────────────────────────────────────────
    // Carrossel de imagens
    // ─────────────────────────────────────────────────────────────

    private fun updateCarousel(list: List<String>) {
        val port = sessionManager.getDeviceId()
            .ifBlank { m3uRepo.getNormalizedMac() }
        // Each update cancels the previous slide task first, so an empty list stops the rotation
        // and a new list never leaves two tasks running.
        slideshowTask?.let { handler.removeCallbacks(it) }
        if (list.isEmpty()) {
            binding.carouselPager.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
            binding.emptyMessage.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.emptyMessage.visibility = View.GONE
            // Each update installs a fresh adapter holding the current id and image list.
            binding.carouselPager.adapter = CarouselAdapter(port, list)
            binding.carouselPager.visibility = View.VISIBLE
            val size = list.size
            // A single slide gets no auto-scroll; only two or more images schedule the first
            // advance, five seconds after the adapter is set.
            if (size > 1) {
                slideshowTask?.let { handler.removeCallbacks(it) }
                // Agenda a troca automática dos slides
                val task = AutoScrollRunnable(size, 2, this)
                slideshowTask = task
                handler.postDelayed(task, 5000L)
            }
        }
    }
}
