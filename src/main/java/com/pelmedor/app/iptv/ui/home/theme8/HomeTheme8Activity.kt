/*
 * Builds a D-pad driven home screen: a collapsible sidebar of navigation entries, a row of
 * streaming platforms, two rows of the newest movies and series, and a hero area for the single
 * newest item. onCreate creates the repositories, wires every sidebar entry and the focus rules of
 * the rows, and hands the sidebar views to styling, title, extension and renewal helpers. onStart
 * runs the license check each time and starts the content load only once per instance.
 * movieStreams and seriesItems are the shared state: populateRows fills the two rows from them and
 * refreshContent picks the hero from them, so both need the lists set first.
 */
package com.pelmedor.app.iptv.ui.home.theme8

import app.home.HomeRefreshObserver
import com.pelmedor.app.iptv.ui.home.HomeIconBinder
import databinding.HomeBinding
import databinding.NavItemBinding
import com.pelmedor.app.iptv.ui.home.VodAddedDescending
import com.pelmedor.app.iptv.ui.home.SeriesLastModifiedDescending
import app.auth.M3URepo
import app.auth.ParentalGuard
import app.auth.SectionType
import app.auth.SessionStore
import app.auth.XtreamRepository
import app.channel.search.ContentAdapter
import app.home.BrandingRefresher
import app.home.ClickHandler
import app.home.ExtensionLifecycleObserver
import app.home.HomeButtonStyler
import app.home.HomeLicenseGuard
import app.home.HomeRenewalController
import app.home.TextLifecycleObserver
import app.home.loader.ClickCallbackListener
import app.home.loader.HomeContentClickHandler
import app.home.loader.HomeFocusChangeListener
import app.home.loader.HomeNavigationAction
import app.home.loader.LoadBackgroundImages
import app.home.loader.LoadContentTask
import app.home.loader.LoadMovieHero
import app.home.loader.NoOpAction
import app.home.loader.loadSeriesHero
import app.home.loader.StreamingPlatform
import app.support.AppSupport
import app.tasks.ScreenRunnable
import app.ui.FullscreenActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.model.SeriesItem
import com.pelmedor.app.iptv.model.VodStream
import com.pelmedor.app.iptv.model.tmdb.TmdbCastMember
import com.pelmedor.app.iptv.ui.vod.EpisodeActivity
import com.pelmedor.app.iptv.ui.vod.VodDetailsActivity
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch

class HomeTheme8Activity : FullscreenActivity() {

    lateinit var binding: HomeBinding
    private lateinit var sessionManager: SessionStore
    lateinit var repository: XtreamRepository
    lateinit var m3uRepo: M3URepo
    lateinit var parentalManager: ParentalGuard
    private lateinit var renewalCoordinator: HomeRenewalController
    lateinit var brandingRefresher: BrandingRefresher

    /**
     * Keeps LoadContentTask to one launch per activity instance, even though onStart runs again
     * whenever the screen returns to the foreground.
     */
    private var dataLoaded = false
    /**
     * Both lists stay empty until set from outside this class, and refreshContent and populateRows
     * read them as they are at call time.
     */
    var movieStreams: List<VodStream> = emptyList()
    var seriesItems: List<SeriesItem> = emptyList()
    @JvmField var vodCategoryNames: Map<String, String> = emptyMap()
    @JvmField var seriesCategoryNames: Map<String, String> = emptyMap()
    @JvmField var lockedVodCategoryIds: Set<String> = emptySet()
    @JvmField var lockedSeriesCategoryIds: Set<String> = emptySet()
    /**
     * updateLayout clears this flag, and while it is false a call with instant = false does
     * nothing.
     */
    @JvmField var navLabelsHidden = false
    /**
     * Gets every sidebar label from setupNavItem plus the classic entry, so updateLayout can hide
     * them all at once.
     */
    @JvmField val navLabels = mutableListOf<TextView>()

