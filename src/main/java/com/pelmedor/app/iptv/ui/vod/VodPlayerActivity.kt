/*
 * Runs a full-screen video player for a single movie or a series episode on ExoPlayer, driven by a
 * TV remote. It draws its own seek controls and a bottom menu with tabs for episodes, audio,
 * subtitles and speed. onCreate reads the intent and any cached episode data, can wipe saved
 * progress, binds the views and adapters, then builds the player and calls startPlayback. A
 * missing URL or the KeepAlive warning flag stops it before the player is built. Remote keys drive
 * focus, seeking and which layer is shown through onKeyDown and onKeyUp, while a main-thread
 * handler runs the delayed tasks. The playback position is written to the vod_progress
 * preferences, keyed per movie or per series episode.
 */
package com.pelmedor.app.iptv.ui.vod

import app.player.menu.EpisodeAdapter
import app.player.menu.OptionsAdapter
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackParameters
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelmedor.app.iptv.R
import app.playback.KeepAlive
import app.iptv.channels.PlaybackEventHandler
import guide.ChannelAdapter
import media.AudioTrack2
import media.Episode
import media.SubtitleTrack
import model.parseEpisodes
import org.json.JSONArray
import app.auth.PlayerZoomStore
import app.iptv.vod.VodActionLambda
import app.iptv.vod.VodDefaults
import app.iptv.vod.VodPlayerClickListener
import app.iptv.vod.VodPlayerFocusRunnable
import app.iptv.vod.VodPlayerLambda
import app.iptv.vod.VodPlayerProgressRunnable
import app.iptv.vod.VodPlayerScrollRunnable
import app.iptv.vod.VodSeekBarListener

/**
 * Its state lives in public fields and is passed as this to the numbered runnables, listeners and
 * lambdas, so those helpers share the same fields as the methods here.
 */
class VodPlayerActivity : AppCompatActivity() {
    // ─── Player ──────────────────────────────────────────────────────────────

    @JvmField
    var player: ExoPlayer? = null
    /**
     * Built in onCreate with Portuguese as the preferred audio language and handed to the
     * ExoPlayer builder.
     */
    @JvmField
    var trackSelector: DefaultTrackSelector? = null
    /**
     * Its own controller is switched off in onCreate, and its scaleX and scaleY hold the saved
     * zoom level.
     */
    lateinit var playerView: PlayerView

    // ─── Views ───────────────────────────────────────────────────────────────
    lateinit var seekbarLayout: RelativeLayout
    /**
     * Holds the bottom menu; while it is shown, functionMenuVisible is true and seekbarLayout is
     * gone.
     */
    lateinit var functionLayout: RelativeLayout
    lateinit var tvTitle: TextView
    lateinit var tvCurrentTime: TextView
    lateinit var durationText: TextView
    lateinit var seekBar: SeekBar
    lateinit var btnPlay: ImageView
    lateinit var btnBack: ImageView
    lateinit var btnShowMenu: ImageView
    lateinit var btnZoom: ImageView
    @JvmField
    var dialog: AlertDialog? = null
    lateinit var tvSeekPreview: TextView
    lateinit var loadingContainer: FrameLayout
    lateinit var loadingText: TextView
    lateinit var errorContainer: LinearLayout
    lateinit var errorMessage: TextView
    lateinit var btnRetry: Button
    /**
     * Hidden by playEpisode whenever another episode starts.
     */
    lateinit var nextEpisodeContainer: LinearLayout

    lateinit var rvSeasons: RecyclerView
    /**
     * Shared by all four menu tabs; showMenuContent swaps its adapter between episodes, audio,
     * subtitles and speed.
     */
    lateinit var rvContent: RecyclerView
    lateinit var rvMenuTabs: RecyclerView
    lateinit var seekbarFunction: SeekBar

    /**
     * Adapter of the tab strip; its selectedPosition decides which tab gets focus when DPAD down
     * leaves the content list.
     */
    var menuAdapter: ChannelAdapter? = null

    // ─── Adapters ────────────────────────────────────────────────────────────

    var seasonsAdapter: OptionsAdapter? = null
    @JvmField
    var episodesAdapter: EpisodeAdapter? = null
    var speedAdapter: OptionsAdapter? = null
    /**
     * Empty when built; loadTracks fills it from the player's current tracks.
     */
    @JvmField
    var audioAdapter: OptionsAdapter? = null
    @JvmField
    var subtitleAdapter: OptionsAdapter? = null

    // ─── Data ────────────────────────────────────────────────────────────────

    var vodUrl: String? = null
    var vodTitle: String? = null
    var episodeNumber: Int = 0

    @JvmField
    var isDraggingSeekBar = false
    @JvmField
    var functionMenuVisible = false
    /**
     * Values 0 to 3 select episodes, audio, subtitles and speed, matching the branches of
     * showMenuContent and showFunctionMenu.
     */
    @JvmField
    var menuTab = 0
    /**
     * Reset to false by playEpisode before each new episode starts.
     */
    @JvmField
    var isPlaybackStarted = false
    @JvmField
    var isReset = false

