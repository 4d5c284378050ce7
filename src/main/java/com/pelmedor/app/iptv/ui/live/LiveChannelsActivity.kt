/*
 * Runs a live TV browser with a category list, a list of channel groups, a short programme guide
 * and a small preview player that has no controls. A category choice goes through the parental
 * checks. Then loadChannels supplies the cached stream list, setChannels removes locked streams
 * and groups them by name, and filterChannels narrows those groups by the search text. A channel
 * can be played inline, or saved as the last channel and opened in LivePlayerActivity; pendingUrl
 * lets onResume restart the preview on that channel when the user comes back. Player errors
 * schedule a rebuild of the player three seconds later on the main-thread handler.
 */
package com.pelmedor.app.iptv.ui.live

import com.pelmedor.app.R
import app.auth.ParentalGuard
import app.auth.SessionStore
import app.auth.XtreamRepository
import com.pelmedor.app.iptv.ui.BaseActivity
import categories.CategoryAdapter
import app.iptv.channels.ChannelNames
import app.iptv.channels.ChannelsClickListener
import app.iptv.channels.GroupedLiveChannel
import com.pelmedor.app.databinding.ActivityLiveChannelsBinding
import com.pelmedor.app.iptv.data.FavoritesManager
import guide.ChannelAdapter
import guide.ContentAdapter
import app.parental.ParentalPinDialog
import app.playback.KeepAlive
import app.playback.PlaybackRetryPolicy
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelmedor.app.iptv.model.Category
import com.pelmedor.app.iptv.model.EpgProgram
import com.pelmedor.app.iptv.model.LiveStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The companion's extension functions work on this same instance and reach its private members, so
 * they are part of this class's logic.
 */
class LiveChannelsActivity : BaseActivity() {
    lateinit var binding: ActivityLiveChannelsBinding
    lateinit var repository: XtreamRepository
    private lateinit var parentalManager: ParentalGuard
    lateinit var favoritesManager: FavoritesManager
    lateinit var categoryAdapter: CategoryAdapter
    lateinit var channelAdapter: ChannelAdapter
    lateinit var epgAdapter: ContentAdapter
    /**
     * The grouped list last built by setChannels, already without locked streams unless unlocked;
     * filterChannels always starts from it, so clearing the search restores it.
     */
    var channelGroups = emptyList<GroupedLiveChannel>()
    /**
     * Cache of every live stream; while it is empty, loadChannels asks the repository again.
     */
    var loadedChannels = emptyList<LiveStream>()
    /**
     * Category id to name, filled once categories arrive; isStreamLocked uses it to hand the
     * category name to ParentalGuard.isBlocked.
     */
    var categoryNames = emptyMap<String, String>()
    /**
     * Ids of categories whose names hit the adult keyword check; they need the PIN to open, and
     * their streams are dropped while locked.
     */
    var lockedCategoryIds = emptySet<String>()
    /**
     * Null until the first onResume, so the first resume never triggers a reload; later resumes
     * compare against it.
     */
    private var previousParentalEnabled: Boolean? = null
    /**
     * The running guide fetch; showChannelInfo cancels it before starting another, so a slow older
     * response cannot overwrite a newer channel's guide.
     */
    private var epgJob: Job? = null
    var selectedCategory: Category? = null
    /**
     * The flag passed to the latest setChannels; favorites, history and the background refresh
     * reuse it, so an unlocked category view carries its state into those lists.
     */
    var parentalUnlocked = false
    /**
     * Categories the PIN was entered for in this activity; onResume clears them when the PIN is
     * turned off.
     */
    @JvmField val unlockedCategoryIds = mutableSetOf<String>()
    /**
     * Debounce state for showChannelInfo: the last channel shown and when it was shown.
     */
    private var lastChannelId: Int? = null
    private var lastChannelTime = 0L
    private var pendingStreamId: Int? = null
    private var pendingTime = 0L

    // ---- Inline player state ----
    private var player: ExoPlayer? = null
    /**
     * The URL the inline player was built for; stopPlayback sets it to null, which is how onResume
     * detects a different channel.
     */
    private var currentUrl: String? = null
    private var selectedStreamId: Int? = null
    /**
     * Set by onChannelSelected just before the full screen player opens, and consumed in onResume.
     */
    private var pendingUrl: String? = null  // For returning from player screen
    /**
     * Read back in onCreate from the preferences that onChannelSelected writes.
     */
    var lastCategoryId: String? = null
    var lastStreamId: Int = 0
    /**
     * Runs the delayed retries; onDestroy removes all of its callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    @JvmField val stallWatchdog = PlaybackRetryPolicy("LiveChannels", handler)
    /**
     * retryPlayback returns at once while this is true; preparePlayer and stopPlayback set it back
     * to false.
     */
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLiveChannelsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        repository = XtreamRepository(SessionStore(this))
        parentalManager = ParentalGuard(this)
        favoritesManager = FavoritesManager(this)

