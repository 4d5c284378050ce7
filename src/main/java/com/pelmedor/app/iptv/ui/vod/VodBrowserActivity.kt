/*
 * Runs the movie browser, with categories beside a grid of VodStream items, plus search, a title
 * and an item count. onCreate must run first. It assigns every lateinit dependency and adapter and
 * copies the shared refresh flag into pendingRestore. Only then does it launch the background,
 * category and grid-span coroutines with this activity. selectedCategory, checked against two
 * sentinel IDs, drives onResume: favourites and history are reloaded, and any other category is
 * only rebound.
 */
package com.pelmedor.app.iptv.ui.vod

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.FullscreenActivity
import browser.GridSpanChangeListener
import app.iptv.vod.VodItemClickHandler
import browser.loadAllFavorites
import browser.loadBackground
import browser.loadCategories
import browser.loadFavoriteStreams
import browser.loadVodCategory
import browser.updateGridSpan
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
import com.pelmedor.app.iptv.model.VodStream

class VodBrowserActivity : FullscreenActivity() {

    lateinit var binding: BrowserBinding
    lateinit var repository      : XtreamRepository
    /**
     * Also reachable through the parentalGuard and m3uRepo getters below.
     */
    lateinit var parentalManager : ParentalGuard
    lateinit var favoritesManager: FavoritesManager
    lateinit var historyManager  : M3URepo

    lateinit var categoryAdapter: CategoryAdapter
    lateinit var vodAdapter     : MediaListAdapter

    var allItems        : List<VodStream> = emptyList()
    /**
     * Delegated to allItems via a property reference, so both names share one stored list, which
     * starts empty.
     */
    var items by this::allItems
    @JvmField
    var selectedCategory: Category? = null
    var pendingRestore  = false
    /**
     * onResume checks selectedCategory's categoryId against these sentinels before treating it as
     * an ordinary category.
     */
    @JvmField
    val favoritesCategoryId = "__favorites__"
    @JvmField
    val historyCategoryId   = "__history__"

    /**
     * Computed getters with no backing field return the current lateinit values, so reading them
     * before onCreate throws, just as reading the fields would.
     */
    val parentalGuard get() = parentalManager
    val m3uRepo get() = historyManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BrowserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        repository = XtreamRepository(SessionStore(this))
        parentalManager = ParentalGuard(this)
        favoritesManager = FavoritesManager(this)
        historyManager = M3URepo(this)
        // Consume the one-shot refresh flag
        pendingRestore = XtreamRepository.refreshing.also { XtreamRepository.refreshing = false }
        lifecycleScope.launch { loadBackground(this@VodBrowserActivity) }
        binding.title.text = "FILMES"

        // The category list and the grid both use VodItemClickHandler on this activity, told apart
        // by the second argument, 0 or 1.
        categoryAdapter = CategoryAdapter(
            VodItemClickHandler(this, 0),
            DispatchLambda(12, this)
        )

        vodAdapter = MediaListAdapter(
            favoritesManager,
            VodItemClickHandler(this, 1)
        )

        binding.categoryList.adapter = categoryAdapter
        binding.rvContent.apply {
            // A starting span of 4 equals the lowest count getColumnCount can compute from a
            // width.
            layoutManager      = GridLayoutManager(this@VodBrowserActivity, 4)
            adapter            = vodAdapter
            setHasFixedSize(true)
            setItemViewCacheSize(20)
            addOnLayoutChangeListener(GridSpanChangeListener(this, this@VodBrowserActivity, 1))
        }

        VodBrowserNavigation.setup(this, binding, categoryAdapter, binding.rvContent)
        binding.searchInput.addTextChangedListener(FilterTextWatcher(this, 7))
        binding.searchContainer.setOnClickListener(ClickHandler(15, this))

        // Progress appears before any load is launched; nothing in this class hides it again.
        binding.progress.visibility = View.VISIBLE
        // Separate lifecycleScope coroutines are cancelled with the activity, and one suspending
        // does not hold back the other.
        lifecycleScope.launch { loadCategories(this@VodBrowserActivity) }
        lifecycleScope.launch { updateGridSpan(this@VodBrowserActivity) }
    }

    override fun onResume() {
        super.onResume()
        // A null selection matches no branch; the sentinels are checked before the general
        // non-null case.
        when {
            selectedCategory?.categoryId == favoritesCategoryId -> loadFavorites()
            selectedCategory?.categoryId == historyCategoryId   -> loadHistory()
            // Existing rows are rebound without reloading the category.
            selectedCategory != null -> vodAdapter.notifyDataSetChanged()
        }
    }

    /**
     * A nonzero saved "movie_columns" value is returned unchanged, with no clamping. Otherwise,
     * width 1920 px at density 2 gives 960 dp / 88 = 10.9, truncated to 10 and clamped to 8. Width
     * 700 at density 2 gives 3.97, which becomes 3 and is raised to 4. A non-positive width uses
     * screen width minus 180 dp.
     */
    fun getColumnCount(width: Int): Int {
        val saved = applicationContext.getSharedPreferences("display_prefs", MODE_PRIVATE)
            .getInt("movie_columns", 0)
        if (saved != 0) return saved
        val d  = resources.displayMetrics.density
        val dp = if (width > 0) width / d else (resources.displayMetrics.widthPixels / d) - 180f
        // The column count is passed to coerceIn with the bounds 4 and 8.
        return (dp / 88f).toInt().coerceIn(4, 8)
    }

    /**
     * Each call shows progress and starts a new loadVodCategory coroutine; earlier ones keep
     * running.
     */
    fun loadCategory(category: Category) {
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch { loadVodCategory(this@VodBrowserActivity, category) }
    }

    fun loadFavorites() {
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch { loadFavoriteStreams(this@VodBrowserActivity) }
    }

    /**
     * onResume calls this for the history sentinel and loadFavorites for the favourites one; it
     * launches loadAllFavorites.
     */
    fun loadHistory() {
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch { loadAllFavorites(this@VodBrowserActivity) }
    }

    /**
     * The count text is the number followed by "Itens"; updateCount is a direct alias.
     */
    fun showItemCount(count: Int) { binding.count.text = "$count Itens" }

    fun updateCount(count: Int) = showItemCount(count)

    companion object {
        const val NO_POSITION = -1
    }
}
