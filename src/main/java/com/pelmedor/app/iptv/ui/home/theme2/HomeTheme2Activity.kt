/*
 * The home screen inflates its view binding, creates the session and repository objects, and gives
 * each navigation card a NavClickListener with its own index. It also attaches branding, icon,
 * title, renewal and notification helpers and starts background loaders in lifecycleScope.
 * BrandingRefresher, registered as a lifecycle observer, passes lists of strings back through
 * updateCarousel. That method swaps between an empty placeholder and a pager with a new adapter,
 * and schedules an AutoScrollRunnable on the main-looper handler when there are two or more items.
 * The handler and slideshowTask are shared state: every carousel update and onDestroy remove the
 * pending task first.
 */
package com.pelmedor.app.iptv.ui.home.theme2

import android.widget.TextView
import android.widget.LinearLayout
import android.widget.FrameLayout
import com.pelmedor.app.databinding.ActivityHomeTheme2Binding
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.auth.M3URepo
import app.auth.SectionType
import app.auth.SessionStore
import com.pelmedor.app.iptv.ui.home.HomeIconBinder
import app.channel.search.ContentAdapter as CarouselAdapter
import app.home.BrandingRefresher
import app.home.ClickHandler
import app.home.ExtensionLifecycleObserver
import app.home.HomeButtonStyler
import app.home.HomeLicenseGuard
import app.home.HomeRenewalController
import app.home.TextLifecycleObserver
import app.home.HomeRefreshObserver
import app.ui.FullscreenActivity
import c4.BrandingLoader
import app.ui.nav.HomeNavClickListener as NavClickListener
import c4.RenewalBindingLoader
import app.pager.AutoScrollRunnable
import kotlinx.coroutines.launch
import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.util.HomeFlowLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * HomeTheme2 – Tela principal alternativa com carrossel de imagens.
 */
class HomeTheme2Activity : FullscreenActivity() {

    /**
     * Assigned as the first step of onCreate. getNavigationItems, updateCarousel and the extension
     * properties all read it, so none of them may run before the inflate.
     */
    lateinit var binding: ActivityHomeTheme2Binding
    /**
     * Set in onCreate and read again in onStart and updateCarousel, which the activity lifecycle
     * and the refresher callback reach only after onCreate.
     */
    private lateinit var sessionManager: SessionStore
    lateinit var m3uRepo: M3URepo

    // Carrossel / Slideshow
    val handler = Handler(Looper.getMainLooper())
    /**
     * The last runnable posted to the handler, kept so it can be removed. It stays null until a
     * list of at least two items arrives.
     */
    private var slideshowTask: AutoScrollRunnable? = null

    lateinit var iconLoader: BrandingRefresher

    /**
     * Created near the end of onCreate. onDestroy calls dismissDialog on it without a null check,
     * which relies on onCreate having finished.
     */
    private lateinit var renewalCoordinator: HomeRenewalController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ── buildLayout ──
        binding = ActivityHomeTheme2Binding.inflate(layoutInflater)

        // Content is set before any helper receives views from the binding.
        setContentView(binding.root)

        sessionManager = SessionStore(this)
        m3uRepo   = M3URepo(this)

        // ── setupCarousel ──
        iconLoader = BrandingRefresher(
            this, m3uRepo,
            binding.logoView, binding.backgroundView,
            { list -> updateCarousel(list) }
        )
        // From here the refresher gets lifecycle events. Its callback can reach updateCarousel,
        // which needs sessionManager and m3uRepo, and both are already assigned above.
        lifecycle.addObserver(iconLoader)

        // ── setupNavigation ──
        binding.liveButton.setOnClickListener(NavClickListener(this, 0))
        // Indices 0 to 9 go to ten cards. The renew item is wired by HomeRenewalController and the
        // notifications button by ClickHandler instead.
        binding.moviesButton.setOnClickListener(NavClickListener(this, 1))
        binding.seriesButton.setOnClickListener(NavClickListener(this, 2))
        binding.allButton.setOnClickListener(NavClickListener(this, 3))
        binding.accountButton.setOnClickListener(NavClickListener(this, 4))
        binding.playlistButton.setOnClickListener(NavClickListener(this, 5))
        binding.gamesButton.setOnClickListener(NavClickListener(this, 6))
        binding.settingsButton.setOnClickListener(NavClickListener(this, 7))
        binding.refreshButton.setOnClickListener(NavClickListener(this, 8))
        binding.exitButton.setOnClickListener(NavClickListener(this, 9))

