/*
 * Shows a TV series' details screen from intent extras and starts episode playback. The header,
 * poster, favorite label and continue card are filled at once; then a loading overlay is shown and
 * SeriesInfoLoader runs in lifecycleScope. The public fields seriesInfo, seasonKeys and
 * selectedSeason are the shared state: selectSeason turns them into the episode row, and does
 * nothing with episodes until seriesInfo holds episodes. playEpisode flattens every season into
 * one queue, stores it in VodDefaults and opens VodPlayerActivity at the chosen episode's queue
 * position. onResume refreshes the continue card and reloads the selected season.
 */
package com.pelmedor.app.iptv.ui.vod

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.SessionStore
import app.auth.XtreamRepository
import category.CategoryAdapter
import com.bumptech.glide.Glide
import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.model.SeriesEpisodeInfo
import com.pelmedor.app.iptv.model.SeriesInfo
import app.player.menu.SeriesEpisodesAdapter
import com.pelmedor.app.iptv.data.FavoritesManager
import kotlinx.coroutines.launch
import media.Episode
import app.channel.search.ContentAdapter
import app.iptv.vod.EpisodeClickListener
import app.iptv.vod.EpisodeLambda
import app.iptv.vod.SeriesInfoLoader
import app.iptv.vod.VodActionLambda
import app.iptv.vod.VodDefaults

/**
 * Hosts the header, season row, episode row and cast and filmography rows in
 * activity_series_details, and is the context handed to the click and loader helpers.
 */
class EpisodeActivity : AppCompatActivity() {

    // ═══════════════════════════════════════════════════════════════════════
    // HEADER VIEWS
    // ═══════════════════════════════════════════════════════════════════════
    lateinit var ivBackgroundPoster: ImageView
    lateinit var ivSeriesPoster: ImageView
    lateinit var tvSeriesTitle: TextView
    lateinit var tvSeriesInfo: TextView
    lateinit var tvSeriesSynopsis: TextView
    lateinit var tvCastLabel: TextView

    // BUTTONS
    lateinit var btnWatch: TextView
    lateinit var btnContinue: TextView
    lateinit var btnFavorite: TextView

    // CONTINUE WATCHING CARD
    lateinit var layoutContinue: LinearLayout
    lateinit var progressContinue: ProgressBar
    lateinit var tvContinueTime: TextView

    // SEASONS + EPISODES
    lateinit var rvSeasons: RecyclerView
    lateinit var rvEpisodes: RecyclerView
    lateinit var loadingOverlay: View
    lateinit var tvEpisodesLabel: TextView

    // CAST & FILMOGRAPHY
    lateinit var rvCast: RecyclerView
    lateinit var layoutCast: LinearLayout
    lateinit var tvCastSectionTitle: TextView
    lateinit var llFilmographySection: LinearLayout
    lateinit var tvFilmographyTitle: TextView
    lateinit var rvFilmography: RecyclerView

    // ═══════════════════════════════════════════════════════════════════════
    // REPOSITORY & DATA
    // ═══════════════════════════════════════════════════════════════════════
    lateinit var repository: XtreamRepository
    lateinit var favoritesManager: FavoritesManager
    
    lateinit var seasonAdapter: CategoryAdapter
    lateinit var episodeAdapter: SeriesEpisodesAdapter
    lateinit var castAdapter: ContentAdapter
    lateinit var filmographyAdapter: guide.ContentAdapter
    
    @JvmField
    var seriesId = 0
    @JvmField
    var seriesInfo: SeriesInfo? = null
    @JvmField
    var seriesName = ""
    @JvmField
    var seasonKeys = listOf<String>()
    /**
     * Starts at 0 and is reapplied by onResume, so the first season is the default.
     */
    var selectedSeason = 0
    
