/*
 * Builds a themed home screen: onCreate inflates the view binding, gives each menu view a numbered
 * navigation listener and hands the views to shared helpers for button styling, icons, titles and
 * the games entry. Branding, extension and notification-text helpers are added as observers of
 * this activity's lifecycle. The renewal controller is started in onCreate and released in
 * onDestroy. The account expiry comes from the stored auth response and is shown as a
 * day/month/year date. Each onStart launches the license guard as a coroutine in the activity's
 * scope.
 */
package com.pelmedor.app.iptv.ui.home.theme1

import android.widget.TextView
import android.widget.LinearLayout
import android.widget.FrameLayout
import app.auth.M3URepo
import app.auth.SectionType
import app.auth.SessionStore

import app.ui.FullscreenActivity

import app.home.ClickHandler
import app.home.BrandingRefresher
import app.home.ExtensionLifecycleObserver
import app.home.HomeButtonStyler
import app.home.HomeLicenseGuard
import app.home.HomeRefreshObserver
import app.home.HomeRenewalController
import app.home.TextLifecycleObserver

import app.support.AppSupport

import com.pelmedor.app.databinding.ActivityHomeTheme1Binding

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import app.ui.nav.HomeNavClickListener as ActionClickListener
import hometheme.loadImagesTheme1

import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.ui.home.HomeIconBinder

import kotlinx.coroutines.launch

class HomeTheme1Activity : FullscreenActivity() {

    /**
     * Assigned first in onCreate; the binding extension properties at the end of the file all read
     * through it, so nothing may touch them earlier.
     */
    lateinit var binding: ActivityHomeTheme1Binding
    lateinit var sessionManager: SessionStore
    lateinit var m3uRepo: M3URepo
    lateinit var statusRefresher: BrandingRefresher
    /**
     * Assigned in onCreate and released in onDestroy, so onDestroy relies on onCreate having
     * reached that assignment.
     */
    lateinit var renewalCoordinator: HomeRenewalController

    companion object {
        const val OFF_FOCUS_ALPHA = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeTheme1Binding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionStore(this)
        m3uRepo = M3URepo(this)

        // Receives the logo and background image views; adding it as an observer lets it react to
        // this activity's lifecycle.
        statusRefresher = BrandingRefresher(this, m3uRepo, binding.imgLogo, binding.imgBackground, null)
        lifecycle.addObserver(statusRefresher)

        // Each entry gets its own index, 0 for live through 9 for exit; the renew entry gets no
        // listener here and is passed to the renewal controller instead.
        binding.btnLive.setOnClickListener(ActionClickListener(this, 0))
        binding.btnMovies.setOnClickListener(ActionClickListener(this, 1))
        binding.btnSeries.setOnClickListener(ActionClickListener(this, 2))
        binding.btnExtensions.setOnClickListener(ActionClickListener(this, 3))
        binding.btnAccount.setOnClickListener(ActionClickListener(this, 4))
        binding.btnPlaylistSwitch.setOnClickListener(ActionClickListener(this, 5))
        binding.btnGames.setOnClickListener(ActionClickListener(this, 6))
        binding.btnSettings.setOnClickListener(ActionClickListener(this, 7))
        binding.btnRefresh.setOnClickListener(ActionClickListener(this, 8))
        binding.btnExit.setOnClickListener(ActionClickListener(this, 9))

        val userId = m3uRepo.getNormalizedMac()
        // Runs in lifecycleScope, so the image loading is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch { loadImagesTheme1(userId) }

        // ── Button styling ──────────────────────────
        HomeButtonStyler.bindButtonMap(this, sessionManager, m3uRepo, buildSectionMap(), emptyMap())
        // buildSectionMap returns a new map on each call; mapNotNull drops entries whose view is
        // null and those for which firstImage yields null.
        val sectionIcons = buildSectionMap().values.mapNotNull { view ->
            view?.let { HomeIconBinder.firstImage(it) }
        }
        AppSupport.setupHomeIcons(this, sessionManager, m3uRepo, sectionIcons)
        // Unlike the section map, this list leaves out the notifications view.
        HomeButtonStyler.bindActivityButtons(this, sessionManager, m3uRepo, listOf(
            binding.btnLive, binding.btnMovies, binding.btnSeries,
            binding.btnExtensions, binding.btnAccount, binding.btnPlaylistSwitch,
            binding.btnGames, binding.btnRenew, binding.btnSettings,
            binding.btnRefresh, binding.btnExit,
        ), false, null)
        HomeRefreshObserver.attachTitles(this, sessionManager, m3uRepo, listOf(
            binding.btnLive, binding.btnMovies, binding.btnSeries,
            binding.btnExtensions, binding.btnAccount, binding.btnPlaylistSwitch,
            binding.btnGames, binding.btnRenew, binding.btnSettings,
            binding.btnRefresh, binding.btnExit,
        ))
        // ── Extension buttons ──────────────────────────────────────────────
        val extensionViews = listOf(binding.btnGames).toMutableList()
        val extensionObserver = ExtensionLifecycleObserver(this, sessionManager, m3uRepo, extensionViews)

        // The first refresh runs right away, but only while the activity is not finishing;
        // lastVisible is then set to false before the observer is added.
        if (!isFinishing) {
            extensionObserver.refresh(false)
            extensionObserver.lastVisible = false
        }
        lifecycle.addObserver(extensionObserver)

        // Expiry date is stored as Unix seconds
        val authResponse = sessionManager.getAuthResponse()
        val expDateStr = authResponse?.userInfo?.expDate
        // With no expiry value the text keeps whatever the layout defines.
        if (expDateStr != null) {
            try {
                // Converts seconds to the milliseconds java.util.Date expects, e.g. "1700000000"
                // becomes 1700000000000; a non-numeric string makes toLong throw, and the catch
                // then clears the text.
                val timestamp = expDateStr.toLong() * 1000
                val date = java.util.Date(timestamp)
                // Locale.US keeps the digits Western, but the date uses the device's default time
                // zone.
                val formatted = java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.US).format(date)
                binding.tvAccountDetails.text = getString(R.string.account_expires, formatted)
            } catch (e: Exception) {
                binding.tvAccountDetails.text = ""
            }
        }
        renewalCoordinator = HomeRenewalController(this, sessionManager, m3uRepo, binding.btnRenew)
        renewalCoordinator.start()

