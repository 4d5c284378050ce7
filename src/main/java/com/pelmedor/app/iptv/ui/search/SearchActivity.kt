/*
 * Searches live channels, VOD titles and series held in memory, and opens the chosen item in its
 * own screen. onCreate reads the mode_all extra, builds the repository and parental guard, sets up
 * three horizontal lists and the search field's listeners, then starts loadCategories in the
 * lifecycle scope. runSearch filters the three lists by a lowercased substring, caps each section
 * and shows or hides each section and the results block. focusFirstResult then reads those
 * visibilities to decide where focus goes. The open methods pack an item's fields into Intent
 * extras for the matching player or detail screen.
 */
package com.pelmedor.app.iptv.ui.search

import databinding.SearchBinding
import adapters.LiveStreamAdapter
import app.auth.ParentalGuard
import app.auth.SessionStore
import app.auth.XtreamRepository
import app.channel.search.ContentAdapter
import app.iptv.channels.ChannelNames
import app.iptv.channels.ViewKeyListener
import app.parental.ParentalPinDialog
import app.search.loader.FocusRunnable
import app.search.loader.ItemClickHandler
import app.search.loader.loadCategories
import app.search.loader.ViewClickListener
import app.ui.FullscreenActivity
import app.ui.input.FilterTextWatcher
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.model.LiveStream
import com.pelmedor.app.iptv.model.SeriesItem
import com.pelmedor.app.iptv.model.VodStream
import com.pelmedor.app.iptv.ui.live.LivePlayerActivity
import com.pelmedor.app.iptv.ui.vod.EpisodeActivity
import com.pelmedor.app.iptv.ui.vod.VodDetailsActivity
import kotlinx.coroutines.launch

class SearchActivity : FullscreenActivity() {
    lateinit var binding: SearchBinding
    lateinit var repository: XtreamRepository
    lateinit var parentalManager: ParentalGuard
    /**
     * Set from the mode_all extra in onCreate; it raises the result cap for an empty query, sets a
     * different hint and skips the initial focus request.
     */
    var modeAll = false
    /**
     * These collections start empty, so runSearch before they are replaced finds nothing and hides
     * every section.
     */
    var liveStreams     = emptyList<LiveStream>()
    var vodStreams      = emptyList<VodStream>()
    var seriesItems    = emptyList<SeriesItem>()
    var liveCategories  = emptyMap<String, String>()
    var vodCategories   = emptyMap<String, String>()
    var seriesCategories = emptyMap<String, String>()
    var liveAdultIds    = emptySet<String>()
    var vodAdultIds     = emptySet<String>()
    var seriesAdultIds  = emptySet<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Read before the focus and hint steps below, which both branch on it.
        modeAll = intent.getBooleanExtra("mode_all", false)

        repository = XtreamRepository(SessionStore(this))
        parentalManager = ParentalGuard(this)

        binding.liveRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.vodRecycler.layoutManager  = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.seriesRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        binding.etSearch.addTextChangedListener(FilterTextWatcher(this, 4))
        binding.etSearch.setOnClickListener(ViewClickListener(this, 1))
        // Pada peranti TV, papan kekunci skrin tidak dipaparkan apabila medan carian mendapat fokus.
        val searchField = binding.etSearch
        val context = searchField.context
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        // The safe cast yields null if the service is missing, and the leanback feature check
        // still runs, so either test alone marks the device as a TV.
        if (uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION ||
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
        ) {
            searchField.showSoftInputOnFocus = false
        }
        binding.etSearch.setOnKeyListener(ViewKeyListener(5, this))
        // Only in the normal mode does the field take focus at once; in mode_all it does not.
        if (!modeAll) binding.etSearch.run { requestFocus(); post(FocusRunnable(this@SearchActivity, 0)) }
        binding.clearButton.setOnClickListener(ViewClickListener(this, 0))
        if (modeAll) {
            binding.etSearch.hint = getString(R.string.search_all_hint)
        }