    companion object {
        const val NO_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Hide ActionBar and SystemBars for immersive experience
        supportActionBar?.hide()
        window.setFlags(
            android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
                or android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
                or android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = (
            android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                or android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        )
        
        setContentView(R.layout.activity_series_details)

        // Bind all header views
        ivBackgroundPoster = findViewById(R.id.ivBackgroundPoster)
        ivSeriesPoster = findViewById(R.id.ivSeriesPoster)
        tvSeriesTitle = findViewById(R.id.tvSeriesTitle)
        tvSeriesInfo = findViewById(R.id.tvSeriesInfo)
        tvSeriesSynopsis = findViewById(R.id.tvSeriesSynopsis)
        tvCastLabel = findViewById(R.id.tvCastLabel)
        
        // BUTTONS
        btnWatch = findViewById(R.id.btnWatch)
        btnContinue = findViewById(R.id.btnContinue)
        btnFavorite = findViewById(R.id.btnFavorite)
        
        // CONTINUE CARD
        layoutContinue = findViewById(R.id.layoutContinue)
        progressContinue = findViewById(R.id.progressContinue)
        tvContinueTime = findViewById(R.id.tvContinueTime)
        
        // SEASONS + EPISODES
        rvSeasons = findViewById(R.id.rvSeasons)
        rvEpisodes = findViewById(R.id.rvEpisodes)
        loadingOverlay = findViewById(R.id.loadingOverlay)
        
        // Setup seasons recycler as LinearLayout horizontal
        seasonAdapter = CategoryAdapter(this) { index ->
            selectSeason(index)
        }
        // Clamps D-pad focus at the row ends: with 4 seasons, RIGHT on position 3 or LEFT on
        // position 0 returns the focused view, so focus stays in the row; any other move returns
        // null and uses default focus search.
        rvSeasons.layoutManager = object : LinearLayoutManager(this@EpisodeActivity, LinearLayoutManager.HORIZONTAL, false) {
            override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                val pos = getPosition(focused)
                val count = itemCount
                return when {
                    direction == android.view.View.FOCUS_RIGHT && pos == count - 1 -> focused
                    direction == android.view.View.FOCUS_LEFT && pos == 0 -> focused
                    else -> null
                }
            }
        }
        rvSeasons.adapter = seasonAdapter
        
        // Get seriesId from intent
        seriesId = intent.getIntExtra("series_id", 0)
        
        // Setup episodes recycler as LinearLayout horizontal
        favoritesManager = FavoritesManager(this)
        // The adapter takes seriesId now, so the intent extra must be read before this line.
        // A click asks to resume or restart when the episode has saved progress.
        episodeAdapter = SeriesEpisodesAdapter(this, seriesId, favoritesManager, VodActionLambda(this, 5))
        // Same end clamp as the season row, applied to the episode row.
        rvEpisodes.layoutManager = object : LinearLayoutManager(this@EpisodeActivity, LinearLayoutManager.HORIZONTAL, false) {
            override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                val pos = getPosition(focused)
                val count = itemCount
                return when {
                    direction == android.view.View.FOCUS_RIGHT && pos == count - 1 -> focused
                    direction == android.view.View.FOCUS_LEFT && pos == 0 -> focused
                    else -> null
                }
            }
        }
        rvEpisodes.adapter = episodeAdapter
        tvEpisodesLabel = findViewById(R.id.tvEpisodesLabel)
        
        // Setup cast and filmography recyclers
        rvCast = findViewById(R.id.rvCast)
        layoutCast = findViewById(R.id.layoutCast)
        tvCastSectionTitle = findViewById(R.id.tvCastSectionTitle)
        llFilmographySection = findViewById(R.id.llFilmographySection)
        tvFilmographyTitle = findViewById(R.id.tvFilmographyLabel)
        rvFilmography = findViewById(R.id.rvFilmography)
        
        castAdapter = ContentAdapter(EpisodeLambda(this, 1))
        rvCast.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvCast.adapter = castAdapter
        
        filmographyAdapter = guide.ContentAdapter(1)
        rvFilmography.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvFilmography.adapter = filmographyAdapter

        // Initialize repository
        val playlistRepository = SessionStore(this)
        repository = XtreamRepository(playlistRepository)
        if (!::favoritesManager.isInitialized) {
            favoritesManager = FavoritesManager(this)
        }

        // Parse intent extras
        if (seriesId == 0) {
            seriesId = intent.getIntExtra("series_id", 0)
        }
        
        // A missing name becomes an empty string, which is used both for the title and for the
        // player's "name - SxEy" title.
        seriesName = intent.getStringExtra("series_name") ?: ""
        val coverUrl = intent.getStringExtra("series_cover")
        val plot = intent.getStringExtra("series_plot")
        val cast = intent.getStringExtra("series_cast")
        val genre = intent.getStringExtra("series_genre")
        val rating = intent.getStringExtra("series_rating")