        // Favorites and history use reserved ids and skip the parental checks; any other category
        // loads at once or after the PIN. The second lambda moves focus to the channel list.
        categoryAdapter = CategoryAdapter(
            { category: Category ->
                selectedCategory = category
                when (category.categoryId) {
                    "__favorites_live__" -> loadFavorites()
                    "__history_live__" -> loadHistory()
                    // Only a category marked by the adult keyword check asks for the PIN.
                    else -> if (isCategoryAllowed(category) || category.categoryId !in lockedCategoryIds) {
                        doLoadChannelsByCategory(category)
                    } else {
                        // Example: with the PIN on, a category in lockedCategoryIds that is not
                        // yet unlocked opens the dialog. On success its id is remembered, so the
                        // next click loads it with no dialog.
                        promptPin {
                            category.categoryId?.let { unlockedCategoryIds.add(it) }
                            doLoadChannelsByCategory(category)
                        }
                    }
                }
            },
            { focusChannelList() }
        )
        // Callbacks in order: play inline, show the guide, open the full screen player (PIN first
        // if the group is locked), and the favorite check, keyed by the preferred stream id with 0
        // when the id is missing.
        channelAdapter = ChannelAdapter(
            { group: GroupedLiveChannel -> playChannelInline(group) },
            { group: GroupedLiveChannel -> showChannelInfo(group) },
            { group: GroupedLiveChannel ->
                if (isGroupLocked(group)) promptPin { onChannelSelected(group) } else onChannelSelected(group)
            },
            { group: GroupedLiveChannel -> favoritesManager.isLiveFavorite(group.preferred.streamId ?: 0) }
        )
        epgAdapter = ContentAdapter(0).apply { items = emptyList<EpgProgram>() }

