/*
 * Runs the home screen. A licence check is tied to the device id; if it fails, the user is logged
 * out, and if it passes, the screen loads live channels, movies, series and their categories from
 * the repository. It fills three horizontal rows and a random featured movie, then starts an
 * auto-advancing banner carousel. Category names and the ids of adult-flagged categories are kept
 * in fields, so opening any item can first ask for the parental PIN when PIN protection is on.
 * onCreate builds the managers and views, onStart runs the guard, and the guard starts the content
 * and banner loads only once per activity instance.
 */
package com.pelmedor.app.iptv.ui.home

import android.animation.ValueAnimator
import android.app.UiModeManager
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.pelmedor.app.R
import com.pelmedor.app.databinding.ActivityHomeBinding
import com.pelmedor.app.iptv.api.StudioLib
import com.pelmedor.app.iptv.data.IptvRepository
import com.pelmedor.app.iptv.data.LicenseStatus
import app.auth.M3URepo
import com.pelmedor.app.iptv.data.ParentalManager
import com.pelmedor.app.iptv.data.ProfileManager
import com.pelmedor.app.iptv.data.SessionManager
import com.pelmedor.app.iptv.model.LiveStream
import com.pelmedor.app.iptv.model.SeriesItem
import com.pelmedor.app.iptv.model.VodStream
import com.pelmedor.app.iptv.ui.BaseActivity
import com.pelmedor.app.iptv.ui.home.adapter.BannerAdapter
import com.pelmedor.app.iptv.ui.home.adapter.ChannelAdapter
import com.pelmedor.app.iptv.ui.home.adapter.ContentAdapter
import com.pelmedor.app.iptv.ui.home.adapter.SeriesAdapter
import com.pelmedor.app.iptv.ui.live.ChannelGrouping
import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity
import com.pelmedor.app.iptv.ui.live.LivePlayerActivity
import com.pelmedor.app.iptv.ui.login.IboLoginActivity as LoginActivity
import com.pelmedor.app.iptv.ui.passwords.ParentalControlDialog
import com.pelmedor.app.iptv.ui.playlist.PlaylistSelectorActivity as ProfileSelectorActivity
import com.pelmedor.app.iptv.ui.search.SearchActivity
import com.pelmedor.app.iptv.ui.settings.SettingsActivity
import com.pelmedor.app.iptv.ui.vod.EpisodeActivity
import com.pelmedor.app.iptv.ui.vod.SeriesBrowserActivity
import com.pelmedor.app.iptv.ui.vod.VodBrowserActivity
import com.pelmedor.app.iptv.ui.vod.VodDetailsActivity
import com.pelmedor.app.iptv.utils.ScreenKeepAliveManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeActivity : BaseActivity() {

    /**
     * Inflated in onCreate before any other method touches views; the coroutines and listeners
     * below all read views through it.
     */
    lateinit var binding: ActivityHomeBinding
    /**
     * Both repositories are created in onCreate. Being lateinit, any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repository: IptvRepository
    lateinit var m3uRepo: M3URepo
    private lateinit var sessionManager: SessionManager
    private lateinit var parentalManager: ParentalManager
    /**
     * Target state of the sidebar, set before the width animation starts, so a second expand or
     * collapse call during the animation returns early.
     */
    private var sidebarExpanded = false
    /**
     * Kept so onDestroy can remove the pending post; it stays null until banner URLs arrive.
     */
    private var bannerRunnable: Runnable? = null
    private val bannerHandler = Handler(android.os.Looper.getMainLooper())
    /**
     * onStart reruns the licence check every time the screen becomes visible. This flag limits
     * loadContent and loadBanners to the first successful check.
     */
    private var hasLoadedHomeData = false

    /**
     * Caches filled by loadContent and read by updateUI; they stay empty until the first load
     * succeeds.
     */
    private var allChannels: List<LiveStream> = emptyList()
    private var allMovies: List<VodStream> = emptyList()
    private var allSeries: List<SeriesItem> = emptyList()
    /**
     * Category id to name, with null ids and names stored as empty strings. Only the fallback name
     * checks in the isAdult methods read these.
     */
    private var liveCategoryNames: Map<String, String> = emptyMap()
    private var vodCategoryNames: Map<String, String> = emptyMap()
    private var seriesCategoryNames: Map<String, String> = emptyMap()
    /**
     * Ids of categories whose name ParentalManager reports as containing an adult keyword. They
     * give a direct match before the slower name check.
     */
    private var adultLiveCategoryIds: Set<String> = emptySet()
    private var adultVodCategoryIds: Set<String> = emptySet()
    private var adultSeriesCategoryIds: Set<String> = emptySet()

    /**
     * Sidebar widths in dp, multiplied by screen density for pixels. At density 2.0 the sidebar
     * animates between 112 and 320 px.
     */
    private val collapsedWidthDp = 56
    private val expandedWidthDp = 160

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionManager(this)
        repository = IptvRepository(sessionManager)
        m3uRepo = M3URepo(this)
        parentalManager = ParentalManager(this)

        StudioLib.checkIntegrity()

        val activeProfile = ProfileManager(this).activeProfile
        // The active profile may be null, in which case a null name is passed on. A blank display
        // name falls back to the literal "Owner".
        binding.tvUserName.text = sessionManager.displayPlaylistName(activeProfile?.name).ifBlank { "Owner" }

        setupRecyclerViews()
        setupNavigation()
        setupSidebar()

        // The battery exemption request is made only when the device reports television UI mode.
        val uiModeManager = getSystemService(UiModeManager::class.java)
        if (uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            ScreenKeepAliveManager.requestBatteryOptimizationExemption(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Placed in onStart rather than onCreate, so the licence is rechecked whenever the
        // activity returns to the foreground.
        validateAccessAndGuard()
    }

    private fun getStartupDeviceIdShort(): String {
        // Prefers the session's device id and falls back to the MAC header id only when that is
        // blank.
        return sessionManager.deviceId.takeIf { it.isNotBlank() } ?: m3uRepo.getMacHeaderDeviceId()
    }

    private var isAccessValidationRunning = false

    // Sends the user back to login when the licence is not active; loads the home data once otherwise.
    private fun validateAccessAndGuard() {
        // Stops overlapping checks when onStart fires again before the previous coroutine has
        // finished.
        if (isAccessValidationRunning) return
        isAccessValidationRunning = true
        lifecycleScope.launch {
            // Any exception from the id lookup or the licence call counts as an invalid licence. A
            // failed check therefore logs the user out rather than showing content.
            val isValidLicense = try {
                val deviceIdShort = getStartupDeviceIdShort()
                // The licence call runs on the IO dispatcher; the coroutine resumes on the main
                // thread for the UI work below.
                val license: LicenseStatus = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                    m3uRepo.checkLicense(deviceIdShort)
                }
                license.isActive
            } catch (e: Exception) {
                false
            }

            // Reset before branching, so a later onStart can start a new check.
            isAccessValidationRunning = false

            if (!isValidLicense) {
                // Clears the stored session and the active profile id before leaving for login.
                sessionManager.clearSession()
                ProfileManager(this@HomeActivity).activeProfileId = null

                val intent = Intent(this@HomeActivity, LoginActivity::class.java)
                // NEW_TASK with CLEAR_TASK empties the back stack, so Back from login cannot reach
                // this screen. finish() closes this instance too.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
                return@launch
            }

            if (!hasLoadedHomeData) {
                hasLoadedHomeData = true
                loadContent()
                loadBanners()
            }
        }
    }

    private fun setupRecyclerViews() {
        // Only the series row blocks downward focus; in the channel and movie rows, D-pad down may
        // move on.
        binding.rvTopChannels.layoutManager = createBoundedLayoutManager(false)
        binding.rvRecentMovies.layoutManager = createBoundedLayoutManager(false)
        binding.rvRecentSeries.layoutManager = createBoundedLayoutManager(true)
    }

    // Horizontal row; when blockDown is set, focus does not leave the row downwards.
    private fun createBoundedLayoutManager(blockDown: Boolean = false): LinearLayoutManager {
        return object : LinearLayoutManager(this, HORIZONTAL, false) {
            /**
             * Returning the focused view keeps focus where it is. Returning the superclass result
             * lets the normal focus search run.
             */
            override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                if (blockDown && direction == View.FOCUS_DOWN) return focused
                return super.onInterceptFocusSearch(focused, direction)
            }
        }
    }

    private fun setupNavigation() {
        binding.navChannels.setOnClickListener {
            startActivity(Intent(this, LiveChannelsActivity::class.java))
        }
        binding.navMovies.setOnClickListener {
            startActivity(Intent(this, VodBrowserActivity::class.java))
        }
        binding.navSeries.setOnClickListener {
            startActivity(Intent(this, SeriesBrowserActivity::class.java))
        }
        binding.navSearch.setOnClickListener {
            startActivity(Intent(this, SearchActivity::class.java))
        }
        binding.navSettings.setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
        }
        binding.navUserProfile.setOnClickListener {
            val intent = Intent(this, ProfileSelectorActivity::class.java)
            intent.putExtra("from_home", true)
            startActivity(intent)
        }
    }

    private fun setupSidebar() {
        binding.sidebarHeader.setOnClickListener { toggleSidebar() }
        // Focus reaching the sidebar container expands it. Collapsing happens only through the
        // header click handled by toggleSidebar.
        binding.sidebar.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !sidebarExpanded) {
                expandSidebar()
            }
        }
        loadSidebarLogo()
    }

    /**
     * Label views shown and hidden with the sidebar. Each is looked up with findViewById every
     * time, and a missing id is skipped by the safe call.
     */
    private val navLabelIds: List<Int> by lazy {
        listOf(
            R.id.tvNavChannels,
            R.id.tvNavMovies,
            R.id.tvNavSeries,
            R.id.tvNavSearch,
            R.id.tvNavSettings
        )
    }

    private fun loadSidebarLogo() {
        lifecycleScope.launch {
            try {
                // Uses the MAC header id directly, whereas the licence and banner paths prefer the
                // session device id.
                val deviceIdShort = m3uRepo.getMacHeaderDeviceId()
                val bytes = withContext(Dispatchers.IO) {
                    m3uRepo.fetchLogo(deviceIdShort)
                }
                // When fetchLogo returns null the ImageView keeps its current image. The error
                // drawable is used only when Glide fails on the returned bytes.
                if (bytes != null) {
                    Glide.with(this@HomeActivity)
                        .load(bytes)
                        .error(R.drawable.ic_app_logo)
                        .into(binding.ivSidebarLogo)
                }
            } catch (e: Exception) {
                // Failures are only logged; the sidebar stays usable with whatever image it
                // already had.
                android.util.Log.e("BGLoad", "Home loadSidebarLogo: ${e.message}")
            }
        }
    }

    private fun toggleSidebar() {
        if (sidebarExpanded) collapseSidebar() else expandSidebar()
    }

    private fun expandSidebar() {
        if (sidebarExpanded) return
        sidebarExpanded = true
        // The animation always runs from the full collapsed width to the full expanded width. At
        // density 1.5 that is 84 to 240 px over 250 ms.
        val startW = (collapsedWidthDp * resources.displayMetrics.density).toInt()
        val endW = (expandedWidthDp * resources.displayMetrics.density).toInt()
        ValueAnimator.ofInt(startW, endW).apply {
            duration = 250
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                val w = it.animatedValue as Int
                // Reassigning layoutParams requests a new layout pass; changing the width field
                // alone would not resize the view.
                binding.sidebar.layoutParams = binding.sidebar.layoutParams.also { lp -> lp.width = w }
            }
        }.start()
        navLabelIds.forEach { id ->
            findViewById<View>(id)?.apply {
                visibility = View.VISIBLE
                // Labels start transparent and fade in after a 100 ms delay, so the text appears
                // while the sidebar is widening.
                alpha = 0f
                animate().alpha(1f).setDuration(200).setStartDelay(100).start()
            }
        }
        binding.userInfoTexts.apply {
            visibility = View.VISIBLE
            alpha = 0f
            animate().alpha(1f).setDuration(200).setStartDelay(100).start()
        }
    }

    private fun collapseSidebar() {
        if (!sidebarExpanded) return
        sidebarExpanded = false
        val startW = (expandedWidthDp * resources.displayMetrics.density).toInt()
        val endW = (collapsedWidthDp * resources.displayMetrics.density).toInt()
        // Labels are hidden at once, before the 200 ms shrink, so no text is squeezed into the
        // narrowing sidebar.
        navLabelIds.forEach { id ->
            findViewById<View>(id)?.apply { visibility = View.GONE }
        }
        binding.userInfoTexts.visibility = View.GONE
        ValueAnimator.ofInt(startW, endW).apply {
            duration = 200
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                val w = it.animatedValue as Int
                binding.sidebar.layoutParams = binding.sidebar.layoutParams.also { lp -> lp.width = w }
            }
        }.start()
    }

    private fun loadContent() {
        // Shown for the whole load; both the success and the failure path hide it again.
        binding.loadingOverlay.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                // The IO calls run one after another. If any throws, control jumps to the catch,
                // fields assigned before the failure keep their new values, and later fields keep
                // their old ones.
                allChannels = withContext(Dispatchers.IO) { repository.getLiveStreams() }

                val liveCategories = withContext(Dispatchers.IO) { repository.getLiveCategories() }
                val vodCategories = withContext(Dispatchers.IO) { repository.getVodCategories() }
                val seriesCategories = withContext(Dispatchers.IO) { repository.getSeriesCategories() }

                // associate keeps the last entry when two categories share an id.
                liveCategoryNames = liveCategories.associate { (it.categoryId ?: "") to (it.categoryName ?: "") }
                vodCategoryNames = vodCategories.associate { (it.categoryId ?: "") to (it.categoryName ?: "") }
                seriesCategoryNames = seriesCategories.associate { (it.categoryId ?: "") to (it.categoryName ?: "") }

                // Categories without an id are dropped by mapNotNull, so they can never match
                // through the fast path.
                adultLiveCategoryIds = liveCategories
                    .filter { parentalManager.containsAdultKeyword(it.categoryName) }
                    .mapNotNull { it.categoryId }
                    .toSet()
                adultVodCategoryIds = vodCategories
                    .filter { parentalManager.containsAdultKeyword(it.categoryName) }
                    .mapNotNull { it.categoryId }
                    .toSet()
                adultSeriesCategoryIds = seriesCategories
                    .filter { parentalManager.containsAdultKeyword(it.categoryName) }
                    .mapNotNull { it.categoryId }
                    .toSet()

                allMovies = withContext(Dispatchers.IO) { repository.getVodStreams() }
                allSeries = withContext(Dispatchers.IO) { repository.getSeries() }

                // Runs on the main thread only after all six loads have finished.
                updateUI()
                binding.loadingOverlay.visibility = View.GONE
            } catch (e: Exception) {
                binding.loadingOverlay.visibility = View.GONE
                // Toast text means "error loading content".
                Toast.makeText(this@HomeActivity, "Erro ao carregar conteúdo", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun updateUI() {
        // Picks at random among movies with a non-blank icon. When there are none, the featured
        // area is left as it was.
        val featuredMovie = allMovies.filter { !it.streamIcon.isNullOrBlank() }.randomOrNull()
        if (featuredMovie != null) {
            setupFeaturedContent(featuredMovie)
        }

        // Takes the first 20 channels in the order the repository returned them.
        val topChannels = allChannels.take(20)
        binding.rvTopChannels.adapter = ChannelAdapter(topChannels) { channel ->
            openChannel(channel)
        }

        // added is parsed as a Long, and missing or non-numeric values sort as 0, so they come
        // last. For example, "500" sorts before "abc". The sort is stable, so ties keep repository
        // order.
        val recentMovies = allMovies.sortedByDescending { it.added?.toLongOrNull() ?: 0L }.take(20)
        binding.rvRecentMovies.adapter = ContentAdapter(recentMovies) { movie ->
            openMovieDetails(movie)
        }

        // Uses the same rule as the movie row, applied to lastModified.
        val recentSeries = allSeries.sortedByDescending { it.lastModified?.toLongOrNull() ?: 0L }.take(20)
        binding.rvRecentSeries.adapter = SeriesAdapter(recentSeries) { series ->
            openSeriesDetails(series)
        }
    }

    private fun setupFeaturedContent(movie: VodStream) {
        binding.tvFeaturedTitle.text = movie.name ?: ""
        binding.tvFeaturedRating.text = movie.rating ?: "N/A"
        // Takes the first four-digit group in parentheses from the name. No match leaves the year
        // text empty.
        val yearMatch = Regex("\\((\\d{4})\\)").find(movie.name ?: "")
        binding.tvFeaturedYear.text = yearMatch?.groupValues?.get(1) ?: ""
        binding.tvFeaturedBadge.text = getString(R.string.label_movie)

        movie.streamIcon?.let { imgUrl ->
            if (imgUrl.isNotBlank()) {
                Glide.with(this)
                    .load(imgUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.ivFeaturedBackdrop)
            }
        }

        // Both buttons lead to the details screen and go through the same PIN gate as the rows.
        binding.btnPlay.setOnClickListener { openMovieDetails(movie) }
        binding.btnInfo.setOnClickListener { openMovieDetails(movie) }
    }

    private fun isAdultLiveChannel(channel: LiveStream): Boolean {
        // With the PIN disabled, no item is treated as adult.
        if (!parentalManager.isPinEnabled) return false
        val catId = channel.categoryId
        // A category id match returns at once. Otherwise ParentalManager judges the name together
        // with the category name, which is null when the id is unknown.
        if (!catId.isNullOrBlank() && adultLiveCategoryIds.contains(catId)) return true
        return parentalManager.isAdultChannel(channel.name, channel.categoryId?.let { liveCategoryNames[it] })
    }

    /**
     * Same rule as for live channels, using the VOD adult set and name map; the series check below
     * uses the series ones.
     */
    private fun isAdultMovie(movie: VodStream): Boolean {
        if (!parentalManager.isPinEnabled) return false
        val catId = movie.categoryId
        if (!catId.isNullOrBlank() && adultVodCategoryIds.contains(catId)) return true
        return parentalManager.isAdultChannel(movie.name, movie.categoryId?.let { vodCategoryNames[it] })
    }

    private fun isAdultSeriesItem(series: SeriesItem): Boolean {
        if (!parentalManager.isPinEnabled) return false
        val catId = series.categoryId
        if (!catId.isNullOrBlank() && adultSeriesCategoryIds.contains(catId)) return true
        return parentalManager.isAdultChannel(series.name, series.categoryId?.let { seriesCategoryNames[it] })
    }

    private fun showPinCheck(onSuccess: () -> Unit) {
        // The open action is handed to the dialog's verify flow as its success callback, so
        // opening waits on that dialog.
        ParentalControlDialog(this, parentalManager).showVerifyDialog(onSuccess)
    }

    private fun openMovieDetails(movie: VodStream) {
        if (isAdultMovie(movie)) {
            showPinCheck { doOpenMovieDetails(movie) }
        } else {
            doOpenMovieDetails(movie)
        }
    }

    private fun doOpenMovieDetails(movie: VodStream) {
        val intent = Intent(this, VodDetailsActivity::class.java)
        // Missing fields are sent as defaults: id 0, empty strings, and container extension "mp4".
        intent.putExtra("stream_id", movie.streamId ?: 0)
        intent.putExtra("stream_name", movie.name ?: "")
        intent.putExtra("stream_icon", movie.streamIcon ?: "")
        intent.putExtra("stream_rating", movie.rating ?: "")
        intent.putExtra("container_extension", movie.containerExtension ?: "mp4")
        startActivity(intent)
    }

    private fun openSeriesDetails(series: SeriesItem) {
        if (isAdultSeriesItem(series)) {
            showPinCheck { doOpenSeriesDetails(series) }
        } else {
            doOpenSeriesDetails(series)
        }
    }

    private fun doOpenSeriesDetails(series: SeriesItem) {
        val intent = Intent(this, EpisodeActivity::class.java)
        // A missing series id is sent as 0, and every text extra falls back to an empty string.
        intent.putExtra("series_id", series.seriesId ?: 0)
        intent.putExtra("series_name", series.name ?: "")
        intent.putExtra("series_cover", series.cover ?: "")
        intent.putExtra("series_plot", series.plot ?: "")
        intent.putExtra("series_cast", series.cast ?: "")
        intent.putExtra("series_genre", series.genre ?: "")
        intent.putExtra("series_rating", series.rating ?: "")
        startActivity(intent)
    }

    private fun openChannel(channel: LiveStream) {
        if (isAdultLiveChannel(channel)) {
            showPinCheck { doOpenChannel(channel) }
        } else {
            doOpenChannel(channel)
        }
    }

    private fun doOpenChannel(channel: LiveStream) {
        // A channel with no stream id opens nothing and gives no message.
        channel.streamId?.let { streamId ->
            val url = repository.buildStreamUrl(streamId)
            val intent = Intent(this, LivePlayerActivity::class.java)
            intent.putExtra("stream_id", streamId)
            intent.putExtra("stream_name", channel.name)
            // base_name is the grouping key ChannelGrouping derives from the channel name; num is
            // sent as a string, empty when absent.
            intent.putExtra("base_name", ChannelGrouping.baseName(channel.name))
            intent.putExtra("stream_icon", channel.streamIcon)
            intent.putExtra("stream_num", channel.num?.toString() ?: "")
            intent.putExtra("stream_url", url)
            startActivity(intent)
        }
    }

    private fun loadBanners() {
        // Applies the same device id preference as getStartupDeviceIdShort.
        val deviceIdShort = sessionManager.deviceId.takeIf { !it.isNullOrBlank() } ?: m3uRepo.getMacHeaderDeviceId()
        android.util.Log.d("BannerDebug", "Carregando banners com deviceIdShort=$deviceIdShort")
        lifecycleScope.launch {
            val urls = withContext(Dispatchers.IO) { m3uRepo.fetchBannerImageUrls(deviceIdShort) }
            android.util.Log.d("BannerDebug", "URLs encontradas: ${urls.size} -> $urls")
            // An empty URL list leaves the banner container's visibility untouched.
            if (urls.isNotEmpty()) {
                setupBannerSlider(urls, deviceIdShort)
            }
        }
    }

    private fun setupBannerSlider(urls: List<String>, deviceIdShort: String) {
        binding.bannerContainer.visibility = View.VISIBLE

        val bannerAdapter = BannerAdapter(urls, deviceIdShort)
        binding.vpBanners.adapter = bannerAdapter

        // Turning off clipping lets neighbouring pages draw inside the pager's padding.
        binding.vpBanners.clipToPadding = false
        binding.vpBanners.clipChildren = false

        // Dots are built before the first page is shown, and index 0 is marked active.
        setupDots(urls.size)
        updateDots(0)

        binding.vpBanners.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateDots(position)
            }
        })

        // Every 4000 ms the pager advances and wraps at the end; with 3 URLs the order is 0, 1, 2,
        // 0. Each run posts itself again.
        val bannerDuration = 4000L
        bannerRunnable = object : Runnable {
            override fun run() {
                val next = (binding.vpBanners.currentItem + 1).let {
                    if (it >= urls.size) 0 else it
                }
                binding.vpBanners.setCurrentItem(next, true)
                bannerHandler.postDelayed(this, bannerDuration)
            }
        }
        // The first advance happens one interval after setup, not immediately.
        bannerHandler.postDelayed(bannerRunnable!!, bannerDuration)
    }

    private fun setupDots(count: Int) {
        binding.dotsContainer.removeAllViews()
        // Dots are 8 dp with 4 dp side margins, which at density 2.0 is 16 px and 8 px.
        val size = (8 * resources.displayMetrics.density).toInt()
        val margin = (4 * resources.displayMetrics.density).toInt()
        for (i in 0 until count) {
            val dot = ImageView(this).apply {
                setImageResource(R.drawable.dot_inactive)
                layoutParams = LinearLayout.LayoutParams(size, size).apply {
                    setMargins(margin, 0, margin, 0)
                }
            }
            binding.dotsContainer.addView(dot)
        }
    }

    private fun updateDots(selected: Int) {
        for (i in 0 until binding.dotsContainer.childCount) {
            // The cast relies on setupDots having cleared the container and added only ImageViews.
            val dot = binding.dotsContainer.getChildAt(i) as ImageView
            dot.setImageResource(if (i == selected) R.drawable.dot_active else R.drawable.dot_inactive)
        }
    }

    override fun onDestroy() {
        // Removes the pending post, so the runnable does not touch the pager after the activity is
        // destroyed.
        bannerRunnable?.let { bannerHandler.removeCallbacks(it) }
        super.onDestroy()
    }

}
