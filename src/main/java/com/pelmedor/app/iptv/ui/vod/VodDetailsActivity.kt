/*
 * Shows the details of one on-demand movie. Its id, name, container extension, icon and rating
 * arrive as intent extras. The screen is filled in two passes: first from those extras, then from
 * a lifecycle-bound coroutine that fetches the full info from XtreamRepository and may replace the
 * lower list with other movies by the same director. Play and continue build a stream URL from the
 * repository's session and pass it to VodPlayerActivity. Favourite and watch-progress state are
 * read from FavoritesManager, and progress is read again on every resume. onCreate must bind the
 * views before the adapters and data setup, because both use them.
 */
package com.pelmedor.app.iptv.ui.vod

import com.pelmedor.app.iptv.data.FavoritesManager
import app.auth.SessionStore
import app.auth.XtreamRepository
import app.channel.search.ContentAdapter as CastAdapter
import app.collections.ScreenCallback
import app.iptv.vod.loadMovieCast
import guide.ContentAdapter

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.model.VodInfo

import kotlinx.coroutines.launch

class VodDetailsActivity : AppCompatActivity() {

    /**
     * Created in initData and read again by playMovie for the session credentials, so playMovie
     * depends on initData having run.
     */
    lateinit var repository: XtreamRepository
    private lateinit var favoritesManager: FavoritesManager
    lateinit var castAdapter: CastAdapter
    /**
     * Holds the list first attached to the lower section; the director lookup may later replace it
     * on the RecyclerView.
     */
    lateinit var filmographyAdapter: ContentAdapter

    lateinit var ivBackdrop: ImageView
    lateinit var tvTitle: TextView
    lateinit var tvYear: TextView
    lateinit var tvCategory: TextView
    lateinit var tvRating: TextView
    lateinit var tvDuration: TextView
    lateinit var tvSynopsis: TextView
    lateinit var tvCastLabel: TextView
    private lateinit var btnPlay: TextView
    private lateinit var btnContinue: TextView
    private lateinit var btnFavorite: TextView
    private lateinit var layoutContinue: android.widget.LinearLayout
    private lateinit var progressContinue: ProgressBar
    private lateinit var tvContinueTime: TextView
    lateinit var loadingOverlay: View
    private lateinit var infoView: TextView
    lateinit var rvCast: RecyclerView
    lateinit var tvCastSectionTitle: TextView
    lateinit var llFilmographySection: android.widget.LinearLayout
    lateinit var tvFilmographyTitle: TextView
    private lateinit var rvFilmography: RecyclerView

    /**
     * Zero means the intent had no stream_id; initData treats that as an error and closes the
     * screen.
     */
    var streamId: Int = 0
    private var streamName: String = ""
    @JvmField
    var vodName: String = ""
    /**
     * Used as the file suffix of the stream URL; stays "mp4" when the intent carries no extension.
     */
    private var containerExtension: String = "mp4"
    /**
     * Stays null until the fetch succeeds, so playMovie and onResume fall back to the intent's
     * name and a zero duration.
     */
    var vodInfo: VodInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Esconder action bar e fullscreen imersivo
        supportActionBar?.hide()

        // Passing the same bits as value and mask turns on fullscreen and keep-screen-on without
        // touching any other window flag.
        window.setFlags(
            android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN or
                android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN or
                android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )

