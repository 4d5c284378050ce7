package com.pelmedor.app.iptv.ui.home.theme7

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.auth.M3URepo
import app.auth.SectionType
import app.auth.SessionStore
import app.channel.search.ContentAdapter
import app.home.BrandingRefresher
import app.home.ClickHandler
import app.home.ExtensionLifecycleObserver
import app.home.HomeButtonStyler
import app.home.HomeLicenseGuard
import app.home.HomeRefreshObserver
import app.home.HomeRenewalController
import app.home.TextLifecycleObserver
import app.support.AppSupport
import app.ui.BrandingImages
import app.ui.nav.HomeNavClickListener
import com.pelmedor.app.databinding.ActivityHomeTheme7Binding
import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.data.ProfileManager
import com.pelmedor.app.iptv.ui.BaseActivity
import com.pelmedor.app.iptv.ui.home.HomeIconBinder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Home com o tema 7: banner e relógio no topo, blocos das seções, coluna lateral e orbes.
 */
class HomeTheme7Activity : BaseActivity() {

    lateinit var binding: ActivityHomeTheme7Binding
    lateinit var sessionManager: SessionStore
    lateinit var m3uRepo: M3URepo
    lateinit var renewalCoordinator: HomeRenewalController
    var brandingObserver: BrandingRefresher? = null

    private val handler = Handler(Looper.getMainLooper())
    private var slideTask: Runnable? = null