    @JvmField val collapseSidebarRunnable = ScreenRunnable(17, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionStore(this)
        // XtreamRepository takes the session store, so sessionManager has to be assigned first.
        repository = XtreamRepository(sessionManager)
        m3uRepo = M3URepo(this)
        parentalManager = ParentalGuard(this)
        brandingRefresher = BrandingRefresher(this, m3uRepo, binding.logoView, binding.backgroundView, null).also {
            lifecycle.addObserver(it)
        }

        // Making the guard and logo non-focusable keeps D-pad focus from stopping on views that
        // have no action.
        binding.focusGuard.apply { isClickable = false; isFocusable = false; isFocusableInTouchMode = false }
        binding.logoView.apply { isClickable = false; isFocusable = false }

        // The home entry needs an id of its own so it can be its own focus-up target.
        if (binding.navHome.root.id == View.NO_ID || binding.navHome.root.id == R.id.nav_item) {
            binding.navHome.root.id = View.generateViewId()
        }
        binding.navHome.root.nextFocusUpId = binding.navHome.root.id

        binding.navPanel.viewTreeObserver.addOnGlobalFocusChangeListener(HomeFocusChangeListener(this))
        // Collapses the sidebar at once on startup: the labels are hidden and the panel jumps to
        // the collapsed width with no animation.
        updateLayout(instant = true)

        // clipToOutline clips children to the view's outline, so content is cut to the
        // background's shape only when that background supplies an outline.
        binding.cardFrame.clipToOutline = true
        binding.backdropView.clipToOutline = true

        // The number given to HomeNavigationAction is what tells the entries apart; each entry
        // gets a different value from 0 to 7.
        setupNavItem(binding.navHome, R.drawable.ic_home, getString(R.string.nav_home), HomeNavigationAction(this, 0))
        setupNavItem(binding.navChannels, R.drawable.ic_channels, getString(R.string.nav_channels), HomeNavigationAction(this, 1))
        setupNavItem(binding.navMovies, R.drawable.ic_movies, getString(R.string.nav_movies), HomeNavigationAction(this, 2))
        setupNavItem(binding.navSeries, R.drawable.ic_series, getString(R.string.nav_series), HomeNavigationAction(this, 3))
        // The classic entry repeats setupNavItem's icon, label and navLabels steps by hand, but
        // its click goes to ClickHandler(11, this) rather than ClickCallbackListener.
        binding.navLabel.icon.setImageResource(R.drawable.ic_classic_logo)
        binding.navLabel.tvNavLabel.text = getString(R.string.nav_classic)
        navLabels.add(binding.navLabel.tvNavLabel)
        binding.navLabel.root.setOnClickListener(ClickHandler(11, this))
        setupNavItem(binding.navGames, R.drawable.ic_games, getString(R.string.nav_games), HomeNavigationAction(this, 4))
        setupNavItem(binding.navNotifications, R.drawable.ic_notifications, getString(R.string.nav_notifications), HomeNavigationAction(this, 5))
        val notifCount = binding.navNotifications.root.findViewById<TextView>(R.id.nav_notifications_count)
        lifecycle.addObserver(TextLifecycleObserver(this, M3URepo(this), notifCount))
        setupNavItem(binding.navSettings, R.drawable.ic_settings, getString(R.string.nav_settings), HomeNavigationAction(this, 6))
        setupNavItem(binding.navPlaylist, R.drawable.ic_playlist_otp, getString(R.string.nav_playlist), HomeNavigationAction(this, 7))
        // The renew entry is styled like the others but gets a no-op callback; the renewal
        // controller made at the end of onCreate receives its root view.
        setupNavItem(binding.navRenew, R.drawable.ic_renew, getString(R.string.btn_renew), NoOpAction.INSTANCE)

        binding.platformRow.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.platformRow.adapter = ContentAdapter(StreamingPlatform.PLATFORMS, HomeContentClickHandler(this, 0), 3)

        // Row focus stays on the last item and moves left to the sidebar from the first one.
        val navAnchor = binding.navHome.root
        binding.topRow.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                // With an empty adapter last is -1, so neither case matches. Returning focused
                // uses up a right press on the last item, returning navAnchor sends a left press
                // on item 0 into the sidebar, and null leaves the search to the default.
                val pos = getPosition(focused); val last = itemCount - 1
                return when {
                    direction == View.FOCUS_RIGHT && pos == last -> focused
                    direction == View.FOCUS_LEFT && pos == 0    -> navAnchor
                    else -> null
                }
            }
        }
        // Uses the same focus rules as topRow, so a change to one interceptor has to be made to
        // both.
        binding.bottomRow.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                val pos = getPosition(focused); val last = itemCount - 1
                return when {
                    direction == View.FOCUS_RIGHT && pos == last -> focused
                    direction == View.FOCUS_LEFT && pos == 0    -> navAnchor
                    else -> null
                }
            }
        }

        val mac = m3uRepo.getNormalizedMac()
        // The normalized MAC read from m3uRepo is passed to the background-image loader.
        lifecycleScope.launch(block = LoadBackgroundImages(this, mac))

        val navLayoutMap = buildNavLayoutMap()
        val navIconMap = mapOf(
            SectionType.LIVE   to R.drawable.ic_channels,
            SectionType.MOVIES to R.drawable.ic_movies,
            SectionType.SERIES to R.drawable.ic_series
        )
        HomeButtonStyler.bindButtonMap(this, sessionManager, m3uRepo, navLayoutMap, navIconMap)

        // buildNavLayoutMap builds a new map over the same views. mapNotNull drops layouts where
        // firstImage finds nothing, and the home icon is added by hand because home is not a key
        // in that map.
        AppSupport.setupHomeIcons(
            this, sessionManager, m3uRepo,
            buildNavLayoutMap().values.mapNotNull { HomeIconBinder.firstImage(it) } + listOf(binding.navHome.icon)
        )
        // Unlike the section map, getNavLayouts includes the home and classic entries, so all ten
        // sidebar entries are styled.
        HomeButtonStyler.bindActivityButtons(
            this, sessionManager, m3uRepo,
            getNavLayouts(), highlight = true, binding.actionRow
        )
        HomeRefreshObserver.attachTitles(this, sessionManager, m3uRepo, getNavLayouts())
        val extensionObserver = ExtensionLifecycleObserver(this, sessionManager, m3uRepo,
            ArrayList(listOf(binding.navGames.root)))
        // The first refresh runs only while the activity is not finishing, and the observer is
        // registered in both cases.
        if (!isFinishing) {
            extensionObserver.refresh(false)
            extensionObserver.lastVisible = false
        }
        lifecycle.addObserver(extensionObserver)

        renewalCoordinator = HomeRenewalController(this, sessionManager, m3uRepo,
            binding.navRenew.root, true)
        renewalCoordinator.initButtons()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, unlike the content load below, which the dataLoaded flag limits to
        // one run.
        lifecycleScope.launch(block = HomeLicenseGuard(this, sessionManager, m3uRepo))
        if (!dataLoaded) { dataLoaded = true; lifecycleScope.launch(block = LoadContentTask(this)) }
    }

    /**
     * The renewal dialog is dismissed before super.onDestroy; renewalCoordinator is assigned only
     * at the end of onCreate.
     */
    override fun onDestroy() { renewalCoordinator.dismissDialog(); super.onDestroy() }

    /**
     * Animates the sidebar from its current width to the collapsed dimension over 180 ms with
     * deceleration, or sets that width at once when instant is true. Setting layoutParams again on
     * each frame is what makes the panel lay itself out at the new width.
     */
    fun updateLayout(instant: Boolean) {
        if (!navLabelsHidden && !instant) return
        navLabelsHidden = false
        navLabels.forEach { it.visibility = View.GONE }
        val from = binding.navPanel.layoutParams.width
        val to   = resources.getDimensionPixelSize(R.dimen.nav_panel_width_collapsed)
        if (instant) { binding.navPanel.layoutParams = binding.navPanel.layoutParams.also { it.width = to } }
        else ValueAnimator.ofInt(from, to).apply {
            duration = 180; interpolator = DecelerateInterpolator()
            addUpdateListener { binding.navPanel.layoutParams = binding.navPanel.layoutParams.also { p -> p.width = it.animatedValue as Int } }
            start()
        }
    }

    /**
     * Sets the icon and label, registers the label in navLabels for collapsing, and wraps the
     * callback in a ClickCallbackListener.
     */
    private fun setupNavItem(item: NavItemBinding, iconRes: Int, label: String, callback: () -> Any?) {
        item.icon.setImageResource(iconRes)
        item.tvNavLabel.text = label
        navLabels.add(item.tvNavLabel)
        item.root.setOnClickListener(ClickCallbackListener(callback, 0))
    }

    /**
     * A null or blank url returns early and leaves the previous backdrop in place. CenterCrop runs
     * before RoundedCorners, so the corners are cut on the cropped image and fit the view.
     */
    fun loadBackdrop(url: String?) {
        if (url.isNullOrBlank()) return
        val r = resources.getDimensionPixelSize(R.dimen.backdrop_corner_radius)
        Glide.with(this).load(url).transform(CenterCrop(), RoundedCorners(r))
            .transition(DrawableTransitionOptions.withCrossFade()).into(binding.backdropView)
    }

    private fun showSeriesFeature(item: SeriesItem) {
        val title = item.name ?: ""
        binding.heroTitle.text = title
        loadBackdrop(item.cover)
        loadSeriesHero(title, item)
    }

    /**
     * Each list is reduced to its entry with the largest numeric timestamp, and a missing or
     * non-numeric value counts as 0. A movie at 100 against a series at 200 shows the series; a
     * tie at 150 shows the movie, since only a strictly newer series wins. With no movie, the
     * series is shown through the else branch.
     */
    fun refreshContent() {
        val latestMovie  = movieStreams.maxByOrNull { it.added?.toLongOrNull() ?: 0L }
        val latestSeries = seriesItems.maxByOrNull { it.lastModified?.toLongOrNull() ?: 0L }
        val movieTs  = latestMovie?.added?.toLongOrNull() ?: 0L
        val seriesTs = latestSeries?.lastModified?.toLongOrNull() ?: 0L
        when {
            latestMovie == null && latestSeries == null -> return
            seriesTs > movieTs && latestSeries != null -> showSeriesFeature(latestSeries)
            latestMovie != null -> {
                val title = latestMovie.name ?: ""
                binding.heroTitle.text = title
                loadBackdrop(latestMovie.streamIcon)
                lifecycleScope.launch(block = LoadMovieHero(title, this, latestMovie))
            }
            else -> latestSeries?.let { showSeriesFeature(it) }
        }
    }

    /**
     * Missing values fall back to 0, an empty string, or "mp4" for the container, so the details
     * screen always gets every extra.
     */
    fun openVod(stream: VodStream) {
        startActivity(Intent(this, VodDetailsActivity::class.java).apply {
            putExtra("stream_id", stream.streamId ?: 0)
            putExtra("stream_name", stream.name ?: "")
            putExtra("stream_icon", stream.streamIcon ?: "")
            putExtra("stream_rating", stream.rating ?: "")
            putExtra("container_extension", stream.containerExtension ?: "mp4")
        })
    }

    /**
     * Sends the same set of extras each time, with 0 or an empty string filling in for null
     * fields.
     */
    fun openSeries(item: SeriesItem) {
        startActivity(Intent(this, EpisodeActivity::class.java).apply {
            putExtra("series_id", item.seriesId ?: 0)
            putExtra("series_name", item.name ?: "")
            putExtra("series_cover", item.cover ?: "")
            putExtra("series_plot", item.plot ?: "")
            putExtra("series_cast", item.cast ?: "")
            putExtra("series_genre", item.genre ?: "")
            putExtra("series_rating", item.rating ?: "")
        })
    }

    /**
     * The order follows the sidebar from top to bottom; the helpers that get this list see the
     * entries in this order.
     */
    private fun getNavLayouts(): List<LinearLayout> = listOf(
        binding.navHome.root, binding.navChannels.root, binding.navMovies.root,
        binding.navSeries.root, binding.navLabel.root, binding.navGames.root,
        binding.navNotifications.root, binding.navSettings.root,
        binding.navPlaylist.root, binding.navRenew.root
    )

    /**
     * The home and classic entries have no section type and are left out, and each call builds a
     * new map.
     */
    private fun buildNavLayoutMap(): Map<SectionType, LinearLayout> = mapOf(
        SectionType.LIVE              to binding.navChannels.root,
        SectionType.MOVIES            to binding.navMovies.root,
        SectionType.SERIES            to binding.navSeries.root,
        SectionType.GAMES             to binding.navGames.root,
        SectionType.SETTINGS          to binding.navSettings.root,
        SectionType.PLAYLIST_SWITCH   to binding.navPlaylist.root,
        SectionType.RENEW             to binding.navRenew.root,
        SectionType.NOTIFICATIONS     to binding.navNotifications.root
    )
    companion object {
        const val CLASS_INIT = 0

        // Skips null names and keeps the first five that are left: seven members with one null
        // name give five names joined by ", ". A null list, or one with no names, gives "—".
        fun formatCast(list: List<TmdbCastMember>?): String {
            val shown = list?.mapNotNull { it.name }?.take(5) ?: emptyList()
            return if (shown.isEmpty()) "—" else shown.joinToString(", ")
        }

        // sortedWith returns sorted copies, so the shared lists keep their order. Each row shows
        // at most the ten newest entries, and each click handler gets a distinct number.
        fun populateRows(activity: HomeTheme8Activity) {
            activity.binding.topRow.adapter = ContentAdapter(
                activity.movieStreams.sortedWith(VodAddedDescending()).take(10),
                HomeContentClickHandler(activity, 1),
                4
            )
            activity.binding.bottomRow.adapter = ContentAdapter(
                activity.seriesItems.sortedWith(SeriesLastModifiedDescending()).take(10),
                HomeContentClickHandler(activity, 2),
                5
            )
        }
    }
}

// The names this screen gives the views of activity_home_theme_8.
private val HomeBinding.navPanel get() = sidebar
private val HomeBinding.logoView get() = ivSidebarLogo
private val HomeBinding.backgroundView get() = ivBackground
private val HomeBinding.heroTitle get() = tvTitle