        // The coroutine is tied to lifecycleScope and is cancelled when the activity is destroyed.
        lifecycleScope.launch { loadCategories() }
    }

    fun runSearch(query: String) {
        val q = query.lowercase()
        // The cap is per section: mode_all with "" gives 40, while "news" gives 20. A query of
        // only spaces is not empty, so it gets 20, yet isBlank below still skips filtering.
        val limit = if (modeAll && q.isEmpty()) 40 else 20

        // Both sides are lowercased and null names never match, so "BBC One" matches "bbc".
        fun contains(name: String?): Boolean {
            return name != null && name.lowercase().contains(q, false)
        }

        // Saluran langsung dikumpulkan mengikut nama asas; hanya saluran pilihan setiap kumpulan dipaparkan.
        val live = ChannelNames.groupByName(if (q.isBlank()) liveStreams
        else liveStreams.filter { contains(it.name) || ChannelNames.cleanName(it.name).lowercase().contains(q, false) })
            .take(limit).map { it.preferred }
        val vod    = if (q.isBlank()) vodStreams      else vodStreams.filter { contains(it.name) }
        val series = if (q.isBlank()) seriesItems else seriesItems.filter { contains(it.name) }

        val vodList   = vod.take(limit)
        val seriesList = series.take(limit)

        if (live.isNotEmpty()) {
            binding.liveSection.visibility = View.VISIBLE
            // The count is the number shown after the cap, not the total number of matches.
            binding.liveCount.text = live.size.toString()
            // A new adapter is built on every call, replacing the previous results.
            binding.liveRecycler.adapter = LiveStreamAdapter(live, ItemClickHandler(this, 0))
        } else {
            binding.liveSection.visibility = View.GONE
        }

        if (vodList.isNotEmpty()) {
            binding.vodSection.visibility = View.VISIBLE
            binding.vodCount.text = vodList.size.toString()
            binding.vodRecycler.adapter = ContentAdapter(vodList, ItemClickHandler(this, 1), 1)
        } else {
            binding.vodSection.visibility = View.GONE
        }

        if (seriesList.isNotEmpty()) {
            binding.seriesSection.visibility = View.VISIBLE
            binding.seriesCount.text = seriesList.size.toString()
            binding.seriesRecycler.adapter = ContentAdapter(seriesList, ItemClickHandler(this, 2), 2)
        } else {
            binding.seriesSection.visibility = View.GONE
        }

        // The whole results block is hidden only when all three sections are empty.
        val anyResult = live.isNotEmpty() || vodList.isNotEmpty() || seriesList.isNotEmpty()
        binding.resultsLayout.visibility = if (anyResult) View.VISIBLE else View.GONE
    }

    fun openLiveStream(stream: LiveStream) {
        // A stream without an id opens nothing.
        val streamId = stream.streamId ?: return
        val streamUrl = repository.buildLiveUrl(streamId, repository.resolveOutputFormat())
        // Groups are rebuilt from the full liveStreams, not the filtered results, so the player
        // receives every variant of the channel even if the query matched only one.
        val group = ChannelNames.groupByName(liveStreams).find { g -> g.variants.any { it.streamId == stream.streamId } }
        // If no group holds this stream, the clicked stream alone is the only variant.
        val variants = (group?.let { ChannelNames.channelsInGroup(it, liveStreams) } ?: listOf(stream))
            .filter { it.streamId != null }
        startActivity(Intent(this, LivePlayerActivity::class.java).apply {
            putExtra("stream_id",      streamId)
            putExtra("stream_name",    stream.name)
            putExtra("base_name",      ChannelNames.cleanName(stream.name))
            putExtra("stream_icon",    stream.streamIcon)
            // Missing numbers become empty strings here and in variant_nums, so the receiver
            // always gets a string.
            putExtra("stream_num",     stream.num?.toString() ?: "")
            putExtra("stream_url",     streamUrl)
            putExtra("variant_ids",    variants.mapNotNull { it.streamId }.toIntArray())
            putExtra("variant_names",  variants.map { it.name ?: "" }.toTypedArray())
            putExtra("variant_icons",  variants.map { it.streamIcon ?: "" }.toTypedArray())
            putExtra("variant_nums",   variants.map { it.num?.toString() ?: "" }.toTypedArray())
        })
    }

    fun openVod(stream: VodStream) {
        startActivity(Intent(this, VodDetailsActivity::class.java).apply {
            // Missing fields fall back to 0, "" or a container of "mp4", so every extra is
            // non-null.
            putExtra("stream_id",           stream.streamId ?: 0)
            putExtra("stream_name",         stream.name ?: "")
            putExtra("stream_icon",         stream.streamIcon ?: "")
            putExtra("stream_rating",       stream.rating ?: "")
            putExtra("container_extension", stream.containerExtension ?: "mp4")
        })
    }

    fun openSeries(item: SeriesItem) {
        startActivity(Intent(this, EpisodeActivity::class.java).apply {
            // As in openVod, null fields are sent as 0 or "" rather than left out.
            putExtra("series_id",      item.seriesId ?: 0)
            putExtra("series_name",    item.name ?: "")
            putExtra("series_cover",   item.cover ?: "")
            putExtra("series_plot",    item.plot ?: "")
            putExtra("series_cast",    item.cast ?: "")
            putExtra("series_genre",   item.genre ?: "")
            putExtra("series_rating",  item.rating ?: "")
        })
    }

    fun showPinDialog(callback: () -> Unit) {
        // The dialog gets parentalManager; callback goes as the first argument and an empty lambda
        // as the second.
        val dialog = ParentalPinDialog(this, parentalManager)
        dialog.show(callback) { }
    }

    /** Moves focus from the search field to the first card of the first section with results. */
    fun focusFirstResult() {
        if (binding.resultsLayout.visibility != View.VISIBLE) return
        // Sections are tried in the order live, VOD, series, matching their layout order in
        // runSearch.
        val recycler = when {
            binding.liveSection.visibility == View.VISIBLE -> binding.liveRecycler
            binding.vodSection.visibility == View.VISIBLE -> binding.vodRecycler
            binding.seriesSection.visibility == View.VISIBLE -> binding.seriesRecycler
            else -> return
        }
        // If the first card has not been laid out yet, the lookup returns null and focus stays
        // where it is.
        recycler.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
    }

    companion object {
        const val NONE = 0
        const val CLASS_INIT = 0
    }
}