        HomeFlowLog.step("theme2 setupNavigation ok")

        // ── loadBranding ──
        val port = m3uRepo.getNormalizedMac()
        // BrandingLoader itself is the coroutine block, given the normalized MAC. launch returns
        // at once, so the next log line records the start, not the completion.
        lifecycleScope.launch(block = BrandingLoader(this, port, null))
        HomeFlowLog.step("theme2 loadBranding started")

        // ── loadHomeIcons ──
        HomeButtonStyler.bindButtonMap(this, sessionManager, m3uRepo, getNavigationItems(), emptyMap())
        HomeFlowLog.step("theme2 loadHomeIcons attached")

        // This builds a fresh twelve-entry map, including notifications. mapNotNull drops both
        // null views and views for which firstImage finds nothing.
        val iconViews = getNavigationItems().values.mapNotNull { view -> view?.let { HomeIconBinder.firstImage(it) } }
        app.support.AppSupport.setupHomeIcons(this, sessionManager, m3uRepo, iconViews)
        // This list has eleven views, the twelve map entries minus the notifications button.
        HomeButtonStyler.bindActivityButtons(this, sessionManager, m3uRepo, listOf(binding.liveButton, binding.moviesButton, binding.seriesButton, binding.allButton, binding.accountButton, binding.playlistButton, binding.gamesButton, binding.renewButton, binding.settingsButton, binding.refreshButton, binding.exitButton), false, null)
        HomeFlowLog.step("theme2 loadButtonOpacity attached")

        // ── loadHomeTitles ──
        HomeRefreshObserver.attachTitles(this, sessionManager, m3uRepo, listOf(binding.liveButton, binding.moviesButton, binding.seriesButton, binding.allButton, binding.accountButton, binding.playlistButton, binding.gamesButton, binding.renewButton, binding.settingsButton, binding.refreshButton, binding.exitButton))
        // The games button is the only view handed to the title observer.
        val animatedViews = listOf(binding.gamesButton).toList()
        val titlesObserver = ExtensionLifecycleObserver(this, sessionManager, m3uRepo, animatedViews)
        // One refresh runs right away unless the activity is already finishing. lastVisible is
        // then reset to false before the observer starts receiving lifecycle events.
        if (!isFinishing) {
            ExtensionLifecycleObserver.refresh(titlesObserver, false)
            titlesObserver.lastVisible = false
        }
        lifecycle.addObserver(titlesObserver)
        HomeFlowLog.step("theme2 loadHomeTitles attached")

        // ── bindRenewalText ──
        val renewPort = sessionManager.getDeviceId()
            .ifBlank { m3uRepo.getNormalizedMac() }
        // A blank device id, whether empty or whitespace only, falls back to the normalized MAC,
        // the same rule updateCarousel uses.
        lifecycleScope.launch(block = RenewalBindingLoader(this, renewPort, null))

