/*
 * Builds a home screen: onCreate inflates the layout, gives each section button a
 * SectionClickListener by index, and passes the buttons to the styling, title, extension and
 * renewal helpers. It also launches coroutine tasks that load the theme images and the playlist. A
 * BrandingRefresher, registered as a lifecycle observer, sends lists of strings into
 * showPagerContent, which fills the banner pager or shows its placeholder and owns the one
 * auto-scroll runnable posted on mainHandler. onStart runs HomeLicenseGuard again on each start,
 * and onDestroy dismisses the renewal dialog and removes any pending auto-scroll post.
 */
package com.pelmedor.app.iptv.ui.home.theme3

import android.widget.TextView
import android.widget.FrameLayout
import com.pelmedor.app.databinding.ActivityHomeTheme3Binding
import app.auth.M3URepo
import app.auth.SectionType
import app.auth.SessionStore
import app.ui.FullscreenActivity
import app.channel.search.ContentAdapter
import kotlinx.coroutines.launch
import app.home.BrandingRefresher
import app.home.ClickHandler
import app.home.ExtensionLifecycleObserver
import app.home.HomeButtonStyler
import app.home.HomeLicenseGuard
import app.home.HomeRenewalController
import app.home.TextLifecycleObserver
import app.home.HomeRefreshObserver
import app.pager.AutoScrollRunnable
import com.pelmedor.app.iptv.ui.home.HomeIconBinder
import home.theme3.tasks.LoadPlaylistTask
import home.theme3.tasks.LoadThemeImagesTask
import home.theme3.tasks.SectionClickListener
import app.support.AppSupport
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.pelmedor.app.iptv.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HomeTheme3Activity : FullscreenActivity() {
    lateinit var binding: ActivityHomeTheme3Binding
    private lateinit var sessionManager: SessionStore
    lateinit var m3uRepo: M3URepo
    /**
     * Posts to the main looper, so AutoScrollRunnable runs on the UI thread, and its pending posts
     * outlive the activity unless removed, as onDestroy and showPagerContent do.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds at most the one auto-scroll runnable currently posted, so it can be removed before a
     * replacement is scheduled.
     */
    private var autoScrollTask: AutoScrollRunnable? = null
    var notificationBadge: BrandingRefresher? = null
    private lateinit var renewalCoordinator: HomeRenewalController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeTheme3Binding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionStore(this)
        m3uRepo = M3URepo(this)

        // The callback passes each list the refresher delivers into showPagerContent; the
        // refresher is added as a lifecycle observer as soon as it is built.
        notificationBadge = BrandingRefresher(
            this,
            m3uRepo,
            binding.logoImage,
            binding.backgroundImage,
            { showPagerContent(this, it) }
        ).also { lifecycle.addObserver(it) }

        // The second argument is the section index, 0 to 9 in button order; btnRenew gets no
        // listener here and goes to HomeRenewalController, while btnNotifications gets a
        // ClickHandler further down.
        binding.btnLive.setOnClickListener(SectionClickListener(this, 0))
        binding.btnMovies.setOnClickListener(SectionClickListener(this, 1))
        binding.btnSeries.setOnClickListener(SectionClickListener(this, 2))
        binding.btnGames.setOnClickListener(SectionClickListener(this, 3))
        binding.btnAll.setOnClickListener(SectionClickListener(this, 4))
        binding.btnAccount.setOnClickListener(SectionClickListener(this, 5))
        binding.btnPlaylistSwitch.setOnClickListener(SectionClickListener(this, 6))
        binding.btnSettings.setOnClickListener(SectionClickListener(this, 7))
        binding.btnRefresh.setOnClickListener(SectionClickListener(this, 8))
        binding.btnExit.setOnClickListener(SectionClickListener(this, 9))

        val normalizedMac = m3uRepo.getNormalizedMac()
        // lifecycleScope cancels this coroutine when the activity is destroyed.
        lifecycleScope.launch { LoadThemeImagesTask(this@HomeTheme3Activity, normalizedMac).run() }

        // buildSectionMap is called twice, and each call builds a fresh map of the same twelve
        // views.
        HomeButtonStyler.bindButtonMap(this, sessionManager, m3uRepo, buildSectionMap(), emptyMap())

        // mapNotNull drops each entry whose view or firstImage result is null, so only images that
        // were found reach setupHomeIcons.
        AppSupport.setupHomeIcons(
            this,
            sessionManager,
            m3uRepo,
            buildSectionMap().values.mapNotNull { it?.let { view -> HomeIconBinder.firstImage(view) } }
        )

        // These eleven buttons are in the same order as the list given to attachTitles below;
        // btnNotifications is in buildSectionMap but in neither list.
        HomeButtonStyler.bindActivityButtons(
            this,
            sessionManager,
            m3uRepo,
            listOf(
                binding.btnLive,
                binding.btnMovies,
                binding.btnSeries,
                binding.btnGames,
                binding.btnAll,
                binding.btnAccount,
                binding.btnPlaylistSwitch,
                binding.btnRenew,
                binding.btnSettings,
                binding.btnRefresh,
                binding.btnExit
            ),
            false,
            null
        )

        HomeRefreshObserver.attachTitles(
            this,
            sessionManager,
            m3uRepo,
            listOf(
                binding.btnLive,
                binding.btnMovies,
                binding.btnSeries,
                binding.btnGames,
                binding.btnAll,
                binding.btnAccount,
                binding.btnPlaylistSwitch,
                binding.btnRenew,
                binding.btnSettings,
                binding.btnRefresh,
                binding.btnExit
            )
        )

        // The games button is the only view this observer receives.
        val extensionObserver = ExtensionLifecycleObserver(
            this,
            sessionManager,
            m3uRepo,
            listOf(binding.btnGames).toMutableList()
        )
        // The first refresh runs only when the activity is not already finishing, and lastVisible
        // is then reset to false; the observer is registered in either case.
        if (!isFinishing) {
            extensionObserver.refresh(false)
            extensionObserver.lastVisible = false
        }
        lifecycle.addObserver(extensionObserver)

        // A blank stored id falls back to the normalized MAC, so "" and "  " both use the MAC;
        // showPagerContent applies the same rule.
        val deviceId = sessionManager.deviceId.let { id ->
            if (id.isBlank()) m3uRepo.getNormalizedMac() else id
        }
        lifecycleScope.launch { LoadPlaylistTask(this@HomeTheme3Activity, deviceId).run() }

        sessionManager.authResponse?.userInfo?.expDate?.let { exp ->
            try {
                // expDate is read as seconds, so "60" becomes 60000 ms; a value that does not
                // parse as Long throws and blanks the text, while a null anywhere in the chain
                // leaves the text as laid out.
                val millis = exp.toLong() * 1000
                // Formats day first in the default time zone, so the shown day can differ between
                // zones for the same expDate.
                val formatted = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR")).format(Date(millis))
                binding.expiryText.text = getString(R.string.label_days_left, formatted)
            } catch (e: Exception) {
                binding.expiryText.text = ""
            }
        }

        // Must be assigned before onDestroy runs, because dismissDialog is called on it without a
        // check.
        renewalCoordinator = HomeRenewalController(this, sessionManager, m3uRepo, binding.btnRenew)
        renewalCoordinator.initButtons()

        binding.btnNotifications.setOnClickListener(ClickHandler(0, this))
        // Notification badge via TextLifecycleObserver
        val notifRepo = M3URepo(this)
        lifecycle.addObserver(TextLifecycleObserver(this, notifRepo, binding.tvNotifBadge))

        binding.btnLive.requestFocus()
    }

    override fun onDestroy() {
        // The pending auto-scroll post is removed after this, so the runnable cannot fire on the
        // main looper once the activity is gone.
        renewalCoordinator.dismissDialog()
        autoScrollTask?.let { mainHandler.removeCallbacks(it) }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // HomeLicenseGuard is itself the coroutine block; because it is launched in onStart, the
        // check runs every time the activity becomes started again.
        lifecycleScope.launch(block = HomeLicenseGuard(this, sessionManager, m3uRepo, null))
    }

    companion object {
        const val START_INDEX = 0

        @JvmStatic
        fun showPagerContent(activity: HomeTheme3Activity, items: List<String>) {
            val deviceId = activity.sessionManager.deviceId.let { id ->
                if (id.isBlank()) activity.m3uRepo.getNormalizedMac() else id
            }

            // Cancels any earlier post first, so a new or empty list never leaves a runnable
            // cycling the old pages.
            activity.autoScrollTask?.let { activity.mainHandler.removeCallbacks(it) }

            // An empty list hides the pager and shows both placeholder views, and no auto-scroll
            // is scheduled.
            if (items.isEmpty()) {
                activity.binding.pager.visibility = View.GONE
                activity.binding.emptyState.visibility = View.VISIBLE
                activity.binding.emptyMessage.visibility = View.VISIBLE
            } else {
                activity.binding.emptyState.visibility = View.GONE
                activity.binding.emptyMessage.visibility = View.GONE

                // Each call builds a new adapter, replacing the old one and its items.
                val adapter = ContentAdapter(deviceId, items)
                activity.binding.pager.adapter = adapter
                activity.binding.pager.visibility = View.VISIBLE

                // Only lists with two or more items scroll: three items give AutoScrollRunnable(3,
                // 4, activity), posted after 5000 ms, while a single item stays still.
                if (items.size > 1) {
                    activity.autoScrollTask?.let { activity.mainHandler.removeCallbacks(it) }
                    activity.autoScrollTask = AutoScrollRunnable(items.size, 4, activity)
                        .also { activity.mainHandler.postDelayed(it, 5000L) }
                }
            }
        }

    }

    /**
     * Maps each SectionType to its view in twelve entries, including RENEW and NOTIFICATIONS.
     */
    private fun buildSectionMap(): Map<SectionType, View?> {
        return mapOf(
            SectionType.LIVE to binding.btnLive,
            SectionType.MOVIES to binding.btnMovies,
            SectionType.SERIES to binding.btnSeries,
            SectionType.GAMES to binding.btnGames,
            SectionType.ALL to binding.btnAll,
            SectionType.ACCOUNT to binding.btnAccount,
            SectionType.PLAYLIST_SWITCH to binding.btnPlaylistSwitch,
            SectionType.RENEW to binding.btnRenew,
            SectionType.SETTINGS to binding.btnSettings,
            SectionType.REFRESH to binding.btnRefresh,
            SectionType.EXIT to binding.btnExit,
            SectionType.NOTIFICATIONS to binding.btnNotifications
        )
    }

}