    // Relógio do topo, atualizado a cada 30 s enquanto a tela está visível
    private val clockTask = object : Runnable {
        override fun run() {
            updateClock()
            handler.postDelayed(this, 30_000L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeTheme7Binding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionStore(this)
        m3uRepo = M3URepo(this)

        // Banner changes found by the refresher come back through applyChannels.
        brandingObserver = BrandingRefresher(this, m3uRepo, binding.ivLogo, binding.ivBackground) { applyChannels(this, it) }
        lifecycle.addObserver(brandingObserver!!)

        // Same action indices as the other themes: 0 live to 9 exit.
        binding.tileLiveTv.setOnClickListener(HomeNavClickListener(this, 0))
        binding.tileMovies.setOnClickListener(HomeNavClickListener(this, 1))
        binding.tileSeries.setOnClickListener(HomeNavClickListener(this, 2))
        binding.tileTodos.setOnClickListener(HomeNavClickListener(this, 3))
        binding.tileAccount.setOnClickListener(HomeNavClickListener(this, 4))
        binding.tileLists.setOnClickListener(HomeNavClickListener(this, 5))
        binding.tileGames.setOnClickListener(HomeNavClickListener(this, 6))
        binding.sideSettings.setOnClickListener(HomeNavClickListener(this, 7))
        binding.orbRefresh.setOnClickListener(HomeNavClickListener(this, 8))
        binding.orbExit.setOnClickListener(HomeNavClickListener(this, 9))

        HomeButtonStyler.bindButtonMap(this, sessionManager, m3uRepo, sectionViews(), emptyMap())
        AppSupport.setupHomeIcons(this, sessionManager, m3uRepo, sectionViews().values.mapNotNull { HomeIconBinder.firstImage(it) })
        HomeButtonStyler.bindActivityButtons(this, sessionManager, m3uRepo, styledViews(), false, null)
        HomeRefreshObserver.attachTitles(this, sessionManager, m3uRepo, styledViews())

        // The games tile follows the games licence.
        val extensionObserver = ExtensionLifecycleObserver(this, sessionManager, m3uRepo, listOf(binding.tileGames))
        if (!isFinishing) {
            extensionObserver.refresh(false)
            extensionObserver.lastVisible = false
        }
        lifecycle.addObserver(extensionObserver)

        // Logo, fundo e banners da playlist atual (ou do MAC, sem device id)
        val key = sessionManager.deviceId.ifBlank { m3uRepo.getNormalizedMac() }
        lifecycleScope.launch { loadBranding(key) }

        showPlaylistName()
        showExpiry()
        showVersion()

        // Two renew views: the orb and the side entry share one controller.
        renewalCoordinator = HomeRenewalController(this, sessionManager, m3uRepo, binding.orbRenew, false, listOf(binding.sideRenew), 112)
        renewalCoordinator.initButtons()

        binding.orbNotifications.setOnClickListener(ClickHandler(0, this))
        lifecycle.addObserver(TextLifecycleObserver(this, M3URepo(this), binding.tvNotifBadge))

        binding.tileLiveTv.requestFocus()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, like the other themes.
        lifecycleScope.launch(block = HomeLicenseGuard(this, sessionManager, m3uRepo))
        handler.post(clockTask)
    }

    override fun onStop() {
        handler.removeCallbacks(clockTask)
        super.onStop()
    }

    override fun onDestroy() {
        renewalCoordinator.dismissDialog()
        slideTask?.let { handler.removeCallbacks(it) }
        super.onDestroy()
    }

    /**
     * Each fetch that fails leaves the default image or an empty carousel.
     */
    private suspend fun loadBranding(key: String) {
        val logo = withContext(Dispatchers.IO) { runCatching { m3uRepo.fetchLogo(key) }.getOrNull() }
        val background = withContext(Dispatchers.IO) { runCatching { m3uRepo.fetchBackgroundBytes(key) }.getOrNull() }
        val banners = withContext(Dispatchers.IO) { runCatching { m3uRepo.fetchBannerImageUrls(key) }.getOrDefault(emptyList()) }
        if (isFinishing || isDestroyed) return
        BrandingImages.loadLogo(this, binding.ivLogo, logo, false)
        BrandingImages.loadBackground(this, binding.ivBackground, background, false)
        brandingObserver?.updateLogo(logo)
        brandingObserver?.updateBackground(background)
        brandingObserver?.updateBanners(banners)
        applyChannels(this, banners)
    }

    private fun showPlaylistName() {
        val name = sessionManager.resolvePlaylistName(ProfileManager(this).activeProfile?.name)
        binding.tvPlaylistName.text = if (name.isNotEmpty()) {
            getString(R.string.title_playlist_section, name)
        } else {
            getString(R.string.title_playlist_section_empty)
        }
        // The avatar shows the playlist's initial.
        binding.tvAvatar.text = name.firstOrNull()?.uppercaseChar()?.toString() ?: ""
    }

    private fun showExpiry() {
        val expDate = sessionManager.getAuthResponse()?.userInfo?.expDate ?: return
        // expDate is in epoch seconds; an unparsable value blanks the label.
        binding.tvExpiry.text = try {
            val formatted = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR")).format(Date(expDate.toLong() * 1000))
            getString(R.string.expiry_label, formatted)
        } catch (e: Exception) {
            ""
        }
    }

    private fun showVersion() {
        val version = runCatching { packageManager.getPackageInfo(packageName, 0).versionName }.getOrNull()
        binding.tvVersion.text = if (version.isNullOrBlank()) "" else "v$version"
    }

    private fun updateClock() {
        val now = Date()
        binding.tvClock.text = SimpleDateFormat("HH:mm", Locale("pt", "BR")).format(now)
        binding.tvDate.text = SimpleDateFormat("EEE, dd MMM", Locale("pt", "BR")).format(now)
    }

    /** Every section view; renew, settings and notices included. */
    fun sectionViews(): Map<SectionType, View> = mapOf(
        SectionType.LIVE to binding.tileLiveTv,
        SectionType.MOVIES to binding.tileMovies,
        SectionType.SERIES to binding.tileSeries,
        SectionType.ALL to binding.tileTodos,
        SectionType.ACCOUNT to binding.tileAccount,
        SectionType.PLAYLIST_SWITCH to binding.tileLists,
        SectionType.GAMES to binding.tileGames,
        SectionType.RENEW to binding.orbRenew,
        SectionType.SETTINGS to binding.sideSettings,
        SectionType.REFRESH to binding.orbRefresh,
        SectionType.EXIT to binding.orbExit,
        SectionType.NOTIFICATIONS to binding.orbNotifications
    )

    private fun styledViews(): List<View> = listOf(
        binding.tileLiveTv, binding.tileMovies, binding.tileSeries, binding.tileTodos,
        binding.tileAccount, binding.tileLists, binding.tileGames, binding.orbRenew,
        binding.sideRenew, binding.sideSettings, binding.orbRefresh, binding.orbExit
    )

    companion object {
        /**
         * Shows the banner list in the pager, or the placeholder when it is empty; with two or
         * more banners the pager moves on every 5 s. Main thread only.
         */
        @JvmStatic
        fun applyChannels(activity: HomeTheme7Activity, channels: List<String>) {
            val deviceId = activity.sessionManager.deviceId.ifBlank { activity.m3uRepo.getNormalizedMac() }
            activity.slideTask?.let { activity.handler.removeCallbacks(it) }
            val binding = activity.binding
            if (channels.isEmpty()) {
                binding.bannerPager.visibility = View.GONE
                binding.bannerPlaceholder.visibility = View.VISIBLE
                binding.tvBannerPlaceholder.visibility = View.VISIBLE
                return
            }
            binding.bannerPlaceholder.visibility = View.GONE
            binding.tvBannerPlaceholder.visibility = View.GONE
            binding.bannerPager.adapter = ContentAdapter(deviceId, channels)
            binding.bannerPager.visibility = View.VISIBLE
            if (channels.size > 1) {
                val task = object : Runnable {
                    override fun run() {
                        val pager = activity.binding.bannerPager
                        pager.currentItem = (pager.currentItem + 1) % channels.size
                        activity.handler.postDelayed(this, 5000L)
                    }
                }
                activity.slideTask = task
                activity.handler.postDelayed(task, 5000L)
            }
        }
    }
}

// Views of activity_home_theme_7 that its binding does not list.
private val ActivityHomeTheme7Binding.tileGames: LinearLayout get() = root.findViewById(R.id.tileGames)
private val ActivityHomeTheme7Binding.orbNotifications: FrameLayout get() = root.findViewById(R.id.orbNotifications)
private val ActivityHomeTheme7Binding.tvNotifBadge: TextView get() = root.findViewById(R.id.tvNotifBadge)