        // Sticky immersive mode hides the status and navigation bars; a swipe shows them only
        // briefly.
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        )

        // The layout must be inflated before initViews, or none of the findViewById lookups would
        // find their views.
        setContentView(R.layout.activity_vod_details)

        // The order matters: setupRecyclerViews needs the RecyclerViews bound here, and initData
        // writes to the text views.
        initViews()
        setupRecyclerViews()
        initData()
    }

    private fun initViews() {
        ivBackdrop = findViewById(R.id.vod_backdrop)
        tvTitle = findViewById(R.id.vod_title)
        tvYear = findViewById(R.id.vod_year)
        tvCategory = findViewById(R.id.vod_category)
        tvRating = findViewById(R.id.vod_rating)
        tvDuration = findViewById(R.id.vod_duration)
        tvSynopsis = findViewById(R.id.vod_synopsis)
        tvCastLabel = findViewById(R.id.vod_cast_label)
        btnPlay = findViewById(R.id.btn_play)
        btnContinue = findViewById(R.id.btn_continue)
        btnFavorite = findViewById(R.id.btn_favorite)
        layoutContinue = findViewById(R.id.continue_layout)
        progressContinue = findViewById(R.id.continue_progress)
        tvContinueTime = findViewById(R.id.continue_time)
        loadingOverlay = findViewById(R.id.loading_overlay)
        infoView = findViewById(R.id.vod_info)
        rvCast = findViewById(R.id.vod_cast_recycler)
        tvCastSectionTitle = findViewById(R.id.vod_cast_title)
        llFilmographySection = findViewById(R.id.section_similar)
        tvFilmographyTitle = findViewById(R.id.section_header)
        rvFilmography = findViewById(R.id.vod_similar_recycler)
    }

    private fun setupRecyclerViews() {
        castAdapter = CastAdapter { item ->
            // An actor's filmography takes the related films' place in the section below.
            rvFilmography.adapter = filmographyAdapter
            ScreenCallback(-1, this).invoke(item)
        }
        rvCast.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvCast.adapter = castAdapter

        // The first adapter shown in the lower section; it stays there unless the director lookup
        // finds matching movies.
        filmographyAdapter = ContentAdapter(1)
        rvFilmography.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvFilmography.adapter = filmographyAdapter
    }

    private fun initData() {
        val session = SessionStore(this)
        repository = XtreamRepository(session)
        favoritesManager = FavoritesManager(this)

        // A missing extra yields 0, which the check further down rejects.
        streamId = intent.getIntExtra("stream_id", 0)
        streamName = intent.getStringExtra("stream_name") ?: ""
        vodName = streamName
        containerExtension = intent.getStringExtra("container_extension") ?: "mp4"
        val streamIcon = intent.getStringExtra("stream_icon")
        val streamRating = intent.getStringExtra("stream_rating")

        // Mostrar dados básicos do intent
        tvTitle.text = streamName
        tvYear.text = ""
        tvCategory.text = ""
        // The rating first appears as given; after a successful fetch it is rewritten in the
        // "x/10" form.
        tvRating.text = if (!streamRating.isNullOrEmpty()) "⭐ $streamRating" else ""
        tvDuration.text = ""
        // Placeholder text until the coroutine replaces it with the plot or with an error message.
        tvSynopsis.text = "Carregando..."
        tvCastLabel.text = ""

        // The list icon is loaded right away so the backdrop is not blank while the full info is
        // fetched.
        if (!streamIcon.isNullOrEmpty()) {
            Glide.with(this)
                .load(streamIcon)
                .centerCrop()
                .into(ivBackdrop)
        }

        // Both buttons go through playMovie; only the start_from_beginning flag differs.
        btnPlay.setOnClickListener { playMovie(startFromBeginning = true) }
        btnContinue.setOnClickListener { playMovie(startFromBeginning = false) }
        btnFavorite.setOnClickListener {
            // The label is refreshed right after the toggle so it reflects the new favourite
            // state.
            favoritesManager.toggleFavorite(streamId)
            updateFavoriteButton()
        }

        updateFavoriteButton()
        // The duration is not known yet, so 0 is passed; the coroutine calls this again with the
        // fetched duration.
        updateContinueWatching(0)

        // Foco inicial no botão apropriado
        if (layoutContinue.visibility == View.VISIBLE) {
            btnContinue.requestFocus()
        } else {
            btnPlay.requestFocus()
        }

        // Validar stream_id
        if (streamId == 0) {
            // A stream_id of 0 means no movie was passed, so the screen shows a message and
            // closes.
            Toast.makeText(this, "Erro: ID do filme não encontrado", Toast.LENGTH_SHORT).show()
            finish()
        }

        // The overlay stays up until getVodInfo returns and is hidden whether the fetch succeeded
        // or failed.
        loadingOverlay.visibility = View.VISIBLE

        // Carregar dados de forma CANCELÁVEL
        lifecycleScope.launch {
            // Buscar informações detalhadas do filme
            val infoResult = repository.getVodInfo(streamId)
            // getOrNull turns a failed result into null, which sends control to the run branch
            // below.
            val info = infoResult.getOrNull()

            loadingOverlay.visibility = View.GONE

            info?.let {
                vodInfo = it
                val info = it.info
                val movieData = it.movieData

                // The title prefers the info name, then the movie data name, then the name from
                // the intent.
                val displayName = info?.name ?: movieData?.name ?: streamName
                val plot = info?.plot ?: info?.description ?: "Sem descrição disponível"
                val cast = info?.cast
                val director = info?.director
                val genre = info?.genre
                val releaseDate = info?.releaseDate
                // A missing duration becomes 0, which leaves the duration text empty and is passed
                // on as the duration to the continue row.
                val durationSecs = info?.durationSecs ?: 0
                val videoInfo = info?.videoInfo
                val rating = info?.rating ?: streamRating
                // The backdrop tries the movie image first (an empty one counts as missing), then
                // the big cover, then the list icon passed in the intent.
                val imageUrl = info?.movieImage?.ifEmpty { null } ?: info?.coverBig ?: streamIcon

                tvTitle.text = displayName
                tvSynopsis.text = plot
                tvCategory.text = genre ?: ""
                // When the server gives no rating, the intent's rating is used instead.
                tvRating.text = if (!rating.isNullOrEmpty()) "⭐ ${rating}/10" else ""
                // Example: 5430 s gives hours 1 and minutes 1830/60 = 30, shown as "1h 30m"; 2700
                // s gives hours 0 and is shown as "45m"; a value under 60 s is shown as "0m".
                tvDuration.text = if (durationSecs > 0) {
                    val hours = durationSecs / 3600
                    val minutes = (durationSecs % 3600) / 60
                    if (hours > 0) "${hours}h ${minutes}m" else "${minutes}m"
                } else ""

                if (releaseDate != null) {
                    // Takes the first four characters, so "2019-05-10" becomes "2019"; a shorter
                    // string is shown whole.
                    val year = releaseDate.take(4)
                    tvYear.text = year
                }

                // Ficha técnica
                val infoLines = buildString {
                    // Only the type line is added; trim drops the trailing newline, and an empty
                    // sheet hides the view.
                    if (!info?.type.isNullOrEmpty()) {
                        appendLine("Tipo: ${info?.type}")
                    }
                }.trim()
                infoView.text = infoLines
                infoView.visibility = if (infoLines.isNotEmpty()) View.VISIBLE else View.GONE

                // Elenco
                if (!cast.isNullOrEmpty()) {
                    tvCastLabel.text = "Elenco: $cast"
                    tvCastLabel.visibility = View.VISIBLE
                }

                // Imagem principal
                if (!imageUrl.isNullOrEmpty()) {
                    Glide.with(this@VodDetailsActivity)
                        .load(imageUrl)
                        .centerCrop()
                        .into(ivBackdrop)
                }

                // Botão continuar
                val watchProgress = favoritesManager.getWatchProgress(streamId.toString())
                // Re-run with the fetched duration so getProgressPercent gets the real length
                // instead of 0.
                updateContinueWatching(durationSecs)
                // Focus moves to continue only when a resumable position exists, matching the
                // visibility set just above.
                if (watchProgress != null && watchProgress.isResumable) {
                    btnContinue.requestFocus()
                }

                // Filmografia
                if (!director.isNullOrEmpty()) {
                    // The list of movie ids credited to this director, or an empty list if the
                    // request fails.
                    val directorResult = repository.getVodIdsByDirector(director)
                    val movieIds = directorResult.getOrNull() ?: emptyList()

                    if (movieIds.isNotEmpty()) {
                        llFilmographySection.visibility = View.VISIBLE

                        // Only the first category's streams are fetched and matched against the
                        // director's ids.
                        val catResult = repository.getVodCategories()
                        val firstCatId = catResult.getOrNull()?.firstOrNull()?.id

                        if (!firstCatId.isNullOrEmpty()) {
                            val moviesResult = repository.getVodStreams(firstCatId)
                            val myMovies = moviesResult.getOrNull() ?: emptyList()
                            // Keeps the director's other movies and drops the one currently shown.
                            val filtered = myMovies.filter { m -> m.streamId in movieIds && m.streamId != streamId }

                            if (filtered.isNotEmpty()) {
                                tvFilmographyTitle.text = "Mais filmes"
                                // Shows at most 10 movies; a click casts the item to VodStream and
                                // opens another details screen with the same five extras this one
                                // reads.
                                rvFilmography.adapter = app.channel.search.ContentAdapter(filtered.take(10), { item ->
                                    val movie = item as com.pelmedor.app.iptv.model.VodStream
                                    val intent = Intent(this@VodDetailsActivity, VodDetailsActivity::class.java)
                                    intent.putExtra("stream_id", movie.streamId)
                                    intent.putExtra("stream_name", movie.name)
                                    intent.putExtra("container_extension", movie.containerExtension)
                                    intent.putExtra("stream_icon", movie.streamIcon)
                                    intent.putExtra("stream_rating", movie.rating)
                                    startActivity(intent)
                                }, 1)
                            }
                        }
                    }
                }
            } ?: run {
                // When the fetch fails, the intent's name stays as the title and the synopsis
                // reports the failure.
                tvTitle.text = streamName
                tvSynopsis.text = "Não foi possível carregar os detalhes."
                Toast.makeText(this@VodDetailsActivity, "Erro ao carregar filme", Toast.LENGTH_SHORT).show()
            }

            // Elenco como lista
            loadMovieCast(tvTitle.text.toString(), this@VodDetailsActivity)
        }
    }

    private fun playMovie(startFromBeginning: Boolean) {
        val session = repository.session
        // The server URL's trailing slashes are trimmed so the path has no double slash; for id 42
        // and extension mkv the path ends in "/movie/<user>/<password>/42.mkv".
        val url = "${session.serverUrl.trimEnd('/')}/movie/${session.username}/${session.password}/$streamId.$containerExtension"

        // The URL carries the account credentials, so only the stream is logged
        Log.d("VodDetailsActivity", "Playing movie: $streamId.$containerExtension fromBeginning=$startFromBeginning")

        // May be null when the fetch failed or is still running; every extra below then falls
        // back.
        val info = vodInfo?.info

        val playerIntent = Intent(this, VodPlayerActivity::class.java)
        playerIntent.putExtra("vod_url", url)
        playerIntent.putExtra("vod_title", info?.name ?: streamName)
        // The poster uses the same movie image, then big cover order as the backdrop, without the
        // intent icon fallback.
        playerIntent.putExtra("vod_poster", info?.movieImage?.ifEmpty { null } ?: info?.coverBig)
        playerIntent.putExtra("vod_duration", info?.durationSecs ?: 0)
        playerIntent.putExtra("start_from_beginning", startFromBeginning)
        // Sent as a string, the same key form this screen uses when calling getWatchProgress.
        playerIntent.putExtra("movie_id", streamId.toString())
        startActivity(playerIntent)
    }

    private fun updateContinueWatching(durationSecs: Int) {
        val watchProgress = favoritesManager.getWatchProgress(streamId.toString())
        // The row appears only when a saved position exists and FavoritesManager marks it
        // resumable; otherwise it is hidden.
        if (watchProgress != null && watchProgress.isResumable) {
            val progress = favoritesManager.getProgressPercent(streamId, durationSecs)
            layoutContinue.visibility = View.VISIBLE
            // Clamped to 1..100 so a resumable movie never shows an empty bar.
            progressContinue.progress = progress.coerceIn(1, 100)
            val posMinutes = watchProgress.positionMinutes()
            // Example: durationMs 5,400,000 gives 90 minutes; 30,000 gives 0, raised to 1; with no
            // stored duration the position minutes are used.
            val durMinutes = if (watchProgress.durationMs > 0) {
                ((watchProgress.durationMs / 60000).toInt()).coerceAtLeast(1)
            } else posMinutes
            tvContinueTime.text = getString(
                R.string.continue_from,
                posMinutes,
                durMinutes.takeIf { it > 0 } ?: watchProgress.positionMinutes()
            )
        } else {
            layoutContinue.visibility = View.GONE
        }
    }

    /**
     * The continue row once the duration is known; the details screen calls it with the duration
     * in seconds.
     */
    fun applyDuration(durationSecs: Int) = updateContinueWatching(durationSecs)

    private fun updateFavoriteButton() {
        // The label tracks the stored favourite state for this stream id.
        if (favoritesManager.isFavorite(streamId)) {
            btnFavorite.text = getString(R.string.remove_favorite)
        } else {
            btnFavorite.text = getString(R.string.add_favorite)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs again when the user comes back from the player, so the bar shows the newly saved
        // position.
        updateContinueWatching(vodInfo?.info?.durationSecs ?: 0)
    }

    /**
     * Back closes this screen directly and reports the key as handled; other keys get the default
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: android.view.KeyEvent?): Boolean {
        when (keyCode) {
            android.view.KeyEvent.KEYCODE_BACK -> {
                finish()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
