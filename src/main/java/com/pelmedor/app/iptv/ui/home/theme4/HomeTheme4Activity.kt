/*
 * Home screen for theme 4. onCreate inflates the layout, gives numbered click listeners to the
 * cards, and hands the session store and repository to the styling, title, extension, renewal and
 * notification helpers. It then launches two coroutine tasks, one for theme images and one for the
 * banner playlist. updateChannelPager is the static entry that fills the banner pager or shows its
 * placeholder, and it reads this activity's binding, sessionManager and m3uRepo, so it only works
 * after onCreate has set them. The main-thread handler and autoSlideRunnable are shared between
 * that method and onDestroy, which cancels any pending slide.
 */
package com.pelmedor.app.iptv.ui.home.theme4

import android.widget.TextView
import android.widget.LinearLayout
import android.widget.FrameLayout
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.home.HomeRefreshObserver
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.channel.search.ContentAdapter as ChannelPagerAdapter
import app.auth.M3URepo
import app.auth.SectionType
import app.auth.SessionStore
import com.pelmedor.app.iptv.ui.BaseActivity
import com.pelmedor.app.iptv.ui.home.HomeIconBinder
import com.pelmedor.app.databinding.ActivityHomeTheme4Binding
import app.home.BrandingRefresher
import app.home.ClickHandler
import app.home.ExtensionLifecycleObserver
import app.home.HomeButtonStyler
import app.home.HomeLicenseGuard
import app.home.HomeRenewalController
import app.home.TextLifecycleObserver
import app.pager.AutoScrollRunnable
import app.support.AppSupport
import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.model.M3UChannel
import app.ui.nav.HomeNavClickListener as CardClickListener
import home.theme4.tasks.LoadPlaylistTask
import home.theme4.tasks.LoadThemeImagesTask
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

class HomeTheme4Activity : BaseActivity() {

    /**
     * Public lateinit because updateChannelPager reads it. Any access before setContentView in
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityHomeTheme4Binding
    /**
     * Private, but the companion object still reads it to choose the device id for the pager
     * adapter.
     */
    private lateinit var sessionManager: SessionStore
    lateinit var m3uRepo: M3URepo

    // Handler para auto-slide
    val handler = Handler(Looper.getMainLooper())

    // Runnable de auto-slide do pager
    private var autoSlideRunnable: AutoScrollRunnable? = null

    /**
     * Set once in onCreate and registered as a lifecycle observer. Its callback only hides the
     * renew item.
     */
    var statusObserver: BrandingRefresher? = null
    
    /**
     * Built after the expiry text is set and released first thing in onDestroy.
     */
    lateinit var renewalCoordinator: HomeRenewalController

    // ── Lifecycle ────────────────────────────────────────────────────────────────


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeTheme4Binding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionStore(this)
        m3uRepo = M3URepo(this)

        // The callback checks visibility first, so it only writes to the view when the renew item
        // is actually showing.
        statusObserver = BrandingRefresher(this, m3uRepo, binding.imgLogo, binding.imgBackground, ({
            if (binding.itemRenew.visibility == View.VISIBLE) {
                binding.itemRenew.visibility = View.GONE
            }
        }))
        lifecycle.addObserver(statusObserver!!)

        // Card click listeners
        binding.cardLiveTv.setOnClickListener(CardClickListener(this, 0))
        // The integer is the action index for each view, 0 through 9. itemRenew gets no listener
        // here; it is handed to HomeRenewalController further down.
        binding.cardMovies.setOnClickListener(CardClickListener(this, 1))
        binding.cardSeries.setOnClickListener(CardClickListener(this, 2))
        binding.cardTodos.setOnClickListener(CardClickListener(this, 3))
        binding.cardAccount.setOnClickListener(CardClickListener(this, 4))
        binding.cardServerSwitch.setOnClickListener(CardClickListener(this, 5))
        binding.cardGames.setOnClickListener(CardClickListener(this, 6))
        binding.itemSettings.setOnClickListener(CardClickListener(this, 7))
        binding.itemRefresh.setOnClickListener(CardClickListener(this, 8))
        binding.itemExit.setOnClickListener(CardClickListener(this, 9))