// The names this screen gives the views of activity_home_theme_3.
private val ActivityHomeTheme3Binding.btnLive get() = itemLiveTv
/**
 * These getters return generated binding fields, so every access yields the same view instance.
 */
private val ActivityHomeTheme3Binding.btnMovies get() = itemMovies
private val ActivityHomeTheme3Binding.btnSeries get() = itemSeries
private val ActivityHomeTheme3Binding.btnAll get() = itemTodos
private val ActivityHomeTheme3Binding.btnAccount get() = itemAccount
private val ActivityHomeTheme3Binding.btnPlaylistSwitch get() = itemServerSwitch
private val ActivityHomeTheme3Binding.btnRenew get() = itemRenew
private val ActivityHomeTheme3Binding.btnSettings get() = itemSettings
private val ActivityHomeTheme3Binding.btnRefresh get() = itemRefresh
private val ActivityHomeTheme3Binding.btnExit get() = itemExit
private val ActivityHomeTheme3Binding.backgroundImage get() = ivBackground
private val ActivityHomeTheme3Binding.logoImage get() = ivSidebarLogo
private val ActivityHomeTheme3Binding.expiryText get() = tvExpiry
private val ActivityHomeTheme3Binding.pager get() = bannerPager
private val ActivityHomeTheme3Binding.emptyState get() = bannerPlaceholder
private val ActivityHomeTheme3Binding.emptyMessage get() = tvBannerPlaceholder
/**
 * These three are looked up with findViewById on every access instead of coming from binding
 * fields, and each result is taken as the declared view type.
 */
private val ActivityHomeTheme3Binding.btnGames: LinearLayout get() = root.findViewById(R.id.itemGames)
private val ActivityHomeTheme3Binding.btnNotifications: FrameLayout get() = root.findViewById(R.id.btnNotifications)
private val ActivityHomeTheme3Binding.tvNotifBadge: TextView get() = root.findViewById(R.id.tvNotifBadge)
