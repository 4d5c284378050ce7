/*
 * Shows the part of the movie and series catalogue that belongs to one streaming platform, or to
 * the kids selection, and lets the user search within it. onCreate reads the keywords from the
 * intent and wires up the search field, then starts loadContent. loadContent fetches the
 * categories and then the streams, and calls applyFilters. applyFilters narrows the full lists to
 * keyword matches, and showResults narrows those again by the typed text and rebuilds both
 * horizontal rows. Each text change reruns only showResults, and choosing an item opens a details
 * or episode screen with its fields passed as extras.
 */
package com.pelmedor.app.iptv.ui.home.theme8

import app.channel.search.ContentAdapter
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.media.session.ContentFilters
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.FullscreenActivity
import binding.SearchBinding
import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.model.SeriesItem
import com.pelmedor.app.iptv.model.VodStream
import com.pelmedor.app.iptv.ui.vod.EpisodeActivity
import com.pelmedor.app.iptv.ui.vod.VodDetailsActivity
import app.auth.ParentalGuard
import app.auth.SessionStore
import app.auth.XtreamRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.home.loader.StreamingPlatform
import util.ViewFinder

class PlatformContentActivity : FullscreenActivity() {

    private lateinit var binding: SearchBinding
    private lateinit var repository: XtreamRepository
    private lateinit var parentalGuard: ParentalGuard

    /**
     * The full, unfiltered lists stay empty until loadContent finishes, so any text typed before
     * then shows the empty state.
     */
    private var movies: List<VodStream> = emptyList()
    private var series: List<SeriesItem> = emptyList()
    /**
     * For each kind, the keys whose names pass ViewFinder.matchesKeywords become the
     * allowedCategoryIds in applyFilters, and the whole map is also handed to
     * ContentFilters.matches.
     */
    private var categoryNames: Map<String, String> = emptyMap()
    private var seriesCategoryNames: Map<String, String> = emptyMap()
    private var movieCategoryIds: Set<String> = emptySet()
    private var seriesCategoryIds: Set<String> = emptySet()
    private var keywords: List<String> = emptyList()
    private var platformName: String = ""

    /**
     * These are the keyword-filtered lists that every search runs against, and their sizes are the
     * grand totals shown in the count labels.
     */
    private var filteredMovies: List<VodStream> = emptyList()
    private var filteredSeries: List<SeriesItem> = emptyList()
    /**
     * This holds the last text given to showResults, so applyFilters can redisplay a search the
     * user typed while the content was still loading.
     */
    private var query: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        repository = XtreamRepository(SessionStore(this))
        parentalGuard = ParentalGuard(this)

        // A filter_mode of "kids" overrides any platform_id. A missing platform_id becomes "". An
        // unknown id is shown as its raw text, and its keywords come from
        // ContentFilters.keywordFallback.
        val filterMode = intent.getStringExtra("filter_mode")
        if (filterMode == "kids") {
            platformName = getString(R.string.platform_kids)
            keywords = StreamingPlatform.KIDS_KEYWORDS
        } else {
            val platformId = intent.getStringExtra("platform_id") ?: ""
            val platform = StreamingPlatform.PLATFORMS.find { it.id == platformId }
            platformName = platform?.displayName ?: platformId
            keywords = platform?.keywords ?: ContentFilters.keywordFallback(platformId)
        }

        binding.tvTitle.text = platformName
        binding.btnBack.setOnClickListener { finish() }

        binding.rvChannels.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvSeries.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        // On TV devices the soft keyboard must not pop up just because the field got focus
        val etSearch = binding.etSearch
        val context: Context = etSearch.context
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        // The device is treated as a TV if either the UI mode reports television or the leanback
        // feature is present.
        if (uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION ||
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
        ) {
            etSearch.showSoftInputOnFocus = false
        }

