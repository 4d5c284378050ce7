/*
 * Sets up the theme-6 home screen. onCreate inflates the layout, creates the session store and
 * repository, and wires each navigation tile to its own glow view, click index and section. It
 * then starts the animations, fills in the playlist title and expiry date, and attaches the
 * lifecycle observers for branding, extensions and notifications. onStart launches a license check
 * each time the screen becomes visible. onDestroy closes the renewal dialog and stops every
 * animator. The private binding extensions at the end give the layout's views the names the rest
 * of the code uses.
 */
package com.pelmedor.app.iptv.ui.home.theme6

import android.widget.TextView
import android.widget.FrameLayout
import app.auth.M3URepo
import app.auth.SectionType
import app.auth.SessionStore

import com.pelmedor.app.databinding.ActivityHomeTheme6Binding

import app.home.BrandingRefresher
import app.home.ClickHandler
import app.home.ExtensionLifecycleObserver
import app.home.HomeButtonStyler
import app.home.HomeLicenseGuard
import app.home.HomeRenewalController
import app.home.TextLifecycleObserver

import app.tasks.ScreenRunnable

import app.ui.FullscreenActivity
import f4.FocusHighlightListener
import app.ui.nav.HomeNavClickListener
import app.ui.nav.loadImagesTheme6

import app.support.AppSupport

import android.animation.ObjectAnimator
import android.os.Bundle
import app.home.HomeRefreshObserver
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.lifecycle.lifecycleScope

import com.pelmedor.app.iptv.R

import com.pelmedor.app.iptv.ui.home.HomeIconBinder
import com.pelmedor.app.iptv.data.ProfileManager

import kotlinx.coroutines.launch

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Home com o tema 6.
 */
class HomeTheme6Activity : FullscreenActivity() {

    /**
     * Initialised in onCreate right after inflation, so reading it before setContentView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityHomeTheme6Binding
    lateinit var sessionManager: SessionStore
    lateinit var m3uRepo: M3URepo
    lateinit var tabController: BrandingRefresher
    /**
     * Must be assigned in onCreate before onDestroy runs, because onDestroy calls dismissDialog on
     * it unconditionally.
     */
    lateinit var renewalCoordinator: HomeRenewalController

    /**
     * Never assigned in this class, but onDestroy still cancels it through a safe call.
     */
    var headerAnimator: ObjectAnimator? = null
    var pulseAnimator: ObjectAnimator? = null
    /**
     * Paired with focusedView; hideFocusHighlight clears both only when the view passed in is the
     * one recorded here.
     */
    var focusAnimator: ObjectAnimator? = null
    var focusedView: View? = null

    // Botoes navegaveis e as views de destaque de foco de cada um (mesma ordem)
    val frameTiles = ArrayList<View>()
    /**
     * Index i here is the glow view of frameTiles[i]; the two lists are zipped, so reordering only
     * one breaks the pairing.
     */
    val viewTiles = ArrayList<View>()