        // D-pad rules: Right jumps to the first channel row, or to the list itself while row 0 is
        // not bound. Down on the last row returns the focused view, so focus stays in the list;
        // null lets normal focus search decide.
        binding.rvCategories.layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            override fun onInterceptFocusSearch(focused: android.view.View, direction: Int): android.view.View? {
                if (direction == View.FOCUS_RIGHT) return binding.rvChannels.findViewHolderForAdapterPosition(0)?.itemView ?: binding.rvChannels
                val pos = getPosition(focused); val last = itemCount - 1
                if (direction == View.FOCUS_DOWN && pos == last) return focused
                return null
            }
        }
        binding.rvCategories.adapter = categoryAdapter

        binding.rvChannels.layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            override fun onInterceptFocusSearch(focused: android.view.View, direction: Int): android.view.View? {
                val pos = getPosition(focused); val last = itemCount - 1
                if (direction == View.FOCUS_DOWN && pos == last) return focused
                // Up from the first channel goes to the search field. Left returns to the
                // highlighted category, or to row 0 when selectedPosition is negative.
                if (direction == View.FOCUS_UP && pos == 0) return binding.etSearch
                if (direction == View.FOCUS_LEFT) return binding.rvCategories.findViewHolderForAdapterPosition(categoryAdapter.selectedPosition.takeIf { it >= 0 } ?: 0)?.itemView ?: binding.rvCategories
                return null
            }
        }
        binding.rvChannels.adapter = channelAdapter

        // The guide list only keeps focus from leaving past its last row.
        binding.rvEpg.layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            override fun onInterceptFocusSearch(focused: android.view.View, direction: Int): android.view.View? {
                val pos = getPosition(focused); val last = itemCount - 1
                if (direction == View.FOCUS_DOWN && pos == last) return focused
                return null
            }
        }
        binding.rvEpg.adapter = epgAdapter

        // Search
        binding.etSearch.nextFocusDownId = binding.rvChannels.id
        binding.etSearch.nextFocusLeftId = binding.rvCategories.id
        binding.etSearch.nextFocusUpId = binding.btnBack.id
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit filters again; null text counts as empty, which shows the whole list.
            override fun afterTextChanged(s: Editable?) { filterChannels(s?.toString() ?: "") }
        })
        // Hides the keyboard once the field loses focus.
        binding.etSearch.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                (getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
        // Keep the on-screen keyboard from opening on focus when running on a TV
        val searchContext = binding.etSearch.context
        val uiModeManager = searchContext.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        // The device counts as a TV if its UI mode is television or it has the leanback feature.
        val isTv = uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION ||
            searchContext.packageManager.hasSystemFeature("android.software.leanback")
        if (isTv) binding.etSearch.showSoftInputOnFocus = false
        // On a TV, focus no longer opens the keyboard, so a click on the field is what opens it.
        binding.etSearch.setOnClickListener { view ->
            (getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
        // Consumes only the key-down of DPAD_DOWN; the key-up and other keys return false so
        // default handling still runs.
        binding.etSearch.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.action == KeyEvent.ACTION_DOWN) {
                focusChannelList()
                true
            } else {
                false
            }
        }
        binding.btnBack.setOnClickListener(ChannelsClickListener(this, 0))

        binding.playerViewBg.useController = false

        // Written by onChannelSelected.
        val prefs = getSharedPreferences("last_channel", MODE_PRIVATE)
        lastCategoryId = prefs.getString("last_category_id", null)
        lastStreamId = prefs.getInt("last_stream_id", 0)

        // Category names and locked ids are built before any channels are shown, so the parental
        // checks have data. Then the two reserved entries are put first and every stream is shown
        // as still locked.
        lifecycleScope.launch {
            val categories = withContext(Dispatchers.IO) { repository.getLiveCategories() }
            categoryNames = categories.mapNotNull { c -> c.categoryId?.let { id -> id to (c.categoryName ?: "") } }.toMap()
            lockedCategoryIds = categories.filter { isParentalLocked(it.categoryName) }.mapNotNull { it.categoryId }.toSet()
            categoryAdapter.items = listOf(Category("__favorites_live__", "⭐ Favoritos", null), Category("__history_live__", "🕘 Histórico", null)) + categories
            categoryAdapter.notifyDataSetChanged()
            setChannels(loadChannels(), false)
        }
        // Refresh channel list in background to get new/removed channels
        lifecycleScope.launch {
            val freshChannels = withContext(Dispatchers.IO) { repository.getLiveStreams() }
            // An empty result keeps whatever list is already loaded.
            if (freshChannels.isEmpty()) return@launch
            loadedChannels = freshChannels
            // Rebuilds the current view from the fresh data; doLoadChannelsByCategory works out
            // the unlocked flag again.
            val effectiveCategory = selectedCategory
            if (effectiveCategory != null) {
                when (effectiveCategory.categoryId) {
                    "__favorites_live__" -> loadFavorites()
                    "__history_live__" -> loadHistory()
                    else -> doLoadChannelsByCategory(effectiveCategory)
                }
            } else {
                // No category selected - rebuild default grouped list
                setChannels(freshChannels, parentalUnlocked)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending retry callbacks are removed before release so none rebuilds a player after
        // destruction.
        stallWatchdog.reset()
        handler.removeCallbacksAndMessages(null)
        player?.release(); player = null
    }

    override fun onPause() {
        super.onPause()
        // Pauses only; the player is kept so onResume can play it again.
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        // If the screen was locked, don't resume playback
        val wasLocked = KeepAlive.screenLocked
        KeepAlive.screenLocked = false
        if (wasLocked) {
            pendingUrl = null
            stopPlayback()
        } else if (pendingUrl != null && currentUrl != pendingUrl) {
            // Returning from player screen with different channel
            val url = pendingUrl!!
            pendingUrl = null
            startPlayback(url)
        } else {
            // Same URL or nothing pending: resumes the existing player, if there is one.
            pendingUrl = null
            player?.play()
        }

        // Reload channels only if parental config actually changed
        val currentParentalEnabled = parentalManager.isPinEnabled
        // Example: PIN on at the last resume and off now, so unlocks are cleared and the list is
        // rebuilt. With the PIN off, setChannels keeps every stream.
        if (previousParentalEnabled != null && previousParentalEnabled != currentParentalEnabled) {
            if (!currentParentalEnabled) unlockedCategoryIds.clear()
            lifecycleScope.launch {
                setChannels(loadChannels(), false)
            }
        } else {
            // Update favorites list if we're viewing it (favorite toggle may have changed)
            when (selectedCategory?.categoryId) {
                "__favorites_live__" -> loadFavorites()
                "__history_live__" -> loadHistory()
            }
        }
        previousParentalEnabled = currentParentalEnabled
    }

    // Opens the full screen player for the channel group
    fun onChannelSelected(group: GroupedLiveChannel) {
        // A preferred stream with no id opens nothing.
        val fixedPreferred = group.preferred
        val preferredId = fixedPreferred.streamId ?: return
        val url = repository.buildLiveUrl(preferredId, repository.resolveOutputFormat())

        // Track watched channel; parental locked channels are left out of the history
        if (!isGroupLocked(group)) {
            val watchedBaseId = preferredId
            favoritesManager.addWatchedLiveChannel(watchedBaseId)
        }

        // Get all variant streams for this channel group
        val variants = ChannelNames.channelsInGroup(group, loadedChannels).filter { it.streamId != null }

        // Save last channel
        getSharedPreferences("last_channel", MODE_PRIVATE).edit()
            .putInt("last_stream_id", fixedPreferred.streamId ?: 0)
            .putString("last_stream_name", group.baseName.ifBlank { fixedPreferred.name ?: "" })
            .putString("last_stream_icon", fixedPreferred.streamIcon ?: "")
            .putString("last_stream_num", fixedPreferred.num?.toString() ?: "")
            .putString("last_stream_url", url)
            .putString("last_category_id", fixedPreferred.categoryId ?: "")
            .apply()

        // Stop inline player before opening full screen
        stopPlayback()

        // Set after stopPlayback has cleared currentUrl, so onResume restarts the preview on this
        // channel.
        pendingUrl = url
        startActivity(Intent(this, LivePlayerActivity::class.java).apply {
            // The four variant arrays run in parallel: index i in each describes the same stream.
            // All come from one filtered list, so they are the same length.
            putExtra("stream_id", preferredId)
            putExtra("stream_name", fixedPreferred.name)
            putExtra("base_name", group.baseName)
            putExtra("stream_icon", fixedPreferred.streamIcon)
            // Falls back to the group's displayNum when the stream has no number.
            putExtra("stream_num", fixedPreferred.num?.toString() ?: group.displayNum.toString())
            putExtra("stream_url", url)
            putExtra("variant_ids", variants.mapNotNull { v -> v.streamId }.toIntArray())
            putExtra("variant_names", variants.map { v -> v.name ?: "" }.toTypedArray())
            putExtra("variant_icons", variants.map { v -> v.streamIcon ?: "" }.toTypedArray())
            putExtra("variant_nums", variants.map { v -> v.num?.toString() ?: "" }.toTypedArray())
        })
    }

    // ---- Play channel inline ----

    fun playChannelInline(group: GroupedLiveChannel) {
        val fixedPreferred = group.preferred
        val preferredId = fixedPreferred.streamId ?: return
        val url = repository.buildLiveUrl(preferredId, repository.resolveOutputFormat())

        // Clearing pendingUrl keeps an older full screen URL from replacing this choice on resume.
        selectedStreamId = preferredId
        pendingUrl = null

        // Update channel info immediately
        showChannelInfo(group)

        // If already playing this URL, just reclaim the surface
        if (currentUrl == url && player != null) {
            // Same URL with a live player: shows the view and plays, with no rebuild.
            binding.playerViewBg.visibility = View.VISIBLE
            player?.play(); return
        }

        stopPlayback()
        startPlayback(url)
    }

    fun focusChannelList() {
        // Focus the first channel once the list has been laid out
        if (channelAdapter.items.size > 0) {
            // Posted so it runs after layout; if row 0 is still not bound, nothing takes focus.
            binding.rvChannels.post {
                binding.rvChannels.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
            }
        } else {
            // With an empty list, the RecyclerView itself takes focus.
            binding.rvChannels.requestFocus()
        }
    }

    /**
     * A check on the name alone; it is used to build lockedCategoryIds.
     */
    fun isParentalLocked(name: String?): Boolean {
        return ParentalGuard.containsAdultKeyword(name)
    }

    /**
     * Example: a group of two variants where one sits in a locked category counts as locked as a
     * whole.
     */
    private fun isGroupLocked(group: GroupedLiveChannel): Boolean {
        if (!parentalManager.isPinEnabled) return false
        if (parentalManager.isBlocked(group.baseName, null)) return true
        return group.variants.any { isStreamLocked(it) }
    }

    /**
     * A locked category id settles it; otherwise ParentalGuard decides from the stream name and
     * the category name, which is null when the id is missing or unknown.
     */
    private fun isStreamLocked(channel: LiveStream): Boolean {
        if (!parentalManager.isPinEnabled) return false
        val catId = channel.categoryId
        if (!catId.isNullOrBlank() && lockedCategoryIds.contains(catId)) return true
        return parentalManager.isBlocked(channel.name, catId?.let { categoryNames[it] })
    }

    private fun promptPin(action: () -> Unit) {
        ParentalPinDialog(this, parentalManager).show(action) { }
    }

    fun showChannelInfo(group: GroupedLiveChannel) {
        val fixedPreferred = group.preferred
        val fixedPreferredId = fixedPreferred.streamId ?: return
        // Example: shown at t=1000 ms and asked again for the same id at 1500 ms, it is skipped;
        // at 1950 ms it refreshes. A different id always refreshes.
        val now = System.currentTimeMillis()
        if (lastChannelId == fixedPreferredId && now - lastChannelTime < 900) return
        lastChannelId = fixedPreferredId
        lastChannelTime = now
        binding.tvEpgChannelName.text = group.baseName
        Glide.with(this).load(fixedPreferred.streamIcon).placeholder(R.drawable.ic_channels).into(binding.imgEpgChannelIcon)
        epgJob?.cancel()
        // Launched in lifecycleScope, so it ends with the activity; epgAdapter takes whatever list
        // the repository returns.
        epgJob = lifecycleScope.launch {
            val epg = withContext(Dispatchers.IO) { repository.getShortEpg(fixedPreferredId) }
            epgAdapter.items = epg
            epgAdapter.notifyDataSetChanged()
        }
    }

    private fun startPlayback(url: String) {
        // When KeepAlive reports its flag, nothing starts and currentUrl stays unchanged.
        if (KeepAlive.showToastIfFlagged(this)) return
        // Set before the player is built, so retryPlayback can rebuild the same URL even if
        // building fails.
        currentUrl = url
        stallWatchdog.reset()
        binding.playerViewBg.visibility = View.VISIBLE
        preparePlayer(url)
    }

    /**
     * Each call releases the old player and builds a new ExoPlayer, so a retry recreates the whole
     * player rather than preparing it again.
     */
    private fun preparePlayer(url: String) {
        try {
            isLoading = false
            binding.progressPlayer.visibility = View.VISIBLE
            player?.release()
            val item = MediaItem.fromUri(url)
            // HTTP with a fixed user agent, 30-second connect and read timeouts, and redirects
            // allowed between http and https.
            val httpFactory = DefaultHttpDataSource.Factory()
                .setUserAgent("Dalvik/2.1.0 (Linux; U; Android 9; SM-S9180 Build/PQ3A.190705.01301014 release-keys)")
                .setConnectTimeoutMs(30000)
                .setReadTimeoutMs(30000)
                .setAllowCrossProtocolRedirects(true)
            val mediaSourceFactory = DefaultMediaSourceFactory(this).setDataSourceFactory(httpFactory)
            val exoPlayer = ExoPlayer.Builder(this)
                .setMediaSourceFactory(mediaSourceFactory)
                .build().apply {
                setMediaItem(item)
                addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        when (playbackState) {
                            // Ready hides the spinner and resets the stall watchdog; buffering
                            // shows the spinner again.
                            Player.STATE_READY -> {
                                binding.progressPlayer.visibility = View.GONE
                                stallWatchdog.reset()
                            }
                            Player.STATE_BUFFERING -> binding.progressPlayer.visibility = View.VISIBLE
                        }
                    }

                    override fun onPlayerError(error: PlaybackException) {
                        binding.progressPlayer.visibility = View.GONE
                        // Every error schedules retryPlayback in 3000 ms; after stopPlayback,
                        // currentUrl is null, so that retry returns early.
                        handler.postDelayed({ retryPlayback() }, 3000L)
                    }
                })
                // Starts playback as soon as the stream is ready.
                playWhenReady = true; prepare()
            }
            player = exoPlayer
            binding.playerViewBg.player = exoPlayer
        } catch (e: Exception) {
            // If building the player throws, the spinner is hidden and the error is printed.
            binding.progressPlayer.visibility = View.GONE
            e.printStackTrace()
        }
    }

    fun retryPlayback() {
        // Skips the retry when the activity is finishing or destroyed, while isLoading is set, or
        // when there is no URL.
        if (isFinishing || isDestroyed || isLoading) return
        val url = currentUrl ?: return
        isLoading = true
        binding.progressPlayer.visibility = View.VISIBLE
        preparePlayer(url)
    }

    private fun stopPlayback() {
        stallWatchdog.reset()
        // Clearing currentUrl makes the next playChannelInline build a new player.
        player?.release(); player = null; currentUrl = null; isLoading = false
        binding.playerViewBg.visibility = View.GONE
        binding.progressPlayer.visibility = View.GONE
    }

    fun loadFavorites() {
        lifecycleScope.launch {
            val favoriteIds = favoritesManager.getFavoriteLiveIds()
            // Keeps the order of the loaded streams; favorite ids not among them are dropped.
            setChannels(loadChannels().filter { it.streamId in favoriteIds }, parentalUnlocked)
        }
    }

    fun loadHistory() {
        lifecycleScope.launch {
            val channelsById = loadChannels().associateBy { it.streamId }
            // Keeps the order of the watched ids; ids no longer among the streams are dropped.
            setChannels(favoritesManager.getWatchedLiveIds().mapNotNull { channelsById[it] }, parentalUnlocked)
        }
    }

    fun doLoadChannelsByCategory(category: Category) {
        Log.d("LiveChannels", "doLoadChannelsByCategory: ${category.categoryName} id=${category.categoryId}")
        Toast.makeText(this, "Carregando ${category.categoryName}...", Toast.LENGTH_SHORT).show()
        lifecycleScope.launch {
            // Set again so the background refresh reloads this same category.
            selectedCategory = category
            val channels = loadChannels().filter { it.categoryId == category.categoryId }
            // Example: PIN on and the category not unlocked gives false, so each stream is checked
            // and locked ones vanish. PIN off or category unlocked gives true, so all streams
            // stay.
            setChannels(channels, isCategoryAllowed(category))
        }
    }

    /**
     * Extension functions on the activity; the companion holds no state of its own.
     */
    companion object {
        const val initialValue = 0

        /** Loads all live streams once and keeps them for later calls. */
        @JvmStatic suspend fun LiveChannelsActivity.loadChannels(): List<LiveStream> {
            // Served from the cache when it has any streams.
            if (loadedChannels.isNotEmpty()) return loadedChannels
            val builtChannels = withContext(Dispatchers.IO) {
                repository.getLiveStreams()
            }
            loadedChannels = builtChannels
            return builtChannels
        }

        /**
         * PIN off allows everything; a null category or id is refused; otherwise the category must
         * have been unlocked.
         */
        fun LiveChannelsActivity.isCategoryAllowed(category: Category?): Boolean {
            if (!parentalManager.isPinEnabled) return true
            val categoryId = category?.categoryId ?: return false
            return unlockedCategoryIds.contains(categoryId)
        }

        @JvmStatic fun LiveChannelsActivity.filterChannels(query: String) {
            // When locked and the PIN is on, groups are checked again with isGroupLocked, which
            // also catches a blocked base name.
            val baseList = if (parentalUnlocked) {
                channelGroups
            } else if (parentalManager.isPinEnabled) {
                channelGroups.filter { !isGroupLocked(it) }
            } else {
                channelGroups
            }
            if (query.isBlank()) {
                channelAdapter.items = baseList; channelAdapter.selectedPosition = -1; channelAdapter.notifyDataSetChanged()
            } else {
                // Case-insensitive match on the base name or any variant name; for example, "news"
                // matches a group whose variant is named "CNN News".
                val filtered = baseList.filter {
                    it.baseName.contains(query, ignoreCase = true) || it.variants.any { v -> v.name?.contains(query, ignoreCase = true) == true }
                }
                channelAdapter.items = filtered; channelAdapter.selectedPosition = -1; channelAdapter.notifyDataSetChanged()
            }
        }

        fun LiveChannelsActivity.setChannels(raw: List<LiveStream>, parentalUnlocked: Boolean) {
            this.parentalUnlocked = parentalUnlocked
            // Keeps every stream when unlocked or when the PIN is off; otherwise drops each locked
            // stream.
            val effectiveRaw = if (parentalUnlocked || !parentalManager.isPinEnabled) raw
                else raw.filterNot { isStreamLocked(it) }
            // Grouping by name is done by ChannelNames; the result becomes both channelGroups and
            // the adapter list.
            val grouped = ChannelNames.groupByName(effectiveRaw)
            channelGroups = grouped
            channelAdapter.items = grouped
            // Clears the highlight, because positions from the old list no longer apply.
            channelAdapter.selectedPosition = -1
            channelAdapter.notifyDataSetChanged()
        }
    }
}
