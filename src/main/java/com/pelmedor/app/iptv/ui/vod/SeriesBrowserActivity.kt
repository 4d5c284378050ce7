/*
 * Runs the series browser screen, with a category list beside a grid of series, a search field, a
 * title and an item count. onCreate first assigns every dependency and adapter. It then wires
 * click handlers and a filter watcher that are built around this activity, and launches coroutines
 * for the background, the categories and the grid span, passing this activity to each. allItems,
 * selectedCategory and pendingRestore are the screen's shared state. selectedCategory decides in
 * onResume whether favourites or history are reloaded or the grid is only rebound.
 */
package com.pelmedor.app.iptv.ui.vod

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.FullscreenActivity
import browser.GridSpanChangeListener
import browser.SeriesClickHandler
import browser.filterByFavorites
import browser.filterBySavedFavorites
import browser.loadBackgroundImage
import app.iptv.vod.loadSeriesCategory
import browser.setupSeriesCategories
import browser.updateGridSpanCount
import categories.CategoryAdapter
import com.pelmedor.app.iptv.model.Category
import app.auth.DispatchLambda
import app.auth.M3URepo
import app.auth.ParentalGuard
import app.auth.SessionStore
import app.auth.XtreamRepository
import com.pelmedor.app.databinding.ActivityVodBrowserBinding as BrowserBinding
import com.pelmedor.app.iptv.data.FavoritesManager
import app.home.ClickHandler
import app.ui.input.FilterTextWatcher
import kotlinx.coroutines.launch
import app.player.menu.MediaListAdapter
import com.pelmedor.app.iptv.model.SeriesItem

class SeriesBrowserActivity : FullscreenActivity() {

    /**
     * Every lateinit property here is assigned in onCreate; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: BrowserBinding
    lateinit var repository      : XtreamRepository
    lateinit var navigator       : ParentalGuard
    lateinit var favoritesManager: FavoritesManager
    lateinit var historyManager  : M3URepo

    lateinit var categoryAdapter : CategoryAdapter
    lateinit var seriesAdapter   : MediaListAdapter

    /**
     * Starts empty, so a read before any load sees zero items rather than null.
     */
    var allItems        : List<SeriesItem> = emptyList()
    /**
     * Delegated to allItems through a property reference, so reading or assigning items reads or
     * assigns allItems; there is only one stored list.
     */
    var items by this::allItems
    @JvmField
    var selectedCategory: Category? = null
    var pendingRestore  = false
    /**
     * Sentinel IDs that onResume compares with selectedCategory's categoryId to tell the
     * favourites and history views from ordinary categories.
     */
    @JvmField
    val favoritesCategoryId = "__favorites__"
    @JvmField
    val historyCategoryId   = "__history__"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BrowserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        repository = XtreamRepository(SessionStore(this))
        navigator = ParentalGuard(this)
        favoritesManager = FavoritesManager(this)
        historyManager = M3URepo(this)
        // Consume the one-shot refresh flag
        pendingRestore = XtreamRepository.refreshing.also { XtreamRepository.refreshing = false }
        lifecycleScope.launch { loadBackgroundImage(this@SeriesBrowserActivity) }
        binding.title.text = "SÉRIES"

        // Both adapters get a SeriesClickHandler on this activity, told apart only by the second
        // argument, 0 here and 1 for the grid.
        categoryAdapter = CategoryAdapter(
            SeriesClickHandler(this, 0),
            DispatchLambda(11, this)
        )

        seriesAdapter = MediaListAdapter(
            favoritesManager,
            SeriesClickHandler(this, 1)
        )

        binding.categoryList.adapter = categoryAdapter
        binding.rvContent.apply {
            // A starting span of 4 equals the smallest count getColumnCount can compute from a
            // width.
            layoutManager      = GridLayoutManager(this@SeriesBrowserActivity, 4)
            adapter            = seriesAdapter
            setHasFixedSize(true)
            setItemViewCacheSize(20)
            addOnLayoutChangeListener(GridSpanChangeListener(this, this@SeriesBrowserActivity, 0))
        }

        VodBrowserNavigation.setup(this, binding, categoryAdapter, binding.rvContent)
        binding.searchInput.addTextChangedListener(FilterTextWatcher(this, 6))
        binding.searchContainer.setOnClickListener(ClickHandler(14, this))

        // Progress is shown before loading starts; no method in this class hides it again.
        binding.progress.visibility = View.VISIBLE
        // Each load runs in its own lifecycleScope coroutine, which is cancelled when the activity
        // is destroyed, so one suspending does not block the other.
        lifecycleScope.launch { setupSeriesCategories(this@SeriesBrowserActivity) }
        lifecycleScope.launch { updateGridSpanCount(this@SeriesBrowserActivity) }
    }

    override fun onResume() {
        super.onResume()
        // Branches are tested in order, so the sentinel IDs match first; a null category matches
        // none and leaves the screen as it is.
        when {
            selectedCategory?.categoryId == favoritesCategoryId -> loadFavorites()
            selectedCategory?.categoryId == historyCategoryId   -> loadHistory()
            // Ordinary categories are not refetched here; the grid only rebinds its current rows.
            selectedCategory != null -> seriesAdapter.notifyDataSetChanged()
        }
    }

    /**
     * A nonzero saved "series_columns" value is returned as stored, without the 4–8 bounds.
     * Otherwise pixels become dp: width 800 at density 2 gives 400 dp, 400 / 88 = 4.5, so 4
     * columns. A width of 0 or less uses screen width minus 180 dp, e.g. 1280 px at density 1
     * gives 1100 / 88 = 12, clamped to 8.
     */
    fun getColumnCount(width: Int): Int {
        val saved = applicationContext.getSharedPreferences("display_prefs", MODE_PRIVATE)
            .getInt("series_columns", 0)
        if (saved != 0) return saved
        val d  = resources.displayMetrics.density
        val dp = if (width > 0) width / d else (resources.displayMetrics.widthPixels / d) - 180f
        // The result is truncated and then passed to coerceIn with the bounds 4 and 8.
        return (dp / 88f).toInt().coerceIn(4, 8)
    }

    /**
     * Each call shows progress and launches a new loadSeriesCategory coroutine; earlier ones are
     * not cancelled here.
     */
    fun loadCategory(category: Category) {
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch { loadSeriesCategory(this@SeriesBrowserActivity, category) }
    }

    fun loadFavorites() {
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch { filterBySavedFavorites(this@SeriesBrowserActivity) }
    }

    /**
     * onResume calls this when the history sentinel is selected; it launches filterByFavorites
     * with this activity.
     */
    fun loadHistory() {
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch { filterByFavorites(this@SeriesBrowserActivity) }
    }

    /**
     * The text is the number followed by the fixed word "Itens"; updateCount forwards to this
     * unchanged.
     */
    fun showItemCount(count: Int) { binding.count.text = "$count Itens" }

    fun updateCount(count: Int) = showItemCount(count)

    companion object {
        const val NO_POSITION = -1
    }
}