        // MAC for the theme images. The playlist load below prefers the session's saved MAC
        // instead.
        val mac = m3uRepo.getNormalizedMac()
        lifecycleScope.launch { LoadThemeImagesTask(this@HomeTheme4Activity, mac).run() }
        // getSectionViews builds a new map on every call. The empty second map is passed as is.
        HomeButtonStyler.bindButtonMap(this, sessionManager, m3uRepo, getSectionViews(), emptyMap())

        // mapNotNull drops any section view for which HomeIconBinder.firstImage returns null, so
        // views without an image get no icon.
        AppSupport.setupHomeIcons(this, sessionManager, m3uRepo, getSectionViews().values.mapNotNull { HomeIconBinder.firstImage(it) })

        // The same eleven views as the section map, minus btnNotifications.
        HomeButtonStyler.bindActivityButtons(
            activity = this,
            sessionManager = sessionManager,
            repo = m3uRepo,
            buttons = listOf(
                binding.cardLiveTv,
                binding.cardMovies,
                binding.cardSeries,
                binding.cardTodos,
                binding.cardAccount,
                binding.cardServerSwitch,
                binding.cardGames,
                binding.itemRenew,
                binding.itemSettings,
                binding.itemRefresh,
                binding.itemExit
            ),
            false,
            null
        )

        HomeRefreshObserver.attachTitles(
            this,
            sessionManager,
            m3uRepo,
            listOf(
                binding.cardLiveTv,
                binding.cardMovies,
                binding.cardSeries,
                binding.cardTodos,
                binding.cardAccount,
                binding.cardServerSwitch,
                binding.cardGames,
                binding.itemRenew,
                binding.itemSettings,
                binding.itemRefresh,
                binding.itemExit
            )
        )

        // Mutable list that holds only the games card.
        val mutableGridCards = listOf(binding.cardGames).toMutableList()
        val extensionObserver = ExtensionLifecycleObserver(this, sessionManager, m3uRepo, mutableGridCards)
        // The first refresh runs before the observer is attached and is skipped when the activity
        // is already finishing. lastVisible is then reset to false.
        if (!isFinishing) {
            extensionObserver.refresh(false)
            extensionObserver.lastVisible = false
        }
        lifecycle.addObserver(extensionObserver)

        // Carrega os canais do pager; usa o MAC normalizado se a sessão não tiver um
        val playlistMac = sessionManager.getSavedMac().takeIf { it.isNotBlank() }
            ?: m3uRepo.getNormalizedMac()
        lifecycleScope.launch { LoadPlaylistTask(this@HomeTheme4Activity, playlistMac).run() }

        val authSession = sessionManager.getAuthResponse()
        val expDateTimestamp = authSession?.userInfo?.expDate

        // When there is no auth response or no expDate, tvExpDate keeps whatever text the layout
        // gave it.
        if (expDateTimestamp != null) {
            try {
                // expDate holds seconds, and Date needs milliseconds: "86400" becomes 86400000.
                // Non-numeric text makes toLong throw, and the catch blanks the label.
                val timestampLong = expDateTimestamp.toLong() * 1000
                val date = Date(timestampLong)
                // Formatted with Brazilian Portuguese locale rules in the device's default time
                // zone.
                val sdf = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR"))
                val formattedDate = sdf.format(date)
                binding.tvExpDate.text = getString(R.string.renew_header_text, formattedDate)
            } catch (e: Exception) {
                binding.tvExpDate.text = ""
            }
        }

        renewalCoordinator = HomeRenewalController(this, sessionManager, m3uRepo, binding.itemRenew)
        renewalCoordinator.initButtons()

        val overlayNotificationBtn = binding.btnNotifications
        val overlayNotificationBadge = binding.tvNotifBadge

        overlayNotificationBtn.setOnClickListener(ClickHandler(0, this))

        // The badge observer receives its own new M3URepo instance, not the m3uRepo field.
        lifecycle.addObserver(TextLifecycleObserver(this, M3URepo(this), overlayNotificationBadge))

