/*
 * Builds the home screen: it inflates the layout, creates one SessionStore and M3URepo, and hands
 * them with the views to helper stylers, binders and lifecycle observers. Cards and top buttons
 * are mapped to SectionType values, both for click listeners and for the styling map from
 * getCardMap. The expiry date from the stored auth response is shown as text. The channel carousel
 * is driven from outside through updateCarousel, which shares uiHandler and carouselTask with
 * onDestroy so a pending page advance can be cancelled.
 */
package com.pelmedor.app.iptv.ui.home.themed

import android.widget.TextView
import android.widget.LinearLayout
import android.widget.FrameLayout
import app.channel.search.ContentAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.home.HomeRefreshObserver
import android.view.View
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import app.ui.FullscreenActivity
import com.pelmedor.app.iptv.R
import app.auth.M3URepo
import app.auth.SectionType
import app.auth.SessionStore
import com.pelmedor.app.databinding.ActivityHomeThemeDBinding
import app.home.BrandingRefresher
import app.home.ClickHandler
import app.home.ExtensionLifecycleObserver
import app.home.HomeButtonStyler
import app.home.HomeLicenseGuard
import app.home.HomeRenewalController
import app.home.TextLifecycleObserver
import com.pelmedor.app.iptv.ui.home.HomeIconBinder
import j4.loadThemedList
import j4.loadThemedLogo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import app.support.AppSupport

class HomeThemeDActivity : FullscreenActivity() {
    /**
     * Assigned first in onCreate; updateCarousel reaches the pager through it.
     */
    lateinit var binding: ActivityHomeThemeDBinding
    private lateinit var sessionManager: SessionStore

    /**
     * Bound to the main looper, so the carousel runnable always runs on the UI thread where the
     * pager may be touched.
     */
    private val uiHandler = Handler(Looper.getMainLooper())
    /**
     * The runnable currently scheduled for the next page advance; kept so it can be removed before
     * a new list is shown and when the activity is destroyed.
     */
    private var carouselTask: Runnable? = null
    private lateinit var renewalCoordinator: HomeRenewalController

    lateinit var m3uRepo: M3URepo
    var liveObserver: BrandingRefresher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeThemeDBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sessionManager = SessionStore(this)
        m3uRepo = M3URepo(this)

        // The themeSource lambda reads isFinishing at call time, not at construction.
        liveObserver = BrandingRefresher(

            activity = this,

            repository = m3uRepo,

            logoView = binding.logo,

            backgroundView = binding.background,

            themeSource = { isFinishing }
        )
        liveObserver?.let { lifecycle.addObserver(it) }

        setupCardListeners()

        // Listeners are attached just above, so the card focused at start is already clickable.
        binding.cardLiveTv.requestFocus()

        // Load Logo
        val normalizedMac = m3uRepo.getNormalizedMac()
        loadThemedLogo(normalizedMac)

        // Bind map-driven methods
        HomeButtonStyler.bindButtonMap(
            activity = this,
            sessionManager = sessionManager,
            repo = m3uRepo,
            buttonMap = getCardMap(),
            defaultOverrides = emptyMap()
        )

        // Cards whose firstImage is null are dropped by mapNotNull, so the icon list can be
        // shorter than the map.
        val iconViews = getCardMap().values.mapNotNull { HomeIconBinder.firstImage(it) }
        AppSupport.setupHomeIcons(this, sessionManager, m3uRepo, iconViews)

        // Interactive cards and top buttons, styled without color updates
        val interactiveViews = listOf<View>(
            binding.cardLiveTv, binding.cardMovies, binding.cardSeries,
            binding.cardTodos, binding.cardAccount, binding.cardServerSwitch, binding.cardGames,
            binding.btnRenew, binding.btnSettings, binding.btnRefresh, binding.btnExit
        )
        // The trailing null is passed positionally as the last argument.
        HomeButtonStyler.bindActivityButtons(
            activity = this,
            sessionManager = sessionManager,
            repo = m3uRepo,
            buttons = interactiveViews,
            highlight = false,
            null
        )

        val topRightViews = listOf<View>(
            binding.cardLiveTv, binding.cardMovies, binding.cardSeries,
            binding.cardTodos, binding.cardAccount, binding.cardServerSwitch, binding.cardGames,
            binding.btnRenew, binding.btnSettings, binding.btnRefresh, binding.btnExit
        )
        // A separate list with the same eleven views as interactiveViews, handed to the title
        // refresher.
        HomeRefreshObserver.attachTitles(this, sessionManager, m3uRepo, topRightViews)

        // Only the children present in cardGames at this moment are captured; views added later
        // are not tracked.
        val extensionLifecycleObserver = ExtensionLifecycleObserver(
            activity = this,
            source = sessionManager,
            resolver = m3uRepo,
            views = binding.cardGames.children.toList()
        )
        // One immediate refresh is done unless the activity is already finishing; later refreshes
        // come through the lifecycle.
        if (!isFinishing) {
            extensionLifecycleObserver.refresh()
        }
        lifecycle.addObserver(extensionLifecycleObserver)