    companion object {
        const val ZERO = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeTheme6Binding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionStore(this)
        m3uRepo = M3URepo(this)

        // Branding acompanha o ciclo de vida da activity
        tabController = BrandingRefresher(this, m3uRepo, binding.ivLogo, binding.ivBackground, null)
        lifecycle.addObserver(tabController)

        // Agrupa os botoes e as views de destaque correspondentes
        frameTiles.clear()
        viewTiles.clear()
        frameTiles.addAll(listOf(
            binding.btnLive, binding.btnMovies, binding.btnSeries,
            binding.btnAll, binding.btnAccount, binding.btnPlaylist, binding.btnGames
        ))
        viewTiles.addAll(listOf(
            binding.ivIcone, binding.ivIconeTv1, binding.ivIconeTv2,
            binding.ivIconeTv3, binding.ivIconeGame, binding.ivFocusPlaylist, binding.ivFocusGames
        ))

        // Click listeners
        binding.btnLive.setOnClickListener(HomeNavClickListener(this, 0))
        binding.btnMovies.setOnClickListener(HomeNavClickListener(this, 1))
        binding.btnSeries.setOnClickListener(HomeNavClickListener(this, 2))
        binding.btnAll.setOnClickListener(HomeNavClickListener(this, 3))
        binding.btnAccount.setOnClickListener(HomeNavClickListener(this, 4))
        binding.btnPlaylist.setOnClickListener(HomeNavClickListener(this, 5))
        binding.btnGames.setOnClickListener(HomeNavClickListener(this, 6))
        binding.btSettings.setOnClickListener(HomeNavClickListener(this, 7))
        binding.btload.setOnClickListener(HomeNavClickListener(this, 8))
        binding.btExit.setOnClickListener(HomeNavClickListener(this, 9))

        // Cada botao destaca a sua view correspondente ao receber foco
        for ((frame, highlight) in frameTiles.zip(viewTiles)) {
            // zip stops at the shorter list, so a tile added without a glow view would get no
            // focus listener.
            frame.setOnFocusChangeListener(FocusHighlightListener(this, 1, highlight))
        }

        // Animacao de entrada do header
        binding.llTop.post(ScreenRunnable(13, this))

        // Pulsar linha de destaque
        pulseAnimator?.cancel()
        pulseAnimator = ObjectAnimator.ofFloat(binding.topLine, View.ALPHA, 0.2f, 0.5f).apply {
            duration = 3000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }

        // Titulo com o nome da playlist do usuario atual
        val currentUser = ProfileManager(this).activeProfile?.name
        val titlePlaylistDisplay = sessionManager.resolvePlaylistName(currentUser)
        // An empty playlist name selects the title string without a placeholder; otherwise the
        // name fills the section format.
        val sectionKey = if (titlePlaylistDisplay.isNotEmpty()) {
            getString(R.string.title_playlist_section, titlePlaylistDisplay)
        } else {
            getString(R.string.title_playlist_section_empty)
        }
        binding.itemCenterText.text = sectionKey

        // Carrega as imagens da navegacao
        val normalizedMac = m3uRepo.getNormalizedMac()
        // The job runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch { loadImagesTheme6(normalizedMac) }

        // Ajusta os botoes de cada secao
        HomeButtonStyler.bindButtonMap(this, sessionManager, m3uRepo, buildSectionMap(), emptyMap())

        // Icones das secoes
        val iconViewList = buildSectionMap().values.mapNotNull { view -> view?.let { HomeIconBinder.firstImage(it) } }
        AppSupport.setupHomeIcons(this, sessionManager, m3uRepo, iconViewList)

        // These eleven views include btRenovar but not btnNotifications, unlike buildSectionMap.
        HomeButtonStyler.bindActivityButtons(this, sessionManager, m3uRepo, listOf(
            binding.btnLive, binding.btnMovies, binding.btnSeries,
            binding.btnAll, binding.btnAccount, binding.btnPlaylist,
            binding.btnGames, binding.btRenovar, binding.btSettings,
            binding.btload, binding.btExit
        ), false, null)
        HomeRefreshObserver.attachTitles(
            this,
            sessionManager,
            m3uRepo,
            listOf(
                binding.btnLive, binding.btnMovies, binding.btnSeries,
                binding.btnAll, binding.btnAccount, binding.btnPlaylist,
                binding.btnGames, binding.btRenovar, binding.btSettings,
                binding.btload, binding.btExit
            )
        )

        // Extensions
        val autoBtnTab6 = listOf(binding.btnGames).toMutableList()
        val observer6 = ExtensionLifecycleObserver(
            this, sessionManager, m3uRepo, autoBtnTab6
        )
        // The first refresh is skipped when the activity is already finishing; lastVisible is
        // reset after it.
        if (!isFinishing) {
            ExtensionLifecycleObserver.refresh(observer6, false)
            observer6.lastVisible = false
        }
        // Registered after the manual refresh, so the observer's own callbacks follow that first
        // state.
        lifecycle.addObserver(observer6)

        // Data de vencimento da conta Xtream, se houver
        val expDate = sessionManager.getAuthResponse()?.userInfo?.expDate
        // When there is no auth response or expiry, tvExpiration keeps whatever the layout
        // defines.
        if (expDate != null) {
            try {
                // expDate is read as seconds and multiplied to milliseconds for Date; for example,
                // 1700000000 becomes 1700000000000.
                val date = Date(expDate.toLong() * 1000)
                // The date pattern is fixed as day/month/year with the pt-BR locale, whatever the
                // device locale.
                val formatted = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR")).format(date)
                binding.tvExpiration.text = getString(R.string.label_expiration, formatted)
            } catch (e: Exception) {
                // A non-numeric expDate makes toLong throw, and the label is blanked instead of
                // crashing.
                binding.tvExpiration.text = ""
            }
        }

        // === Renovar plano ===
        renewalCoordinator = HomeRenewalController(
            this, sessionManager, m3uRepo, binding.btRenovar
        )
        renewalCoordinator.initButtons()

        // === Notificacoes ===
        val btnNotifications = binding.btnNotifications
        val tvNotifBadge = binding.tvNotifBadge
        btnNotifications.setOnClickListener(ClickHandler(0, this))
        // The notification badge gets its own M3URepo instance, separate from m3uRepo.
        val notificationsRepo = M3URepo(this)
        lifecycle.addObserver(TextLifecycleObserver(this, notificationsRepo, tvNotifBadge))
        // The Live tile takes initial focus, which fires its focus-change listener set above.
        binding.btnLive.requestFocus()
    }

