package com.pelmedor.app.iptv.ui.home.themed

import app.channel.search.ContentAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.bindHomeViews
import android.view.View
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import app.ui.FullscreenActivity
import com.pelmedor.app.iptv.R
import app.auth.M3URepo
import app.auth.SectionType
import app.auth.SessionStore
import databinding.HomeThemeBinding
import app.home.BrandingRefresher
import app.home.ClickHandler
import app.home.ExtensionLifecycleObserver
import app.home.HomeButtonStyler
import app.home.HomeLicenseGuard
import app.home.HomeRenewalController
import app.home.TextLifecycleObserver
import io.sentry.config.findIconView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import app.support.TypefaceCompatHelper

class HomeThemeDActivity : FullscreenActivity() {
    private lateinit var binding: HomeThemeBinding
    private lateinit var sessionManager: SessionStore

    /**
     * Bound to the main looper so carousel ticks run on the UI thread.
     */
    private val uiHandler = Handler(Looper.getMainLooper())
    private var carouselTask: Runnable? = null
    private lateinit var renewalCoordinator: HomeRenewalController

    private lateinit var m3uRepo: M3URepo
    private var liveObserver: BrandingRefresher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomeThemeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sessionManager = SessionStore(this)
        m3uRepo = M3URepo(this)

        // The callback reports isFinishing so the refresher can skip work for a closing activity.
        liveObserver = BrandingRefresher(

            context = this,

            m3URepo = m3uRepo,

            logoView = binding.logo,

            backgroundView = binding.background,

            callback = { isFinishing }
        )
        liveObserver?.let { lifecycle.addObserver(it) }

        setupCardListeners()

        // Gives D-pad navigation a starting card.
        binding.cardLiveTv.requestFocus()

        // Load Logo
        val normalizedMac = m3uRepo.getNormalizedMac()
        lifecycleScope.launch { j4.ThemedLogoLoader(this@HomeThemeDActivity, normalizedMac).invoke() }

        // Bind map-driven methods
        HomeButtonStyler.bindButtonMap(
            activity = this,
            sessionManager = sessionManager,
            m3uRepository = m3uRepo,
            buttonMap = getCardMap(),
            filterMap = emptyMap()
        )

        // Cards without an icon view are skipped.
        val iconViews = getCardMap().values.mapNotNull { it.findIconView() }
        TypefaceCompatHelper.setupHomeIcons(this, sessionManager, m3uRepo, iconViews)

        // Interactive cards and top buttons, styled without color updates
        val interactiveViews = listOf<View>(
            binding.cardLiveTv, binding.cardMovies, binding.cardSeries,
            binding.cardTodos, binding.cardAccount, binding.cardServerSwitch, binding.cardGames,
            binding.btnRenew, binding.btnSettings, binding.btnRefresh, binding.btnExit
        )
        HomeButtonStyler.bindActivityButtons(
            activity = this,
            sessionManager = sessionManager,
            m3uRepository = m3uRepo,
            views = interactiveViews,
            updateColors = false,
            null
        )

        val topRightViews = listOf<View>(
            binding.cardLiveTv, binding.cardMovies, binding.cardSeries,
            binding.cardTodos, binding.cardAccount, binding.cardServerSwitch, binding.cardGames,
            binding.btnRenew, binding.btnSettings, binding.btnRefresh, binding.btnExit
        )
        bindHomeViews(this, sessionManager, m3uRepo, topRightViews)

        val extensionLifecycleObserver = ExtensionLifecycleObserver(
            activity = this,
            sessionManager = sessionManager,
            m3uRepository = m3uRepo,
            cards = binding.cardGames.children.toList()
        )
        // Refreshes once right away unless the activity is already finishing. The observer handles
        // later lifecycle events.
        if (!isFinishing) {
            extensionLifecycleObserver.refresh()
        }
        lifecycle.addObserver(extensionLifecycleObserver)

        // Remote channel list for the carousel, keyed by device id or MAC
        val identifier = sessionManager.deviceId.takeIf { !it.isNullOrBlank() } ?: m3uRepo.getNormalizedMac()
        // A blank or null deviceId falls back to the MAC. updateCarousel applies the same rule, so
        // the adapter gets the same identifier.
        lifecycleScope.launch { j4.ThemedListLoader(this@HomeThemeDActivity, identifier).invoke() }

        // Display expiry date
        sessionManager.authResponse?.userInfo?.expDate?.let { expDate ->
            try {
                // expDate is in seconds, and Date takes milliseconds; 86400 becomes 86400000.
                val expTimestamp = expDate.toLong() * 1000
                val date = Date(expTimestamp)
                // Always formats as day/month/year, whatever the device locale.
                val formatter = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR"))
                val formattedDate = formatter.format(date)
                binding.expiryText.text = getString(R.string.expiry_label, formattedDate)
            } catch (e: Exception) {
                binding.expiryText.text = ""
            }
        }