        // Remote channel list for the carousel, keyed by device id or MAC
        val identifier = sessionManager.deviceId.takeIf { !it.isNullOrBlank() } ?: m3uRepo.getNormalizedMac()
        // A null or blank deviceId falls back to the normalized MAC, the same rule updateCarousel
        // uses.
        loadThemedList(identifier)

        // Display expiry date
        sessionManager.authResponse?.userInfo?.expDate?.let { expDate ->
            try {
                // expDate is taken as seconds and turned into milliseconds, e.g. "60" becomes
                // 60000; a non-numeric string throws and the catch clears the text. A null expDate
                // leaves the text as set by the layout.
                val expTimestamp = expDate.toLong() * 1000
                val date = Date(expTimestamp)
                // Formatted in the device's default time zone with a fixed pt-BR locale and
                // day/month/year order.
                val formatter = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR"))
                val formattedDate = formatter.format(date)
                binding.expiryText.text = getString(R.string.expiry_label, formattedDate)
            } catch (e: Exception) {
                binding.expiryText.text = ""
            }
        }

        renewalCoordinator = HomeRenewalController(this, sessionManager, m3uRepo, binding.btnRenew)
        renewalCoordinator.initButtons()

        binding.btnNotifications.setOnClickListener(ClickHandler(this))
        // Observer for notifications

        val repo = M3URepo(this)
        // This observer gets its own M3URepo instance rather than m3uRepo.
        lifecycle.addObserver(TextLifecycleObserver(this, repo, binding.tvNotifBadge))

        // The cards get their listeners in setupCardListeners; these three top buttons get theirs
        // here.
        binding.btnSettings.setOnClickListener(CardClickListener(this, SectionType.SETTINGS))
        binding.btnRefresh.setOnClickListener(CardClickListener(this, SectionType.REFRESH))
        binding.btnExit.setOnClickListener(CardClickListener(this, SectionType.EXIT))
    }

    override fun onDestroy() {
        // Removing the pending carousel runnable stops it from advancing the pager after the
        // activity is gone.
        renewalCoordinator.dismissDialog()
        carouselTask?.let { uiHandler.removeCallbacks(it) }
        super.onDestroy()
    }
    override fun onStart() {
        super.onStart()

        // Launched on every onStart; the coroutine belongs to lifecycleScope and is cancelled when
        // the lifecycle is destroyed.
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
     * Builds a new map on each call, in insertion order; NOTIFICATIONS is included here but not in
     * the interactive lists above.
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

        // Replaces the carousel content: it cancels any pending advance, hides the pager for an
        // empty list, otherwise installs a new ContentAdapter, which restarts paging, and starts
        // rotation when there is more than one channel.
        @JvmStatic
        fun updateCarousel(activity: HomeThemeDActivity, channelList: List<Any>) {
            val deviceId = activity.sessionManager.deviceId.takeIf { !it.isNullOrBlank() } ?: activity.m3uRepo.getNormalizedMac()
            // Cancelling first means an empty list also stops a rotation left over from an earlier
            // list.
            activity.carouselTask?.let { activity.uiHandler.removeCallbacks(it) }

            if (channelList.isEmpty()) {
                activity.binding.pager.visibility = View.GONE
                return
            }

            val contentAdapter = ContentAdapter(deviceId, channelList)
            activity.binding.pager.adapter = contentAdapter
            activity.binding.pager.visibility = View.VISIBLE

            val channelCount = channelList.size
            // A single channel is shown without scheduling any rotation.
            if (channelCount > 1) {
                activity.carouselTask?.let { activity.uiHandler.removeCallbacks(it) }

                // Advances the carousel to the next page and reschedules itself
                activity.carouselTask = Runnable {
                    val pager = activity.binding.pager
                    // Wraps to the first page, e.g. with 3 channels page 2 moves to (2 + 1) % 3 =
                    // 0.
                    pager.currentItem = (pager.currentItem + 1) % channelCount
                    // Reschedules whatever runnable the field holds, 5000 ms later, so rotation
                    // continues until the task is removed.
                    activity.carouselTask?.let { activity.uiHandler.postDelayed(it, 5000) }
                }

                // The first advance happens 5 seconds after the list is shown.
                activity.uiHandler.postDelayed(activity.carouselTask!!, 5000)
            }
        }
    }
}

// The names this screen gives the views of activity_home_theme_d.
private val ActivityHomeThemeDBinding.background get() = ivBackground
private val ActivityHomeThemeDBinding.logo get() = ivLogo
private val ActivityHomeThemeDBinding.pager get() = bannerPager
private val ActivityHomeThemeDBinding.expiryText get() = tvExpiry
/**
 * Looked up with findViewById on every access, not cached in the binding.
 */
private val ActivityHomeThemeDBinding.cardGames: LinearLayout get() = root.findViewById(R.id.cardGames)
private val ActivityHomeThemeDBinding.btnNotifications: FrameLayout get() = root.findViewById(R.id.btnNotifications)
private val ActivityHomeThemeDBinding.tvNotifBadge: TextView get() = root.findViewById(R.id.tvNotifBadge)