    /**
     * For each key, the base key holds the position in ms, key_dur holds the duration and key_ts
     * holds the wall-clock time of the save.
     */
    lateinit var progressPrefs: SharedPreferences
    var movieId: String? = null
    var seriesId: String? = null
    var seasonNumber: Int = 0
    @JvmField
    var controlsVisible = true
    /**
     * True only when there is neither a series id nor any episode; it picks the branch of
     * getProgressKey.
     */
    var isSingleVideo = true
    @JvmField
    var playbackSpeed = 1f

    /**
     * Index into the full episodes list across all seasons, not into the season-filtered adapter
     * list.
     */
    @JvmField
    var currentEpisodeIndex: Int = 0
    @JvmField
    var selectedSeason: Int = 1
    /**
     * Every loaded episode of every season; the episode adapter only sees the selectedSeason
     * subset.
     */
    @JvmField
    val episodes = ArrayList<Episode>()
    val seasons = ArrayList<Int>()
    val audioTracks  = mutableListOf<AudioTrack2>()
    val subtitleTracks = mutableListOf<SubtitleTrack>()
    /**
     * 1.0f sits at index 2, which is the item the speed adapter selects in onCreate at the default
     * speed.
     */
    val speedOptions = listOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f, 3.0f)

    // ─── Handler / Runnables ─────────────────────────────────────────────────

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /**
     * scheduleHideControls posts this 5000 ms after it is called; showFunctionMenu and seekStart
     * cancel it.
     */
    @JvmField
    val hideControlsTask = VodPlayerFocusRunnable(this, 3)

    @JvmField
    val seekTask             = VodPlayerProgressRunnable(this, 2)
    @JvmField
    val hideSeekPreviewTask = VodPlayerProgressRunnable(this, 1)

    /**
     * -1 for rewind and 1 for forward, set by seekStart from the DPAD key that is held.
     */
    @JvmField
    var seekDirection          = 0
    /**
     * Player position when a hold-seek began; onKeyUp adds the accumulated jump to this value.
     */
    @JvmField
    var seekStartPosition      = 0L
    @JvmField
    var isSeeking              = false
    /**
     * Size of one hold-seek step; onKeyUp multiplies it by seekDirection and seekStepMultiplier.
     */
    @JvmField
    val seekStepBaseMs         = 5000L
    @JvmField
    val seekRepeatIntervalMs   = 100L
    /**
     * Time seekStart waits before seekRepeatTask first runs.
     */
    val seekHoldDelayMs        = 400L
    /**
     * seekStart resets this to 1. For example, a rewind that ends at 4 moves 5000 * -1 * 4 =
     * -20000 ms from the start position.
     */
    @JvmField
    var seekStepMultiplier     = 1
    /**
     * Removed in onKeyUp when the key is released and in onDestroy.
     */
    val seekRepeatTask         = VodPlayerProgressRunnable(this, 0)

    // ══════════════════════════════════════════════════════════════════════════
    // Companion – helpers estáticos
    // ══════════════════════════════════════════════════════════════════════════


    companion object {
        // Drops the hour field below one hour and pads minutes and seconds to two digits: 3725000
        // ms gives 1:02:05 and 65000 ms gives 01:05. Any part of a second is cut off.
        @JvmStatic fun formatTime(ms: Long): String {
            val s  = ms / 1000
            val h  = s / 3600
            val m  = (s % 3600) / 60
            val sc = s % 60
            return if (h > 0) "%d:%02d:%02d".format(h, m, sc) else "%02d:%02d".format(m, sc)
        }

        // Rebuilds the audio and subtitle lists from the player's current tracks and points each
        // adapter at the track the player has selected. Returns at once when there is no player.
        @JvmStatic fun loadTracks(activity: VodPlayerActivity) {
            val player = activity.player ?: return
            val tracks = player.currentTracks
            // ── Áudios ──
            activity.audioTracks.clear()
            // idx numbers audio tracks across all audio groups, gi counts only audio groups, and i
            // is the track inside its group. With two audio groups of two tracks each, the second
            // group's tracks get idx 2 and 3, gi 1, and i 0 and 1.
            var idx = 0; var gi = 0; var selAudio = 0
            tracks.groups.forEach { g ->
                if (g.type == C.TRACK_TYPE_AUDIO) {
                    for (i in 0 until g.length) {
                        val f = g.getTrackFormat(i)
                        val selected = g.isTrackSelected(i)
                        // If several tracks are selected, the last one in the loop wins.
                        if (selected) selAudio = idx
                        activity.audioTracks.add(AudioTrack2(idx, gi, i, f.language ?: "und", f.label, selected))
                        idx++
                    }
                    gi++
                }
            }
            // The clamp keeps the selection in range and gives 0 for an empty list, where size - 1
            // would be -1.
            activity.audioAdapter?.apply { items = activity.audioTracks; selected = selAudio.coerceIn(0, (activity.audioTracks.size - 1).coerceAtLeast(0)); notifyDataSetChanged() }
            // ── Legendas ── (a primeira entrada desliga as legendas)
            activity.subtitleTracks.clear()
            // Entry 0 is the choice that turns subtitles off, so real subtitle tracks start at
            // adapter position 1.
            activity.subtitleTracks.add(SubtitleTrack(false, -1, -1, -1, 96, true, "", "Desligado"))
            idx = 0; gi = 0; var selSub = 0
            tracks.groups.forEach { g ->
                if (g.type == C.TRACK_TYPE_TEXT) {
                    for (i in 0 until g.length) {
                        val f = g.getTrackFormat(i)
                        val selected = g.isTrackSelected(i)
                        // The + 1 moves past the off entry to the adapter position. When no text
                        // track is selected, selSub stays 0 and the off entry is marked.
                        if (selected) selSub = idx + 1
                        activity.subtitleTracks.add(SubtitleTrack(selected, idx, gi, i, 160, false, f.language ?: "und", f.label))
                        idx++
                    }
                    gi++
                }
            }
            activity.subtitleAdapter?.apply { items = activity.subtitleTracks; selected = selSub.coerceIn(0, (activity.subtitleTracks.size - 1).coerceAtLeast(0)); notifyDataSetChanged() }
            // The focus runnable is posted to rvContent only while the menu is open.
            if (activity.functionMenuVisible)
                activity.rvContent.post(VodPlayerFocusRunnable(activity, 4))
        }

        // Swaps rvContent to the tab's adapter and shows the season strip only on the episodes tab
        // when there are seasons. It then posts a scroll to the selected item of each list that is
        // shown, with a different last argument for each list.
        @JvmStatic fun showMenuContent(activity: VodPlayerActivity, tab: Int) {
            // Sem episódios a aba 0 não existe, então o índice da aba é deslocado em 1.
            val actualTab = if (activity.episodes.isEmpty()) tab + 1 else tab
            // Example: with no episodes the strip reads Audio, Subtitle, Speed, so tab 0 becomes 1
            // (audio) and tab 2 becomes 3 (speed). A value outside 0..3 is stored but leaves the
            // adapter unchanged.
            activity.menuTab = actualTab

            when (actualTab) {
                0 -> {
                    activity.rvContent.adapter = activity.episodesAdapter
                    activity.rvSeasons.visibility = if (activity.seasons.isNotEmpty()) View.VISIBLE else View.GONE
                    activity.episodesAdapter?.let { a ->
                        if (a.selected >= 0) activity.rvContent.post(VodPlayerScrollRunnable(activity, a.selected, 0))
                    }
                    activity.seasonsAdapter?.let { a ->
                        if (activity.rvSeasons.visibility == View.VISIBLE && a.selected >= 0)
                            activity.rvSeasons.post(VodPlayerScrollRunnable(activity, a.selected, 1))
                    }
                }
                1 -> {
                    activity.rvContent.adapter = activity.audioAdapter
                    activity.rvSeasons.visibility = View.GONE
                    activity.audioAdapter?.let { a -> if (a.selected >= 0) activity.rvContent.post(VodPlayerScrollRunnable(activity, a.selected, 2)) }
                }
                2 -> {
                    activity.rvContent.adapter = activity.subtitleAdapter
                    activity.rvSeasons.visibility = View.GONE
                    activity.subtitleAdapter?.let { a -> if (a.selected >= 0) activity.rvContent.post(VodPlayerScrollRunnable(activity, a.selected, 3)) }
                }
                3 -> {
                    activity.rvContent.adapter = activity.speedAdapter
                    activity.rvSeasons.visibility = View.GONE
                    activity.speedAdapter?.let { a -> if (a.selected >= 0) activity.rvContent.post(VodPlayerScrollRunnable(activity, a.selected, 4)) }
                }
            }
        }
    }

    // ══════════════════════════════════════════════════════════════════════════
    // Lifecycle
    // ══════════════════════════════════════════════════════════════════════════

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the full-screen flag and the KeepAlive screen-on request; onDestroy releases the
        // screen-on request.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        KeepAlive.instance.keepScreenOn(this)
        setContentView(R.layout.activity_vod_player)

        progressPrefs = getSharedPreferences("vod_progress", Context.MODE_PRIVATE)

        // With start_from_beginning set, saved progress for the given movie and episode is erased,
        // together with its _dur and _ts entries, before anything reads it.
        isReset = intent.getBooleanExtra("start_from_beginning", false)
        if (isReset) {
            val mid      = intent.getStringExtra("movie_id")
            if (mid != null) progressPrefs.edit()
                .remove(mid).remove("${mid}_dur").remove("${mid}_ts").apply()
            val sid      = intent.getStringExtra("series_id")
            val season   = intent.getIntExtra("season_number", 0)
            val epNum    = intent.getIntExtra("episode_number", 0)
            // The episode entry is removed only when id, season and episode number are all
            // present. For example, series 42, season 1, episode 3 removes 42_s1_e3 and its two
            // companions, the same format getProgressKey uses for series.
            if (!sid.isNullOrEmpty() && season > 0 && epNum > 0) {
                val key = "${sid}_s${season}_e${epNum}"
                progressPrefs.edit().remove(key).remove("${key}_dur").remove("${key}_ts").apply()
            }
        }

        vodUrl        = intent.getStringExtra("vod_url")
        vodTitle      = intent.getStringExtra("vod_title")
        movieId       = intent.getStringExtra("movie_id")
        seriesId      = intent.getStringExtra("series_id")
        intent.getStringExtra("series_name")
        intent.getStringExtra("vod_poster")
        seasonNumber    = intent.getIntExtra("season_number", 0)
        episodeNumber   = intent.getIntExtra("episode_number", 0)
        currentEpisodeIndex = intent.getIntExtra("current_episode_index", 0)

        val sid = seriesId
        // Episodes and seasons come from VodDefaults only when its lastQuery equals this series
        // id; otherwise they come from the JSON extras.
        val cached = if (!sid.isNullOrEmpty() && VodDefaults.lastQuery == sid) VodDefaults.defaultList.filterIsInstance<Episode>() else emptyList()
        if (cached.isNotEmpty()) {
            episodes.addAll(cached)
            seasons.addAll(if (!sid.isNullOrEmpty() && VodDefaults.lastQuery == sid) VodDefaults.cachedList.filterIsInstance<Int>() else emptyList())
        } else {
            intent.getStringExtra("episodes_json")?.let {
                // A parse error is swallowed, so the episode list can stay empty.
                try { episodes.addAll(parseEpisodes(JSONArray(it))) } catch (_: Exception) {}
            }
            intent.getStringExtra("seasons_json")?.let {
                try {
                    val arr = JSONArray(it)
                    // On a bad entry, the seasons read before it are kept and the rest are
                    // dropped.
                    for (i in 0 until arr.length()) seasons.add(arr.getInt(i))
                } catch (_: Exception) {}
            }
        }
        // When the index points into the list, that episode's url, title, season and number
        // replace the intent values, and its season becomes the one shown in the menu.
        if (episodes.isNotEmpty() && currentEpisodeIndex < episodes.size) {
            val cur = episodes[currentEpisodeIndex]
            vodUrl = cur.url; vodTitle = cur.title; seasonNumber = cur.season
            episodeNumber = cur.number; selectedSeason = cur.season
        }
        // A video with a series id but no episode list is not single, so its progress key uses the
        // series format.
        isSingleVideo = seriesId.isNullOrEmpty() && episodes.isEmpty()
        // Without a URL the activity shows a toast and closes before any view is bound.
        if (vodUrl.isNullOrEmpty()) {
            Toast.makeText(this, "URL do vídeo não encontrada", Toast.LENGTH_SHORT).show(); finish(); return
        }

        // ── Bind views ────────────────────────────────────────────────────────
        playerView         = findViewById(R.id.player_view)
        seekbarLayout      = findViewById(R.id.seekbar_layout)
        functionLayout     = findViewById(R.id.function_layout)
        val topLayout: LinearLayout = findViewById(R.id.top_layout)
        tvTitle            = findViewById(R.id.title_text)
        tvCurrentTime      = findViewById(R.id.current_time)
        durationText       = findViewById(R.id.duration_text)
        seekBar            = findViewById(R.id.seek_bar)
        // A zero increment keeps the SeekBar from moving itself on DPAD keys, so onKeyDown does
        // the seeking.
        seekBar.keyProgressIncrement = 0
        btnPlay            = findViewById(R.id.play_button)
        btnBack            = findViewById(R.id.back_button)
        btnShowMenu        = findViewById(R.id.show_menu_button)
        btnZoom            = findViewById(R.id.zoom_button)
        tvSeekPreview      = findViewById(R.id.seek_preview)
        loadingContainer   = findViewById(R.id.loading_container)
        loadingText        = findViewById(R.id.loading_text)
        errorContainer     = findViewById(R.id.error_container)
        errorMessage       = findViewById(R.id.error_message)
        btnRetry           = findViewById(R.id.retry_button)
        nextEpisodeContainer = findViewById(R.id.next_episode_container)
        nextEpisodeContainer.setOnClickListener(VodPlayerClickListener(this, 0))

        rvSeasons          = findViewById(R.id.seasons_list)
        rvContent          = findViewById(R.id.content_list)
        rvMenuTabs         = findViewById(R.id.menu_tabs_list)
        seekbarFunction    = findViewById(R.id.function_seek_bar)

        tvTitle.text = vodTitle ?: "Reproduzindo..."

        val prefStore = PlayerZoomStore(this)
        // The stored zoom is clamped by PlayerZoomStore before it is applied to both axes.
        val saved = PlayerZoomStore.coerceZoomLevel(prefStore.prefs.getFloat("vod_zoom", 1f))
        playerView.scaleX = saved; playerView.scaleY = saved

        // ── Menu tabs ──
        val tabList = ArrayList<String>()
        // The episodes tab exists only when there are episodes, which is why showMenuContent
        // shifts tab indices when the list is empty.
        if (episodes.isNotEmpty()) tabList.add(getString(R.string.col_episodes))
        tabList.addAll(listOf(getString(R.string.audio), getString(R.string.col_subtitle), getString(R.string.speed)))
        menuAdapter = ChannelAdapter(tabList, VodPlayerLambda(this, 0), VodPlayerLambda(this, 1))
        rvMenuTabs.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvMenuTabs.adapter = menuAdapter
        rvContent.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        if (seasons.isNotEmpty()) {
            seasonsAdapter = OptionsAdapter(seasons, VodActionLambda(this, 0))
            rvSeasons.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            rvSeasons.adapter = seasonsAdapter; rvSeasons.visibility = View.VISIBLE
            seasonsAdapter?.apply {
                // Marks the current season and notifies both the old and the new position so both
                // items redraw.
                val idx = items.indexOf(selectedSeason)
                if (idx >= 0) { val old = selected; selected = idx; notifyItemChanged(old); notifyItemChanged(selected) }
            }
        }
        if (episodes.isNotEmpty()) {
            // The adapter holds only the selected season's episodes, so pos is a position in that
            // filtered list, not in episodes.
            episodesAdapter = EpisodeAdapter(episodes.filter { it.season == selectedSeason }, VodActionLambda(this, 1))
            val pos = episodes.filter { it.season == selectedSeason }.indexOfFirst { it.number == episodeNumber }
            if (pos >= 0) episodesAdapter?.select(pos)
        }
        speedAdapter = OptionsAdapter(speedOptions, VodActionLambda(this, 2))
        speedAdapter?.apply {
            // At the default speed of 1f this selects index 2.
            val idx = items.indexOf(playbackSpeed)
            if (idx >= 0) { val old = selected; selected = idx; notifyItemChanged(old); notifyItemChanged(selected) }
        }
        audioAdapter    = OptionsAdapter(VodActionLambda(this, 3))
        subtitleAdapter = OptionsAdapter(VodActionLambda(this, 4), 0.toByte())

        // With episodes the menu opens on the episodes tab; without them menuTab ends at 3 and the
        // speed list is shown.
        menuTab = if (episodes.isNotEmpty()) 0 else 1
        if (episodes.isNotEmpty()) {
            rvContent.adapter = episodesAdapter
            rvSeasons.visibility = if (seasons.isNotEmpty()) View.VISIBLE else View.GONE
        } else {
            rvContent.adapter = speedAdapter; rvSeasons.visibility = View.GONE; menuTab = 3
        }

        // ── Listeners de clique ────────────────────────────────────────────────
        btnBack.setOnClickListener         (VodPlayerClickListener(this, 1))
        btnPlay.setOnClickListener         (VodPlayerClickListener(this, 2))
        btnShowMenu.setOnClickListener     (VodPlayerClickListener(this, 3))
        btnZoom.setOnClickListener         (VodPlayerClickListener(this, 4))
        btnRetry.setOnClickListener        (VodPlayerClickListener(this, 5))
        seekBar.setOnSeekBarChangeListener (VodSeekBarListener(this))
        seekbarFunction.isEnabled = false
        playerView.setOnClickListener      (VodPlayerClickListener(this, 6))

        // When KeepAlive.mustWarn is set the player is never built. player and trackSelector stay
        // null, and the screen shows only the limit message.
        if (KeepAlive.mustWarn) {
            tvTitle.text = vodTitle
            showLoading(getString(R.string.limit))
            return
        }

        // ── ExoPlayer ─────────────────────────────────────────────────────────
        val selector = DefaultTrackSelector(this)
        val params = selector.buildUponParameters().setPreferredAudioLanguages("pt")
        selector.setParameters(params.build())
        trackSelector = selector

        // Connect and read time out after 30 s each. Cross-protocol redirects let an http URL
        // redirect to https and back.
        val dsFactory = DefaultHttpDataSource.Factory()
            .setConnectTimeoutMs(30000)
            .setReadTimeoutMs(30000)
            .setAllowCrossProtocolRedirects(true)
            .setUserAgent("m3uplay/1.0")
        val mediaFactory = DefaultMediaSourceFactory(this@VodPlayerActivity)
            .setDataSourceFactory(dsFactory)

        val exoPlayer = ExoPlayer.Builder(this)
            .setTrackSelector(trackSelector!!).setMediaSourceFactory(mediaFactory).build()
        player = exoPlayer
        // With useController off, PlayerView shows no controls of its own; this activity's overlay
        // and key handling drive playback.
        playerView.player = exoPlayer; playerView.useController = false

        player?.addListener(PlaybackEventHandler(this, 2))
        startPlayback()
    }

    override fun onPause() {
        super.onPause()
        // Saves before pausing so leaving the screen keeps the position.
        saveProgress()
        player?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        KeepAlive.instance.allowScreenOff(this)
        // Pending handler tasks are removed before the player is released and set to null.
        saveProgress()
        handler.removeCallbacks(hideControlsTask)
        handler.removeCallbacks(seekTask)
        handler.removeCallbacks(hideSeekPreviewTask)
        handler.removeCallbacks(seekRepeatTask)
        dialog?.dismiss()
        dialog = null
        player?.release()
        player = null
    }

    override fun onBackPressed() {
        // Back closes the menu first; progress is saved and the activity left only when the menu
        // is already closed.
        if (functionMenuVisible) hideFunctionMenu() else { saveProgress(); super.onBackPressed() }
    }

    // ══════════════════════════════════════════════════════════════════════════
    // Remote control
    // ══════════════════════════════════════════════════════════════════════════

    @Suppress("ReturnCount")
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returns true for keys handled here and falls back to the default activity handling
        // otherwise.
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT  -> {
                // With controls shown and the menu closed, LEFT moves focus from zoom to play to
                // the seek bar, and seeks when the seek bar has focus. The branch returns true
                // even when focus is elsewhere, so the key is always used up there.
                if (controlsVisible && !functionMenuVisible) {
                    val focused = currentFocus
                    if (focused?.id == R.id.play_button) { seekBar.requestFocus(); return true }
                    if (focused?.id == R.id.zoom_button) { btnPlay.requestFocus(); return true }
                    if (focused?.id == R.id.seek_bar) {
                        // Tecla mantida inicia a busca contínua; toque simples salta 10 s
                        if ((event?.repeatCount ?: 0) > 0) {
                            if (!isSeeking) seekStart(-1)
                            return true
                        }
                        seekBy(-10000L)
                    }
                    true
                } else super.onKeyDown(keyCode, event)
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // RIGHT mirrors LEFT: play to zoom to seek bar, and 10 s forward when the seek bar
                // has focus.
                if (controlsVisible && !functionMenuVisible) {
                    val focused = currentFocus
                    if (focused?.id == R.id.play_button) { btnZoom.requestFocus(); return true }
                    if (focused?.id == R.id.zoom_button) { seekBar.requestFocus(); return true }
                    if (focused?.id == R.id.seek_bar) {
                        if ((event?.repeatCount ?: 0) > 0) {
                            if (!isSeeking) seekStart(1)
                            return true
                        }
                        seekBy(10000L)
                    }
                    true
                } else super.onKeyDown(keyCode, event)
            }
            KeyEvent.KEYCODE_DPAD_UP    -> {
                // UP from the seek bar returns focus to the play button.
                if (controlsVisible && !functionMenuVisible && currentFocus?.id == R.id.seek_bar) {
                    btnPlay.requestFocus(); return true
                }
                if (functionMenuVisible) {
                    val focused = currentFocus
                    if (focused != null) {
                        val parent = focused.parent
                        // Das abas sobe para a lista de conteúdo
                        if (parent == rvMenuTabs || parent?.parent == rvMenuTabs) {
                            // Checking both the parent and the grandparent covers item views whose
                            // focused child sits one level inside the item. Focus goes to content
                            // item 0 only if that holder is laid out.
                            rvContent.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
                            return true
                        }
                        // From the content list, UP closes the menu.
                        if (parent == rvContent || parent?.parent == rvContent) {
                            hideFunctionMenu(); return true
                        }
                    }
                }
                super.onKeyDown(keyCode, event)
            }

            KeyEvent.KEYCODE_DPAD_DOWN  -> {
                // DOWN from the visible controls opens the menu.
                if (controlsVisible && !functionMenuVisible) { showFunctionMenu(); return true }
                if (functionMenuVisible) {
                    val focused = currentFocus
                    if (focused != null) {
                        val parent = focused.parent
                        // Do conteúdo desce para a aba selecionada
                        if (parent == rvContent || parent?.parent == rvContent) {
                            // Focus lands on the title view of the selected tab, which is tab 0
                            // when there is no adapter.
                            val currentTab = menuAdapter?.selectedPosition ?: 0
                            rvMenuTabs.findViewHolderForAdapterPosition(currentTab)?.itemView
                                ?.findViewById<View>(R.id.channel_title)?.requestFocus()
                            return true
                        }
                        if (parent == rvMenuTabs || parent?.parent == rvMenuTabs) {
                            hideFunctionMenu(); return true
                        }
                    }
                }
                super.onKeyDown(keyCode, event)
            }


            KeyEvent.KEYCODE_DPAD_CENTER,  KeyEvent.KEYCODE_ENTER -> {
                when {
                    // When nothing is shown, the first press only brings back the controls.
                    !controlsVisible && !functionMenuVisible -> { showSeekBar(); true }
                    functionMenuVisible -> {
                        val focused = currentFocus
                        // A tab item is recognised by its grandparent being the tab list, and then
                        // focus moves to the content list through a posted runnable. Any other
                        // focused view in the menu is clicked.
                        if (focused?.parent?.parent?.equals(rvMenuTabs) == true) {
                            rvContent.post(VodPlayerFocusRunnable(this, 0))
                        }
                        else focused?.performClick()
                        true
                    }
                    currentFocus?.id == R.id.seek_bar -> { togglePlayPause(); true }
                    currentFocus?.id == R.id.play_button -> { togglePlayPause(); true }
                    else -> super.onKeyDown(keyCode, event)
                }
            }

            // Media keys act whatever is focused or shown; rewind and fast forward use the same 10
            // s step as a single DPAD press.
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> { togglePlayPause(); true }
            KeyEvent.KEYCODE_MEDIA_PLAY -> { player?.play(); true }
            KeyEvent.KEYCODE_MEDIA_PAUSE -> { player?.pause(); true }
            KeyEvent.KEYCODE_MEDIA_REWIND -> { seekBy(-10000L); true }
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD  -> { seekBy(10000L); true }

            KeyEvent.KEYCODE_MENU -> { if (!functionMenuVisible) showFunctionMenu() else hideFunctionMenu(); true }
            // BACK is used up here: an open menu closes, visible controls finish the activity, and
            // hidden controls are only shown again.
            KeyEvent.KEYCODE_BACK -> {
                when {
                    functionMenuVisible -> { hideFunctionMenu(); true }
                    controlsVisible     -> { finish(); true }
                    else                -> { showSeekBar(); true }
                }
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Only ends a hold-seek started by seekStart; a release after a single press goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (isSeeking) {
                // Ao soltar a tecla aplica o salto acumulado e retoma a reprodução
                isSeeking = false; handler.removeCallbacks(seekRepeatTask)
                // Example: start at 60000 ms, rewinding, multiplier 4, gives 60000 + 5000 * -1 * 4
                // = 40000 ms. Only the upper end is capped, at the duration, or at 0 when there is
                // no player.
                val target = (seekStartPosition + seekStepBaseMs * seekDirection * seekStepMultiplier)
                    .coerceAtMost(player?.duration ?: 0L)
                player?.seekTo(target)
                player?.play()
                tvSeekPreview.visibility = View.GONE
                // Restarts the hide timer that seekStart cancelled.
                scheduleHideControls()
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    // ══════════════════════════════════════════════════════════════════════════
    // Playback
    // ══════════════════════════════════════════════════════════════════════════

    fun startPlayback() {
        // The KeepAlive check runs again here because this method is also reached outside
        // onCreate, such as from playEpisode.
        if (KeepAlive.mustWarn) {
            showLoading(getString(R.string.limit))
            return
        }
        val url = vodUrl ?: return
        showLoading("Conectando...")
        try {
            val item = MediaItem.fromUri(url)
            // playWhenReady starts playback once the item is ready; a speed other than 1f is
            // applied again to the new item.
            player?.setMediaItem(item); player?.prepare(); player?.playWhenReady = true
            if (playbackSpeed != 1f) player?.setPlaybackParameters(PlaybackParameters(playbackSpeed))
        } catch (e: Exception) {
            // Only exceptions thrown while setting up the item land here; ExoPlayer reports
            // loading errors later, not by throwing from these calls.
            errorMessage.text = "Erro ao iniciar: ${e.message}"; errorContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Single videos key on movieId, or on the URL when there is no movieId. Series episodes key on
     * id, season and number, e.g. 77_s2_e5. The result is null, so nothing is saved, when neither
     * case applies.
     */
    fun getProgressKey(): String? = if (isSingleVideo) movieId ?: vodUrl
    else if (seriesId != null) "${seriesId}_s${seasonNumber}_e${episodeNumber}" else null

    fun saveProgress() {
        val p = player ?: return
        val pos = p.currentPosition
        // Positions under 5 s are not saved, so an early exit leaves any earlier saved position in
        // place.
        if (pos < 5000) return
        val key = getProgressKey() ?: return
        // Duration is clamped at 0 because ExoPlayer reports C.TIME_UNSET, a negative value, while
        // the duration is unknown.
        progressPrefs.edit().putLong(key, pos).putLong("${key}_dur", p.duration.coerceAtLeast(0)).putLong("${key}_ts", System.currentTimeMillis()).apply()
    }

    /**
     * Caps the target at the duration: from 95000 of 100000 ms, +10000 lands at 100000. It also
     * restarts the hide timer.
     */
    fun seekBy(deltaMs: Long) { player?.let { it.seekTo((it.currentPosition + deltaMs).coerceAtMost(it.duration)) }; scheduleHideControls() }

    /**
     * Starts a hold-seek: pauses, records the start point, shows the controls and cancels their
     * hide timer, then lets seekRepeatTask begin after seekHoldDelayMs. onKeyUp finishes it.
     */
    fun seekStart(direction: Int) {
        if (isSeeking) return
        isSeeking = true
        seekDirection = direction
        seekStepMultiplier = 1
        seekStartPosition = player?.currentPosition ?: 0L
        player?.pause()
        showSeekBar()
        handler.removeCallbacks(hideControlsTask)
        handler.postDelayed(seekRepeatTask, seekHoldDelayMs)
    }

    fun togglePlayPause() {
        player?.let { if (it.isPlaying) it.pause() else it.play(); updatePlayButton() }
        scheduleHideControls()
    }

    fun updatePlayButton() {
        // Selected means not playing, and that includes having no player at all.
        btnPlay.isSelected = player?.isPlaying != true
    }

    /**
     * index is the position in the season-filtered adapter list. The episode's place in the full
     * list is found by season and number, and an episode that isn't found is ignored.
     */
    fun playEpisode(episode: Episode, index: Int) {
        nextEpisodeContainer.visibility = View.GONE
        val realIndex = episodes.indexOfFirst { it.season == episode.season && it.number == episode.number }
        if (realIndex < 0) return
        // Saves before the season, number and URL change, because getProgressKey reads them and
        // would otherwise store the old position under the new episode's key.
        saveProgress()
        isPlaybackStarted = false
        currentEpisodeIndex = realIndex
        vodUrl = episode.url
        vodTitle = episode.title
        seasonNumber = episode.season
        episodeNumber = episode.number
        tvTitle.text = vodTitle
        episodesAdapter?.select(index)
        startPlayback()
        hideFunctionMenu()
    }
    /**
     * Moves forward only within the current season. The next entry in the full list must share
     * seasonNumber, so after a season's last episode nothing plays. Its adapter position is looked
     * up among the selectedSeason episodes.
     */
    fun playNextEpisode() {
        if (episodes.isEmpty()) return
        val nextIndex = currentEpisodeIndex + 1
        if (nextIndex < episodes.size) {
            val nextEpisode = episodes[nextIndex]
            if (nextEpisode.season == seasonNumber) {
                val episodesInSeason = episodes.filter { it.season == selectedSeason }
                val index = episodesInSeason.indexOfFirst { it.number == nextEpisode.number }
                playEpisode(nextEpisode, if (index >= 0) index else -1)
            }
        }
    }

    // ══════════════════════════════════════════════════════════════════════════
    // UI – seek bar / função menu
    // ══════════════════════════════════════════════════════════════════════════

    fun showSeekBar() {
        controlsVisible = true
        // Fades the seek layout in over 200 ms and restarts the hide timer.
        seekbarLayout.animate().alpha(1f).setDuration(200).withStartAction(VodPlayerFocusRunnable(this, 1)).withEndAction(VodPlayerFocusRunnable(this, 2)).start()
        scheduleHideControls()
    }

    /**
     * Hides only while playing with the menu closed, so a paused video keeps its controls.
     * controlsVisible turns false as the fade starts.
     */
    fun hideSeekBar() { if (player?.isPlaying == true && !functionMenuVisible) { controlsVisible = false; seekbarLayout.animate().alpha(0f).setDuration(200).withEndAction(VodPlayerFocusRunnable(this, 6)).start() } }
    /**
     * Removing first keeps at most one pending hide, due 5000 ms after the latest call.
     */
    fun scheduleHideControls() { handler.removeCallbacks(hideControlsTask); handler.postDelayed(hideControlsTask, 5000) }

    fun showFunctionMenu() {
        // The seek layout is hidden at once and the menu fades in over 200 ms.
        handler.removeCallbacks(hideControlsTask)
        functionMenuVisible = true
        seekbarLayout.visibility = View.GONE
        functionLayout.visibility = View.VISIBLE
        functionLayout.alpha = 0f
        functionLayout.animate().alpha(1f).setDuration(200).start()
        seasonsAdapter?.let { a -> if (rvSeasons.visibility == View.VISIBLE && a.selected >= 0) rvSeasons.post(VodPlayerScrollRunnable(this, a.selected, 7)) }
        // Scrolls the content list to the selected item of the tab in menuTab; a missing adapter
        // counts as 0.
        val selectedIndex = when (menuTab) {
            0 -> episodesAdapter?.selected ?: 0
            1 -> audioAdapter?.selected ?: 0
            2 -> subtitleAdapter?.selected ?: 0
            3 -> speedAdapter?.selected ?: 0
            else -> 0
        }
        if (selectedIndex >= 0) rvContent.post(VodPlayerScrollRunnable(this, selectedIndex, 8))
        rvMenuTabs.post(VodPlayerScrollRunnable(this, menuAdapter?.selectedPosition ?: 0, 5))
    }

    /**
     * functionMenuVisible clears at once, so keys act as if the menu were closed during the 200 ms
     * fade; the end action runs after the fade.
     */
    fun hideFunctionMenu() { functionMenuVisible = false; functionLayout.animate().alpha(0f).setDuration(200).withEndAction(VodPlayerFocusRunnable(this, 5)).start() }
    fun showLoading(message: String) { loadingText.text = message; loadingContainer.visibility = View.VISIBLE }
}
