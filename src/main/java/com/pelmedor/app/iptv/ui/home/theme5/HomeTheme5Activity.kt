/*
 * Builds a TV-style home screen that sends a grid of cards and round buttons to shared helpers for
 * clicks, focus glow, styling, titles, icons, extensions and renewal. onCreate must run first: it
 * sets the lateinit session store, playlist repository and renewal controller that onStart and
 * onDestroy read. It starts an endless background colour animation and registers lifecycle
 * observers for branding, the games extension guard and the notification badge. Private extension
 * properties at the end give the generated binding's views the names this screen uses, and four of
 * them look their view up by id.
 */
package com.pelmedor.app.iptv.ui.home.theme5

import f4.AnimatedColorListener
import com.pelmedor.app.databinding.ActivityHomeTheme5Binding
import app.auth.M3URepo
import app.auth.SectionType
import app.auth.SessionStore
import com.pelmedor.app.iptv.ui.BaseActivity
import app.home.BrandingRefresher
import app.home.HomeButtonStyler
import app.home.ExtensionLifecycleObserver
import app.home.HomeRenewalController
import app.home.HomeStartupCheck
import app.home.TextLifecycleObserver as NotificationBadgeHandler
import app.home.ClickHandler as NotificationClickListener
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import app.home.HomeRefreshObserver
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.pelmedor.app.iptv.R
import f4.FocusHighlightListener
import f4.HomeClickListener
import f4.loadImagesTheme5
import com.pelmedor.app.iptv.ui.home.HomeIconBinder
import com.pelmedor.app.iptv.data.ProfileManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import app.support.AppSupport

class HomeTheme5Activity : BaseActivity() {