        binding.etSearch.setOnClickListener { binding.etSearch.requestFocus() }
        // On a DPAD_DOWN key press, focus moves to the nearest view below. The key is consumed
        // only when that view accepts focus, and otherwise default handling continues.
        binding.etSearch.setOnKeyListener { view, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                view.focusSearch(View.FOCUS_DOWN)?.requestFocus() ?: false
            } else {
                false
            }
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Passing false keeps focus in the field while typing, so results never pull focus
                // into the rows.
                showResults(s?.toString().orEmpty(), false)
            }
        })

        binding.layoutContent.visibility = View.VISIBLE
        // The coroutine runs in lifecycleScope, so it is cancelled if the activity is destroyed
        // mid-load.
        lifecycleScope.launch { loadContent() }
    }

    private suspend fun loadContent() {
        // Both category requests run concurrently on the IO dispatcher, and withContext returns
        // only once both have finished.
        val (movieRes, seriesRes) = withContext(Dispatchers.IO) {
            val mv = async { repository.getVodCategories() }
            val sr = async { repository.getSeriesCategories() }
            mv.await() to sr.await()
        }

        // A failed request becomes an empty list, so the matching sections simply end up empty and
        // no error is shown.
        val movieCategories = movieRes.getOrElse { emptyList() }
        val seriesCategories = seriesRes.getOrElse { emptyList() }

        movieCategoryIds = movieCategories.map { it.id.toString() }.toSet()
        categoryNames = ContentFilters.buildCategoryNameMap(movieCategories)
        seriesCategoryIds = seriesCategories.map { it.id.toString() }.toSet()
        seriesCategoryNames = ContentFilters.buildCategoryNameMap(seriesCategories)

        // The streams are fetched after the categories and one after the other. Any failure again
        // yields an empty list.
        movies = withContext(Dispatchers.IO) {
            repository.getVodStreams().getOrElse { emptyList() }
        }
        series = withContext(Dispatchers.IO) {
            repository.getSeries().getOrElse { emptyList() }
        }

        applyFilters()
    }

    // Narrows the loaded catalogue to the platform's keywords, then redisplays the current query.
    private fun applyFilters() {
        // These are the categories whose names match the platform keywords. ContentFilters.matches
        // receives this set together with the item's own name.
        val matchingMovieCategories = categoryNames
            .filterValues { ViewFinder.matchesKeywords(it, keywords) }
            .keys
        filteredMovies = movies.filter { stream ->
            ContentFilters.matches(
                categoryId = stream.categoryId,
                categoryNames = categoryNames,
                itemName = stream.name,
                platformKeywords = keywords,
                allowedCategoryIds = matchingMovieCategories
            )
        }

        val matchingSeriesCategories = seriesCategoryNames
            .filterValues { ViewFinder.matchesKeywords(it, keywords) }
            .keys
        filteredSeries = series.filter { item ->
            ContentFilters.matches(
                categoryId = item.categoryId,
                categoryNames = seriesCategoryNames,
                itemName = item.name,
                platformKeywords = keywords,
                allowedCategoryIds = matchingSeriesCategories
            )
        }

        // Passing true moves focus to the first result once the data arrives.
        showResults(query, true)
    }

    private fun showResults(text: String, animate: Boolean) {
        query = text
        // A blank query, such as "  ", shows only the first 40 items. Otherwise an item is kept if
        // its name contains the trimmed text, ignoring case. For example, " star " matches "Lone
        // Star", and items with no name never match.
        val trimmed = text.trim()
        val isEmpty = trimmed.isBlank()

        val movieResults = if (isEmpty) {
            filteredMovies.take(40)
        } else {
            filteredMovies.filter { it.name.orEmpty().contains(trimmed, ignoreCase = true) }
        }
        val seriesResults = if (isEmpty) {
            filteredSeries.take(40)
        } else {
            filteredSeries.filter { it.name.orEmpty().contains(trimmed, ignoreCase = true) }
        }

        val hasMovies = movieResults.isNotEmpty()
        val hasSeries = seriesResults.isNotEmpty()

        binding.layoutChannelSection.visibility = if (hasMovies) View.VISIBLE else View.GONE
        binding.layoutSeriesSection.visibility = if (hasSeries) View.VISIBLE else View.GONE
        binding.tvEmpty.visibility = if (!hasMovies && !hasSeries) View.VISIBLE else View.GONE
        // A blank query with nothing to show means the platform has no content, while a non-blank
        // query means the search found nothing.
        binding.tvEmpty.setText(if (!isEmpty) R.string.no_results else R.string.no_content_platform)

        binding.layoutResults.visibility = View.VISIBLE

        if (hasMovies) {
            val total = movieResults.size
            val grandTotal = filteredMovies.size
            // With a blank query the label uses channels_count with the shown and total counts,
            // for example 40 and 120. During a search it shows only the number of matches.
            binding.tvChannelCount.text = if (!isEmpty) total.toString() else getString(R.string.channels_count, total, grandTotal)
            // The adapter is replaced on every call. A hidden section keeps its previous adapter,
            // but it is not visible.
            binding.rvChannels.adapter = ContentAdapter(movieResults, ::openVod, 1)
        }

        if (hasSeries) {
            val total = seriesResults.size
            val grandTotal = filteredSeries.size
            binding.tvSeriesCount.text = if (!isEmpty) total.toString() else getString(R.string.channels_count, total, grandTotal)
            binding.rvSeries.adapter = ContentAdapter(seriesResults, ::openSeries, 2)
        }

        if (animate) {
            if (hasMovies) {
                // post waits until the RecyclerView has laid out the new adapter, because before
                // that the view holder at position 0 does not exist yet. If it is still missing,
                // nothing is focused.
                binding.rvChannels.post {
                    binding.rvChannels.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
                }
            } else if (hasSeries) {
                binding.rvSeries.post {
                    binding.rvSeries.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
                }
            } else {
                binding.etSearch.requestFocus()
            }
        }
    }

    /**
     * Null fields are sent as 0, "" or the "mp4" extension, so the details screen always receives
     * a value for every extra.
     */
    fun openVod(stream: VodStream) {
        val intent = Intent(this, VodDetailsActivity::class.java).apply {
            putExtra("stream_id", stream.streamId ?: 0)
            putExtra("stream_name", stream.name ?: "")
            putExtra("stream_icon", stream.streamIcon ?: "")
            putExtra("stream_rating", stream.rating ?: "")
            putExtra("container_extension", stream.containerExtension ?: "mp4")
        }
        startActivity(intent)
    }

    /**
     * Null fields are sent as 0 or "", so every series extra is always present.
     */
    fun openSeries(item: SeriesItem) {
        val intent = Intent(this, EpisodeActivity::class.java).apply {
            putExtra("series_id", item.seriesId ?: 0)
            putExtra("series_name", item.name ?: "")
            putExtra("series_cover", item.cover ?: "")
            putExtra("series_plot", item.plot ?: "")
            putExtra("series_cast", item.cast ?: "")
            putExtra("series_genre", item.genre ?: "")
            putExtra("series_rating", item.rating ?: "")
        }
        startActivity(intent)
    }

    companion object {
        const val FILTER_NONE = 0
    }
}