        // Preenche o texto de renovação com a data de expiração da sessão em cache
        val cachedAuth = sessionManager.getAuthResponse()
        // With no cached response or no expDate, the renewal text keeps whatever the layout gives
        // it.
        val expSec = cachedAuth?.userInfo?.expDate
        if (expSec != null) {
            try {
                // The value is read as seconds and multiplied into milliseconds, so 86400 becomes
                // 86400000. If the conversion or formatting throws, the catch below clears the
                // text.
                val expDate = Date(expSec.toLong() * 1000)
                // The date is written as day/month/year with the pt-BR locale.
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
        // initButtons runs only after the controller has been given the renew button.
        renewalCoordinator.initButtons()

        // ── Notificações ──
        val btnNotifications: View = binding.btnNotifications
        val tvNotifBadge = binding.tvNotifBadge
        btnNotifications.setOnClickListener(ClickHandler(0, this))
        // This is a second M3URepo instance, separate from m3uRepo, used only by the badge
        // observer.
        val notifRepository = M3URepo(this)
        lifecycle.addObserver(TextLifecycleObserver(this, notifRepository, tvNotifBadge))
        HomeFlowLog.step("theme2 renewal bound, requesting focus")

        // Garante foco no primeiro botão ao abrir a tela (LEANBACK / D-pad)
        binding.liveButton.requestFocus()
        HomeFlowLog.step("theme2 onCreate end")
    }

    /** Mapeia cada SectionType ao botão correspondente da tela. */
    fun getNavigationItems(): Map<SectionType, View?> {
        // Each call returns a new map. Values are nullable views, and callers such as the icon
        // mapping above filter out nulls.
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
        // The license guard is launched on every onStart, so it runs again each time the screen
        // comes back to the foreground.
        lifecycleScope.launch(block = HomeLicenseGuard(this, sessionManager, m3uRepo, null))
    }

    override fun onDestroy() {
        // The renewal dialog is dismissed first, then the pending slideshow runnable is removed,
        // so the main-looper handler no longer holds it for this destroyed activity.
        renewalCoordinator.dismissDialog()
        slideshowTask?.let { handler.removeCallbacks(it) }
        super.onDestroy()
    }

    // ─────────────────────────────────────────────────────────────
    // Carrossel de imagens
    // ─────────────────────────────────────────────────────────────

    companion object {
        /** The carousel update as a static, for callers that hold only the screen. */
        @JvmStatic
        fun updateCarousel(activity: HomeTheme2Activity, list: List<String>) = activity.updateCarousel(list)
    }

    /**
     * Called with each list from BrandingRefresher. The port uses the same blank-id fallback as
     * the renewal loader and is passed to the adapter.
     */
    private fun updateCarousel(list: List<String>) {
        val port = sessionManager.getDeviceId()
            .ifBlank { m3uRepo.getNormalizedMac() }
        // Any scheduled scroll is cancelled before branching, so an empty list also stops a
        // running slideshow.
        slideshowTask?.let { handler.removeCallbacks(it) }
        // An empty list hides the pager and shows both placeholder views, leaving the old adapter
        // in place.
        if (list.isEmpty()) {
            binding.carouselPager.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
            binding.emptyMessage.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.emptyMessage.visibility = View.GONE
            // A new adapter is built for every non-empty list, replacing the previous one.
            binding.carouselPager.adapter = CarouselAdapter(port, list)
            binding.carouselPager.visibility = View.VISIBLE
            val size = list.size
            // A single item stays still. Only two or more items get an automatic scroll.
            if (size > 1) {
                slideshowTask?.let { handler.removeCallbacks(it) }
                // Agenda a troca automática dos slides
                val task = AutoScrollRunnable(size, 2, this)
                slideshowTask = task
                // The first scroll happens 5000 ms after this call, and the task is kept in
                // slideshowTask so the next update or onDestroy can remove it.
                handler.postDelayed(task, 5000L)
            }
        }
    }
}

// The names this screen gives the views of activity_home_theme_2.
private val ActivityHomeTheme2Binding.liveButton get() = cardLiveTv
private val ActivityHomeTheme2Binding.moviesButton get() = cardMovies
private val ActivityHomeTheme2Binding.seriesButton get() = cardSeries
private val ActivityHomeTheme2Binding.allButton get() = cardTodos
private val ActivityHomeTheme2Binding.accountButton get() = cardAccount
private val ActivityHomeTheme2Binding.playlistButton get() = cardServerSwitch
private val ActivityHomeTheme2Binding.renewButton get() = itemRenew
private val ActivityHomeTheme2Binding.settingsButton get() = itemSettings
private val ActivityHomeTheme2Binding.refreshButton get() = itemRefresh
private val ActivityHomeTheme2Binding.exitButton get() = itemExit
private val ActivityHomeTheme2Binding.logoView get() = ivLogo
private val ActivityHomeTheme2Binding.backgroundView get() = ivBackground
private val ActivityHomeTheme2Binding.renewalText get() = tvExpiry
private val ActivityHomeTheme2Binding.carouselPager get() = bannerPager
private val ActivityHomeTheme2Binding.emptyView get() = bannerPlaceholder
private val ActivityHomeTheme2Binding.emptyMessage get() = tvBannerPlaceholder
/**
 * These three views are looked up by id on every access instead of through binding fields. With
 * the declared non-null type, a missing id fails at the point of access.
 */
private val ActivityHomeTheme2Binding.gamesButton: LinearLayout get() = root.findViewById(R.id.cardGames)
private val ActivityHomeTheme2Binding.btnNotifications: FrameLayout get() = root.findViewById(R.id.btnNotifications)
private val ActivityHomeTheme2Binding.tvNotifBadge: TextView get() = root.findViewById(R.id.tvNotifBadge)