        // Gives the live TV card initial focus so D-pad navigation has a starting point.
        binding.cardLiveTv.requestFocus()
    }


    override fun onDestroy() {
        // Released before super.onDestroy so the controller lets go of its views while they still
        // exist.
        renewalCoordinator.release()

        // Removes a pending auto-slide so the main-thread handler does not run it against a
        // destroyed activity.
        autoSlideRunnable?.let { handler.removeCallbacks(it) }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        
        // HomeLicenseGuard is the coroutine block itself. It runs on every onStart, including each
        // return to this screen.
        lifecycleScope.launch(block = HomeLicenseGuard(this@HomeTheme4Activity, sessionManager, m3uRepo))
    }

    // ── Registro de cards para estilização ──────────────────────────────────────

    /**
     * Mapeia cada SectionType para a view correspondente da tela.
     */
    fun getSectionViews(): Map<SectionType, View> {
        // Twelve entries. It includes NOTIFICATIONS, which the styling button list in onCreate
        // leaves out.
        return mapOf(
            SectionType.LIVE to binding.cardLiveTv,
            SectionType.MOVIES to binding.cardMovies,
            SectionType.SERIES to binding.cardSeries,
            SectionType.ALL to binding.cardTodos,
            SectionType.ACCOUNT to binding.cardAccount,
            SectionType.PLAYLIST_SWITCH to binding.cardServerSwitch,
            SectionType.GAMES to binding.cardGames,
            SectionType.RENEW to binding.itemRenew,
            SectionType.SETTINGS to binding.itemSettings,
            SectionType.REFRESH to binding.itemRefresh,
            SectionType.EXIT to binding.itemExit,
            SectionType.NOTIFICATIONS to binding.btnNotifications
        )
    }

    // ── Carregamento de canais ────────────────────────────────────────────────────

    /**
     * Exibe os canais no pager (ou o estado vazio) e inicia o auto-slide
     * quando há mais de um canal.
     */
    companion object {
        /**
         * JvmStatic exposes this as a static method on HomeTheme4Activity for Java callers. It
         * touches views, so it must run on the main thread.
         */
        @JvmStatic
        fun updateChannelPager(activity: HomeTheme4Activity, channels: List<String>) {
            // Same fallback as in onCreate: the saved MAC unless blank, otherwise the normalized
            // MAC.
            val deviceId = activity.sessionManager.getSavedMac().takeIf { it.isNotBlank() }
                ?: activity.m3uRepo.getNormalizedMac()

            // Para auto-slide anterior
            activity.autoSlideRunnable?.let { activity.handler.removeCallbacks(it) }

            // An empty list hides the pager and shows both placeholder views. Any earlier
            // auto-slide was already cancelled above.
            if (channels.isEmpty()) {
                // Mostrar empty state
                activity.binding.channelPager.visibility = View.GONE
                activity.binding.emptyView.visibility = View.VISIBLE
                activity.binding.tvEmpty.visibility = View.VISIBLE
            } else {
                activity.binding.emptyView.visibility = View.GONE
                activity.binding.tvEmpty.visibility = View.GONE
                // A new adapter is built on every call, replacing the pager's previous contents.
                val adapter = ChannelPagerAdapter(deviceId, channels)
                activity.binding.channelPager.adapter = adapter
                activity.binding.channelPager.visibility = View.VISIBLE
                val pagerCount = channels.size

                // A single channel gets no auto-slide. With 3 channels, AutoScrollRunnable(3, 5,
                // activity) is posted to run after 5000 ms.
                if (pagerCount > 1) {
                    activity.autoSlideRunnable?.let { activity.handler.removeCallbacks(it) }
                    activity.autoSlideRunnable = AutoScrollRunnable(pagerCount, 5, activity)
                    activity.handler.postDelayed(activity.autoSlideRunnable!!, 5000)
                }
            }
        }
    }


}

// The names this screen gives the views of activity_home_theme_4.
private val ActivityHomeTheme4Binding.imgLogo get() = ivLogo
/**
 * Each property maps the name used in this screen onto the generated binding field.
 */
private val ActivityHomeTheme4Binding.imgBackground get() = ivBackground
private val ActivityHomeTheme4Binding.tvExpDate get() = tvExpiry
private val ActivityHomeTheme4Binding.channelPager get() = bannerPager
private val ActivityHomeTheme4Binding.emptyView get() = bannerPlaceholder
private val ActivityHomeTheme4Binding.tvEmpty get() = tvBannerPlaceholder
/**
 * These three are looked up with findViewById on every access instead of coming from generated
 * binding fields.
 */
private val ActivityHomeTheme4Binding.cardGames: LinearLayout get() = root.findViewById(R.id.cardGames)
private val ActivityHomeTheme4Binding.btnNotifications: FrameLayout get() = root.findViewById(R.id.btnNotifications)
private val ActivityHomeTheme4Binding.tvNotifBadge: TextView get() = root.findViewById(R.id.tvNotifBadge)