        // Update UI with initial info
        tvSeriesTitle.text = seriesName
        // Placeholder for the info line while details load.
        tvSeriesInfo.text = "Carregando..."
        tvSeriesSynopsis.text = plot ?: ""
        // The cast label stays blank when the extra is null or empty.
        tvCastLabel.text = if (!cast.isNullOrEmpty()) "Elenco: $cast" else ""

        // Load poster
        if (!coverUrl.isNullOrEmpty()) {
            Glide.with(this).load(coverUrl).centerCrop().into(ivSeriesPoster)
            Glide.with(this).load(coverUrl).centerCrop().into(ivBackgroundPoster)
        }

        // Setup button click listeners
        btnWatch.setOnClickListener(EpisodeClickListener(this, 0))
        btnContinue.setOnClickListener(EpisodeClickListener(this, 1))
        btnFavorite.setOnClickListener(EpisodeClickListener(this, 2))
        
        // Update favorite button state
        updateFavoriteButton()
        
        // Check if there's a progress to show
        updateContinueCard()
        
        // Set focus on appropriate button
        if (layoutContinue.visibility == View.VISIBLE) {
            btnContinue.requestFocus()
        } else {
            btnWatch.requestFocus()
        }

        // Load series info
        if (seriesId == 0) {
            Toast.makeText(this, "Erro: ID da série não encontrado", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // The overlay is made visible before the loader coroutine starts.
        loadingOverlay.visibility = View.VISIBLE
        lifecycleScope.launch(block = SeriesInfoLoader(this))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // Back closes the screen directly and returning true consumes the key.
            KeyEvent.KEYCODE_BACK -> {
                finish()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * onResume also runs right after onCreate; then seriesInfo is still null, so selectSeason only
     * moves the season highlight. After returning from the player, it re-reads progress and
     * rebuilds the episode list.
     */
    override fun onResume() {
        super.onResume()
        
        // Update continue watching card with latest progress
        updateContinueCard()
        
        // Reload episodes of the selected season
        selectSeason(selectedSeason)
    }

    /**
     * The old and new positions are both notified so only those two season items redraw. The
     * highlight moves even when seriesInfo is missing or the index is past seasonKeys; in those
     * cases the episode list is left as it was.
     */
    fun selectSeason(index: Int) {
        selectedSeason = index
        val prev = seasonAdapter.selectedIndex
        seasonAdapter.selectedIndex = index
        seasonAdapter.notifyItemChanged(prev)
        seasonAdapter.notifyItemChanged(index)

        val info = seriesInfo ?: return
        val episodesBySeason = info.episodes ?: return

        if (index < seasonKeys.size) {
            val seasonKey = seasonKeys[index]
            // A key with no entry yields an empty list, which clears the episode row.
            val episodes = episodesBySeason[seasonKey] ?: emptyList()
            
            // Sort episodes by episodeNum (1, 2, 3, 4, etc.)
            val sortedEpisodes = episodes.sortedBy { it.episodeNum ?: 0 }
            
            // Debug: Log first episode data
            sortedEpisodes.firstOrNull()?.let { ep ->
                android.util.Log.d("EpisodeActivity", "Episode: title=${ep.title}, info=${ep.info}, movieImage=${ep.info?.movieImage}, coverBig=${ep.info?.coverBig}")
            }
            
            episodeAdapter.episodes = sortedEpisodes
            // The whole list is replaced, so a full refresh is used rather than per-item updates.
            episodeAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Nothing happens when the episode has no id. Missing fields fall back: extension "mp4",
     * season 1, episode number index + 1.
     */
    fun playEpisode(
        episode: SeriesEpisodeInfo,
        index: Int,
        startFromBeginning: Boolean
    ) {
        val ext = episode.containerExtension ?: "mp4"
        val encId = episode.id ?: return
        val episodeUrl = repository.buildSeriesUrl(encId, ext)
        val seasonNum = episode.season ?: 1
        val epNum = episode.episodeNum ?: index + 1
        val title = episode.title ?: "Episodio $epNum"

        android.util.Log.d("EpisodeActivity", "Playing: S${seasonNum}E${epNum} - $episodeUrl")

        // ── Build playback queue (all episodes across all seasons) ──
        var currentIndex = 0
        val queue = mutableListOf<Episode>()
        seriesInfo?.episodes?.let { epsBySeason ->
            var globalIndex = 0
            seasonKeys.forEach { seasonKey ->
                val s = seasonKey.toIntOrNull() ?: 1
                epsBySeason[seasonKey]?.sortedBy { it.episodeNum ?: 0 }?.forEachIndexed { idx, ep ->
                    val e = ep.episodeNum ?: (idx + 1)
                    val encId2 = ep.id ?: return@forEachIndexed
                    val ext2 = ep.containerExtension ?: "mp4"
                    val url = repository.buildSeriesUrl(encId2, ext2)
                    
                    // Episode id formatted as <seriesId>_s<season>e<episode>
                    val epId = "${seriesId}_s${s}e${e}"
                    queue.add(
                        Episode(
                            episodeId = epId,
                            season = s,
                            episode = e,
                            title = ep.title ?: "Episódio $e",
                            url = url,
                            poster = "",
                            collection = "",
                            duration = (ep.info?.durationSecs?.let { it } ?: 0)
                        )
                    )
                    // The season here comes from the map key, but seasonNum comes from the clicked
                    // episode's own field. Both must agree for a match; with no match currentIndex
                    // stays 0, and if several entries match, the last one wins.
                    if (s == seasonNum && e == epNum) {
                        currentIndex = globalIndex
                    }
                    globalIndex++
                }
            }
        }

        // Season numbers in display order
        val seasonNumbers = seasonKeys.map { it.toIntOrNull() ?: 1 }

        // Publish the queue for the player
        VodDefaults.lastQuery = seriesId.toString()
        VodDefaults.defaultList = queue
        VodDefaults.cachedList = seasonNumbers

        val intent = Intent(this, VodPlayerActivity::class.java).apply {
            putExtra("vod_url", episodeUrl)
            putExtra("vod_title", "$seriesName - S${seasonNum}E${epNum}")
            putExtra("vod_poster", seriesInfo?.info?.cover)
            // The series ID is passed as a String here, while this activity reads its own
            // series_id extra as an Int.
            putExtra("vod_duration", episode.info?.durationSecs ?: 0)
            putExtra("start_from_beginning", startFromBeginning)
            putExtra("current_episode_index", currentIndex)
            putExtra("series_id", seriesId.toString())
            putExtra("series_name", seriesName)
            putExtra("season_number", seasonNum)
            putExtra("episode_number", epNum)
        }
        startActivity(intent)
    }

    /**
     * The card is shown only when saved progress for seriesId exists and isResumable is true; null
     * progress hides it.
     */
    fun updateContinueCard() {
        val progress = favoritesManager.getSeriesProgress(seriesId)?.progress
        if (progress?.isResumable == true) {
            layoutContinue.visibility = View.VISIBLE
            // Clamped to 1–100 so a resumable episode never shows an empty bar.
            progressContinue.progress = progress.percentComplete().coerceIn(1, 100)
            
            val currentMin = progress.positionMinutes()
            // Whole minutes, at least 1: 5,400,000 ms gives 90 and 30,000 ms gives 1. With no
            // duration, total equals the position, so the text reads like "12 of 12".
            val totalMin = if (progress.durationMs > 0) {
                (progress.durationMs / 60000).toInt().coerceAtLeast(1)
            } else {
                progress.positionMinutes()
            }
            tvContinueTime.text = getString(R.string.vod_progress_minutes, currentMin, totalMin)
        } else {
            layoutContinue.visibility = View.GONE
        }
    }

    /**
     * Runs once the seasons and episodes are shown; the continue card is refreshed with them.
     */
    fun onSeriesLoaded() {
        // Re-reading progress here lets the card show and hide to match the data once it has
        // loaded.
        updateContinueCard()
    }

    fun updateFavoriteButton() {
        // Favorites are a string set of series IDs in FavoritesManager's preferences; a missing
        // set or ID counts as not favorited.
        val isFavorite = favoritesManager.prefs.getStringSet("favorite_series_ids", emptySet())?.contains(seriesId.toString()) == true
        btnFavorite.text = if (isFavorite) {
            getString(R.string.status_favorited)
        } else {
            getString(R.string.vod_add_favorite)
        }
    }
}