    /**
     * The lateinit fields are assigned only in onCreate, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityHomeTheme5Binding
    lateinit var sessionManager: SessionStore
    lateinit var m3uRepo: M3URepo
    lateinit var focusHelper: BrandingRefresher
    lateinit var renewalCoordinator: HomeRenewalController
    /**
     * Holds the running colour cycle so that onDestroy can cancel it.
     */
    var colorAnimator: ValueAnimator? = null
    /**
     * This animator and focusedView go together: fadeOutFocus cancels the animator only when its
     * target is the stored view.
     */
    var focusAnimator: ObjectAnimator? = null
    var focusedView: View? = null
    /**
     * Parallel lists in which card i pairs with glow view i, so the order of the two addAll calls
     * below must match.
     */
    val primaryItems = mutableListOf<View>()
    val secondaryItems = mutableListOf<View>()

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun onDestroy() {

        // Stops the renewal controller and cancels both animators before super.onDestroy, so that
        // no update callback keeps running against a destroyed activity.
        renewalCoordinator.stop()
        colorAnimator?.cancel()
        focusAnimator?.cancel()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeTheme5Binding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionStore(this)
        m3uRepo = M3URepo(this)

        // The branding helper receives the logo and background image views, and adding it as an
        // observer lets it follow this activity's lifecycle.
        focusHelper = BrandingRefresher(this, m3uRepo, binding.ivLogo, binding.ivBackground, null)
        lifecycle.addObserver(focusHelper)

        // Clearing first means each list holds exactly the seven views added below.
        primaryItems.clear()
        secondaryItems.clear()
        primaryItems.addAll(
            listOf(
                binding.cardLive,
                binding.cardMovies,
                binding.cardSeries,
                binding.cardAll,
                binding.cardAccount,
                binding.cardPlaylistSwitch,
                binding.cardGames
            )
        )
        secondaryItems.addAll(
            listOf(
                binding.glowLive,
                binding.glowMovies,
                binding.glowSeries,
                binding.glowAll,
                binding.glowAccount,
                binding.glowPlaylistSwitch,
                binding.glowGames
            )
        )

        // Each card and round button gets its own integer code, 1 to 9, and exit gets 0. btnRenew
        // is given no listener here, and btnNotifications gets its own listener further down.
        binding.cardLive.setOnClickListener(HomeClickListener(this, 1))
        binding.cardMovies.setOnClickListener(HomeClickListener(this, 2))
        binding.cardSeries.setOnClickListener(HomeClickListener(this, 3))
        binding.cardAll.setOnClickListener(HomeClickListener(this, 4))
        binding.cardAccount.setOnClickListener(HomeClickListener(this, 5))
        binding.cardPlaylistSwitch.setOnClickListener(HomeClickListener(this, 6))
        binding.cardGames.setOnClickListener(HomeClickListener(this, 7))
        binding.btnSettings.setOnClickListener(HomeClickListener(this, 8))
        binding.btnRefresh.setOnClickListener(HomeClickListener(this, 9))
        binding.btnExit.setOnClickListener(HomeClickListener(this, 0))

        // Each card highlights its paired glow view on focus
        for ((view, icon) in primaryItems.zip(secondaryItems)) {
            // zip pairs by position, and both lists have seven entries, so every card gets a focus
            // listener tied to its own glow view.
            view.onFocusChangeListener = FocusHighlightListener(this, 0, icon)
        }



        // --- Color Cycle Animation ---
        val colors = intArrayOf(
            ContextCompat.getColor(this, R.color.accentStart),
            ContextCompat.getColor(this, R.color.accent),
            ContextCompat.getColor(this, R.color.accentEnd),
            ContextCompat.getColor(this, R.color.neonGlow),
            ContextCompat.getColor(this, R.color.accent)
        )

        // The old animator is cancelled before the field is replaced, so two cycles never run at
        // once.
        colorAnimator?.cancel()
        // The five colours are spaced evenly over the animated fraction, which gives four
        // transitions of 3 s each out of 12000 ms before easing. RESTART then jumps from the final
        // accent back to accentStart.
        colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), *colors.toTypedArray()).apply {
            duration = 12000L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener(AnimatedColorListener(1, this@HomeTheme5Activity))
            start()
        }
        // The background layer is kept partly transparent at 0.82 alpha.
        binding.backgroundLayer.alpha = 0.82f



        val authResponse = ProfileManager(this).activeProfile
        val rawName = authResponse?.name
        // The active profile may be null, and its name is passed on as null in that case. An empty
        // resolved name chooses the empty-playlist string instead of the formatted one.
        val cleanName = sessionManager.resolvePlaylistName(rawName)
        val formattedName = if (cleanName.isNotEmpty()) getString(R.string.home_playlist_loaded, cleanName) else getString(R.string.home_playlist_loaded_empty)
        binding.tvPlaylistName.text = formattedName

        // The key is read on the main thread first. The image load then runs in lifecycleScope and
        // is cancelled when the activity is destroyed.
        val playlistKey = m3uRepo.getPlaylistKey()
        lifecycleScope.launch {
            loadImagesTheme5(playlistKey)
        }

        HomeButtonStyler.bindButtonMap(
            this,
            sessionManager,
            m3uRepo,
            sectionViews(),
            emptyMap()
        )
        
        // sectionViews() builds a new map on each call. Null views are dropped before the first
        // image of each view is handed on.
        AppSupport.setupHomeIcons(this, sessionManager, m3uRepo, sectionViews().values.mapNotNull { it?.let(HomeIconBinder::firstImage) })

        // The styler and the title observer both receive the same eleven views, with
        // btnNotifications left out.
        HomeButtonStyler.bindActivityButtons(
            this,
            sessionManager,
            m3uRepo,
            listOf(
                binding.cardLive,
                binding.cardMovies,
                binding.cardSeries,
                binding.cardAll,
                binding.cardAccount,
                binding.cardPlaylistSwitch,
                binding.cardGames,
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
                binding.cardLive,
                binding.cardMovies,
                binding.cardSeries,
                binding.cardAll,
                binding.cardAccount,
                binding.cardPlaylistSwitch,
                binding.cardGames,
                binding.btnRenew,
                binding.btnSettings,
                binding.btnRefresh,
                binding.btnExit
            )
        )
        // The guard refreshes once with false unless the activity is finishing, and lastVisible is
        // then reset to false. It is registered as an observer in either case.
        ExtensionLifecycleObserver(this, sessionManager, m3uRepo, listOf(binding.cardGames))
            .also { guard ->
                if (!isFinishing) {
                    ExtensionLifecycleObserver.refresh(guard, false)
                    guard.lastVisible = false
                }
                lifecycle.addObserver(guard)
            }

        val expDate = sessionManager.getAuthResponse()?.userInfo?.expDate
        if (expDate != null) {
            try {
                // expDate is read as epoch seconds and multiplied by 1000 to get milliseconds. For
                // example, 86400 becomes 86,400,000 ms, which is one day after the epoch.
                val date = Date(expDate.toLong() * 1000L)
                // The date is formatted as day/month/year with a Brazilian Portuguese locale.
                val sdf = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR"))
                val formattedDate = sdf.format(date)
                binding.tvExpDate.text = getString(R.string.theme5_exp_date, formattedDate)
            } catch (e: Exception) {
                // A non-numeric expDate makes toLong throw, and the label is then cleared. A null
                // expDate leaves the label as the layout set it.
                binding.tvExpDate.text = ""
            }
        }
        
        // The controller is started here and stopped in onDestroy, and it receives btnRenew.
        renewalCoordinator = HomeRenewalController(
            this,
            sessionManager,
            m3uRepo,
            binding.btnRenew
        )
        renewalCoordinator.start()
        binding.btnNotifications.setOnClickListener(NotificationClickListener(0, this))
        // Contador de notificações no badge
        lifecycle.addObserver(NotificationBadgeHandler(this, M3URepo(this), binding.tvNotifBadge))

        // Focus starts on the live card so that D-pad navigation has a starting point.
        binding.cardLive.requestFocus()
    }

    /**
     * Maps twelve section types to their views, which is one more than the eleven-view lists,
     * because btnNotifications is included here.
     */
    fun sectionViews(): Map<SectionType, View?> = mapOf(
        SectionType.LIVE to binding.cardLive,
        SectionType.MOVIES to binding.cardMovies,
        SectionType.SERIES to binding.cardSeries,
        SectionType.ALL to binding.cardAll,
        SectionType.ACCOUNT to binding.cardAccount,
        SectionType.PLAYLIST_SWITCH to binding.cardPlaylistSwitch,
        SectionType.GAMES to binding.cardGames,
        SectionType.RENEW to binding.btnRenew,
        SectionType.SETTINGS to binding.btnSettings,
        SectionType.REFRESH to binding.btnRefresh,
        SectionType.EXIT to binding.btnExit,
        SectionType.NOTIFICATIONS to binding.btnNotifications
    )

    override fun onStart() {
        super.onStart()
        // The lateinit fields are copied to locals before launching, and a new startup check runs
        // on every onStart.
        val session = sessionManager
        val repo = m3uRepo
        lifecycleScope.launch {
            HomeStartupCheck(this@HomeTheme5Activity, session, repo)
        }
    }

    fun fadeOutFocus(target: View?) {
        // A null target is ignored. The focus animator state is cleared only when the target is
        // the stored focusedView, but the target fades to alpha 0 over 180 ms in every non-null
        // case.
        if (target == null) return
        if (focusedView === target) {
            focusAnimator?.cancel()
            focusAnimator = null
            focusedView = null
        }
        target.animate().alpha(0f).setDuration(180L).start()
    }
}