        renewalCoordinator = HomeRenewalController(this, sessionManager, m3uRepo, binding.btnRenew)
        renewalCoordinator.initButtons()

        // The notification button uses ClickHandler rather than CardClickListener.
        binding.btnNotifications.setOnClickListener(ClickHandler(this))
        // Observer for notifications

        val repo = M3URepo(this)
        lifecycle.addObserver(TextLifecycleObserver(this, repo, binding.tvNotifBadge))

        binding.btnSettings.setOnClickListener(CardClickListener(this, SectionType.SETTINGS))
        binding.btnRefresh.setOnClickListener(CardClickListener(this, SectionType.REFRESH))
        binding.btnExit.setOnClickListener(CardClickListener(this, SectionType.EXIT))
    }

    override fun onDestroy() {
        renewalCoordinator.dismissDialog()
        // The main-looper handler can outlive the activity, so a pending tick is removed here to
        // keep it from touching the destroyed pager.
        carouselTask?.let { uiHandler.removeCallbacks(it) }
        super.onDestroy()
    }
    override fun onStart() {
        super.onStart()

        // Runs on every onStart, so the check repeats each time the screen returns to the
        // foreground.
        lifecycleScope.launch { HomeLicenseGuard(this@HomeThemeDActivity, sessionManager, m3uRepo).invoke() }
    }

    private fun setupCardListeners() {
        binding.cardLiveTv.setOnClickListener(CardClickListener(this, SectionType.LIVE))
        binding.cardMovies.setOnClickListener(CardClickListener(this, SectionType.MOVIES))
        binding.cardSeries.setOnClickListener(CardClickListener(this, SectionType.SERIES))
        binding.cardTodos.setOnClickListener(CardClickListener(this, SectionType.ALL))
        binding.cardAccount.setOnClickListener(CardClickListener(this, SectionType.ACCOUNT))
        binding.cardServerSwitch.setOnClickListener(CardClickListener(this, SectionType.PLAYLIST_SWITCH))
        binding.cardGames.setOnClickListener(CardClickListener(this, SectionType.GAMES))
    }

    /**
     * Builds a new map on each call. It also covers the renew and notification buttons, which
     * setupCardListeners does not wire.
     */
    fun getCardMap(): Map<SectionType, View> = mapOf(
        SectionType.LIVE to binding.cardLiveTv,
        SectionType.MOVIES to binding.cardMovies,
        SectionType.SERIES to binding.cardSeries,
        SectionType.ALL to binding.cardTodos,
        SectionType.ACCOUNT to binding.cardAccount,
        SectionType.PLAYLIST_SWITCH to binding.cardServerSwitch,
        SectionType.GAMES to binding.cardGames,
        SectionType.RENEW to binding.btnRenew,
        SectionType.SETTINGS to binding.btnSettings,
        SectionType.REFRESH to binding.btnRefresh,
        SectionType.EXIT to binding.btnExit,
        SectionType.NOTIFICATIONS to binding.btnNotifications
    )

    companion object {

        @JvmStatic
        fun updateCarousel(activity: HomeThemeDActivity, channelList: List<Any>) {
            val deviceId = activity.sessionManager.deviceId.takeIf { !it.isNullOrBlank() } ?: activity.m3uRepo.getNormalizedMac()
            // Cancels the pending tick before the early return, so an empty list also stops
            // auto-advance.
            activity.carouselTask?.let { activity.uiHandler.removeCallbacks(it) }

            // With no channels the pager is hidden and no tick is scheduled.
            if (channelList.isEmpty()) {
                activity.binding.pager.visibility = View.GONE
                return
            }

            val contentAdapter = ContentAdapter(deviceId, channelList)
            activity.binding.pager.adapter = contentAdapter
            activity.binding.pager.visibility = View.VISIBLE

            val channelCount = channelList.size
            // A single channel is shown without rotation.
            if (channelCount > 1) {
                activity.carouselTask?.let { activity.uiHandler.removeCallbacks(it) }

                // Advances the carousel to the next page and reschedules itself
                activity.carouselTask = Runnable {
                    val pager = activity.binding.pager
                    // Wraps to the first page after the last one; with 3 channels the pages go 0,
                    // 1, 2, 0.
                    pager.currentItem = (pager.currentItem + 1) % channelCount
                    // Reposts whatever carouselTask holds now, so the carousel advances every 5000
                    // ms until the callback is removed.
                    activity.carouselTask?.let { activity.uiHandler.postDelayed(it, 5000) }
                }

                // The first advance comes 5000 ms after the adapter is set.
                activity.uiHandler.postDelayed(activity.carouselTask!!, 5000)
            }
        }
    }
}