        val notifBadge = binding.tvNotifBadge
        binding.btnNotifications.setOnClickListener(ClickHandler(0, this))

        // This observer gets its own new M3URepo instance rather than the m3uRepo field.
        val textLifecycleObserver = TextLifecycleObserver(this, M3URepo(this), notifBadge)
        lifecycle.addObserver(textLifecycleObserver)

        // Gives the live entry the initial focus when the screen opens.
        binding.btnLive.requestFocus()
    }

    override fun onDestroy() {
        // Released before super.onDestroy, while the activity is still in its destroy callback.
        renewalCoordinator.release()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // HomeLicenseGuard is passed as the coroutine block, so it runs again on every start,
        // including a return to this screen.
        lifecycleScope.launch(block = HomeLicenseGuard(this, sessionManager, m3uRepo, null))
    }

    /**
     * The extensions view is keyed under SectionType.ALL.
     */
    fun buildSectionMap(): Map<SectionType, View?> = mapOf(
        SectionType.LIVE to binding.btnLive,
        SectionType.MOVIES to binding.btnMovies,
        SectionType.SERIES to binding.btnSeries,
        SectionType.ALL to binding.btnExtensions,
        SectionType.ACCOUNT to binding.btnAccount,
        SectionType.PLAYLIST_SWITCH to binding.btnPlaylistSwitch,
        SectionType.GAMES to binding.btnGames,
        SectionType.RENEW to binding.btnRenew,
        SectionType.SETTINGS to binding.btnSettings,
        SectionType.REFRESH to binding.btnRefresh,
        SectionType.EXIT to binding.btnExit,
        SectionType.NOTIFICATIONS to binding.btnNotifications,
    )
}

// The names this screen gives the views of activity_home_theme_1.
private val ActivityHomeTheme1Binding.btnLive get() = cardLiveTv
private val ActivityHomeTheme1Binding.btnMovies get() = cardMovies
private val ActivityHomeTheme1Binding.btnSeries get() = cardSeries
private val ActivityHomeTheme1Binding.btnExtensions get() = cardTodos
private val ActivityHomeTheme1Binding.btnAccount get() = cardAccount
private val ActivityHomeTheme1Binding.btnPlaylistSwitch get() = cardServerSwitch
private val ActivityHomeTheme1Binding.btnRenew get() = itemRenew
private val ActivityHomeTheme1Binding.btnSettings get() = itemSettings
private val ActivityHomeTheme1Binding.btnRefresh get() = itemRefresh
private val ActivityHomeTheme1Binding.btnExit get() = itemExit
private val ActivityHomeTheme1Binding.imgLogo get() = ivLogo
private val ActivityHomeTheme1Binding.imgBackground get() = ivBackground
private val ActivityHomeTheme1Binding.tvAccountDetails get() = tvExpiry
/**
 * Each read does a fresh findViewById under the root view, unlike the generated binding fields
 * above.
 */
private val ActivityHomeTheme1Binding.btnGames: LinearLayout get() = root.findViewById(R.id.cardGames)
private val ActivityHomeTheme1Binding.btnNotifications: FrameLayout get() = root.findViewById(R.id.btnNotifications)
private val ActivityHomeTheme1Binding.tvNotifBadge: TextView get() = root.findViewById(R.id.tvNotifBadge)