// The names this screen gives the views of activity_home_theme_5.
private val ActivityHomeTheme5Binding.cardLive get() = portalLiveTv
private val ActivityHomeTheme5Binding.cardMovies get() = portalMovies
private val ActivityHomeTheme5Binding.cardSeries get() = portalSeries
private val ActivityHomeTheme5Binding.cardAll get() = portalTodos
private val ActivityHomeTheme5Binding.cardAccount get() = portalAccount
private val ActivityHomeTheme5Binding.cardPlaylistSwitch get() = portalServer
private val ActivityHomeTheme5Binding.glowLive get() = glowLiveTv
private val ActivityHomeTheme5Binding.glowAll get() = glowTodos
private val ActivityHomeTheme5Binding.glowPlaylistSwitch get() = glowServer
private val ActivityHomeTheme5Binding.btnSettings get() = orbSettings
private val ActivityHomeTheme5Binding.btnRefresh get() = orbRefresh
private val ActivityHomeTheme5Binding.btnExit get() = orbExit
private val ActivityHomeTheme5Binding.btnRenew get() = orbRenew
private val ActivityHomeTheme5Binding.backgroundLayer get() = auroraVeil
private val ActivityHomeTheme5Binding.tvExpDate get() = tvExpiry
private val ActivityHomeTheme5Binding.tvPlaylistName get() = tvGreeting
/**
 * These four are looked up with findViewById on every access, not read from a generated binding
 * field.
 */
private val ActivityHomeTheme5Binding.cardGames: FrameLayout get() = root.findViewById(R.id.portalGames)
private val ActivityHomeTheme5Binding.glowGames: View get() = root.findViewById(R.id.glowGames)
private val ActivityHomeTheme5Binding.btnNotifications: FrameLayout get() = root.findViewById(R.id.orbNotifications)
private val ActivityHomeTheme5Binding.tvNotifBadge: TextView get() = root.findViewById(R.id.tvNotifBadge)