    /**
     * The pulse animator repeats infinitely, so cancelling here stops it from outliving the
     * activity.
     */
    override fun onDestroy() {
        renewalCoordinator.dismissDialog()
        headerAnimator?.cancel()
        pulseAnimator?.cancel()
        focusAnimator?.cancel()
        super.onDestroy()
    }

    /**
     * onStart runs on every return to this screen, so the license check is launched again each
     * time.
     */
    override fun onStart() {
        super.onStart()
        // Verifica a licenca ao entrar na Home
        lifecycleScope.launch(block = HomeLicenseGuard(this, sessionManager, m3uRepo))
    }

    /**
     * A null view is ignored; any other view fades to alpha 0 over 160 ms, but the tracked
     * animator is only stopped when this is the view in focusedView.
     */
    fun hideFocusHighlight(view: View?) {
        if (view == null) return
        if (focusedView === view) {
            focusAnimator?.cancel()
            focusAnimator = null
            focusedView = null
        }
        view.animate().alpha(0f).setDuration(160).start()
    }

    /**
     * Associa cada secao da Home ao seu botao.
     */
    fun buildSectionMap(): Map<SectionType, View?> = mapOf(
        SectionType.LIVE               to binding.btnLive,
        SectionType.MOVIES             to binding.btnMovies,
        SectionType.SERIES             to binding.btnSeries,
        SectionType.ALL                to binding.btnAll,
        SectionType.ACCOUNT            to binding.btnAccount,
        SectionType.PLAYLIST_SWITCH    to binding.btnPlaylist,
        SectionType.GAMES              to binding.btnGames,
        SectionType.RENEW              to binding.btRenovar,
        SectionType.SETTINGS           to binding.btSettings,
        SectionType.REFRESH            to binding.btload,
        SectionType.EXIT               to binding.btExit,
        SectionType.NOTIFICATIONS      to binding.btnNotifications
    )
}

// The names this screen gives the views of activity_home_theme_6.
private val ActivityHomeTheme6Binding.btnLive get() = tileLiveTv
private val ActivityHomeTheme6Binding.btnMovies get() = tileMovies
private val ActivityHomeTheme6Binding.btnSeries get() = tileSeries
private val ActivityHomeTheme6Binding.btnAll get() = tileTodos
private val ActivityHomeTheme6Binding.btnAccount get() = tileAccount
private val ActivityHomeTheme6Binding.btnPlaylist get() = tileServer
private val ActivityHomeTheme6Binding.btSettings get() = utilSettings
private val ActivityHomeTheme6Binding.btload get() = utilRefresh
private val ActivityHomeTheme6Binding.btExit get() = utilExit
private val ActivityHomeTheme6Binding.btRenovar get() = utilRenew
private val ActivityHomeTheme6Binding.ivIcone get() = glowLiveTv
private val ActivityHomeTheme6Binding.ivIconeTv1 get() = glowMovies
private val ActivityHomeTheme6Binding.ivIconeTv2 get() = glowSeries
private val ActivityHomeTheme6Binding.ivIconeTv3 get() = glowTodos
private val ActivityHomeTheme6Binding.ivIconeGame get() = glowAccount
private val ActivityHomeTheme6Binding.ivFocusPlaylist get() = glowServer
private val ActivityHomeTheme6Binding.llTop get() = tilesHub
private val ActivityHomeTheme6Binding.topLine get() = ivWireGrid
private val ActivityHomeTheme6Binding.itemCenterText get() = tvGreeting
private val ActivityHomeTheme6Binding.tvExpiration get() = tvExpiry
/**
 * These four are looked up by id through findViewById on every read rather than held in a binding
 * field.
 */
private val ActivityHomeTheme6Binding.btnGames: FrameLayout get() = root.findViewById(R.id.tileGames)
private val ActivityHomeTheme6Binding.ivFocusGames: View get() = root.findViewById(R.id.glowGames)
private val ActivityHomeTheme6Binding.btnNotifications: FrameLayout get() = root.findViewById(R.id.utilNotifications)
private val ActivityHomeTheme6Binding.tvNotifBadge: TextView get() = root.findViewById(R.id.tvNotifBadge)
