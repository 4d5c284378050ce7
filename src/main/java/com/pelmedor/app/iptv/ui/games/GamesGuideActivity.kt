/*
 * Shows football matches grouped by league for five day pages: a live page, today, tomorrow and
 * the next two weekdays. onCreate builds the day list and calls loadDay, which raises the loading
 * overlay and fetches the selected day in a coroutine through FootballMatchRepository. If that day
 * is still selected when the fetch returns, showLeagues fills the league list and selects the
 * first league, and selectLeague then fills the match list. dayOffset and leagues are the shared
 * state that ties these steps together, and late results are dropped by comparing against
 * dayOffset.
 */
package com.pelmedor.app.iptv.ui.games

import app.channel.search.GamesDay
import app.channel.search.GamesDayAdapter
import app.channel.search.LeagueAdapter
import app.channel.search.MatchAdapter
import app.channel.search.MatchClickHandler
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.model.FootballLeague
import databinding.GamesGuideBinding
import kotlinx.coroutines.launch
import app.auth.FootballMatchRepository
import app.auth.SessionStore
import app.auth.XtreamRepository
import app.ui.FullscreenActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class GamesGuideActivity : FullscreenActivity() {

    private lateinit var binding: GamesGuideBinding
    private lateinit var repository: FootballMatchRepository
    /**
     * Set in onCreate and passed to every repository.load call, so loadDay must not run before
     * onCreate.
     */
    lateinit var dayAdapterHolder: XtreamRepository

    private var leagues: List<FootballLeague> = emptyList()
    private var cachedList: List<Any>? = null
    /**
     * Dismissed and cleared in onDestroy.
     */
    @JvmField var dialog: Dialog? = null
    /**
     * The page index currently selected: 0 is live and 1 is today. loadDay writes it before
     * fetching, and the coroutine reads it to drop stale results.
     */
    @JvmField var dayOffset = INITIAL_TAB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = GamesGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)

        repository = FootballMatchRepository
        dayAdapterHolder = XtreamRepository(SessionStore(this))

        binding.btnClose.setOnClickListener { finish() }
        binding.btnRefresh.setOnClickListener { loadDay(dayOffset, force = true) }

        val labels = ArrayList<GamesDay>(5)
        for (i in 0 until 5) {
            val dayLabel = when (i) {
                0 -> getString(R.string.games_tab_live)
                1 -> getString(R.string.games_day_today)
                2 -> getString(R.string.games_day_tomorrow)
                else -> {
                    // Short weekday name, first letter upper-cased, trailing dots removed
                    val fmt = SimpleDateFormat("EEE", Locale.getDefault())
                    // Page i is i - 1 days from today, so page 3 names the weekday two days ahead.
                    val cal = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, i - 1) }
                    fmt.format(cal.time).replaceFirstChar { it.uppercase() }.trimEnd('.')
                }
            }
            // Every page, live included, carries its date from formatDate.
            labels.add(GamesDay(dayLabel, i, formatDate(i)))
        }
        val dayAdapter = GamesDayAdapter(labels, { offset ->
            if (dayOffset == offset) return@GamesDayAdapter
            loadDay(offset, force = false)
        })
        dayAdapter.selectDay(dayOffset)
        binding.rvDays.layoutManager = LinearLayoutManager(this)
        binding.rvDays.itemAnimator = null
        binding.rvDays.adapter = dayAdapter

        loadDay(dayOffset, force = false)
    }

    override fun onDestroy() {
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
    }

    fun loadDay(day: Int, force: Boolean) {
        dayOffset = day
        (binding.rvDays.adapter as? GamesDayAdapter)?.selectDay(day)
        // A null message leaves the overlay visible with its text hidden, so it acts as a plain
        // loading indicator.
        showMessage(null)

        lifecycleScope.launch {
            try {
                val key = day.toString()
                val result = repository.load(key, dayAdapterHolder, force = force)
                // Ignore results of a day that is no longer selected
                if (day == dayOffset) {
                    hideOverlay()
                    showLeagues(result, R.string.football_empty)
                }
            } catch (e: Exception) {
                if (day == dayOffset) {
                    hideOverlay()
                    showLeagues(emptyList(), R.string.football_error)
                }
            }
        }
    }

    private fun showLeagues(list: List<FootballLeague>, emptyRes: Int) {
        leagues = list
        val totalMatches = list.sumOf { it.matches.size }
        // An empty list titles the page with its date alone; otherwise the title is the date plus
        // the match total summed over all leagues.
        val title = if (list.isEmpty()) {
            val daySuffix = formatDate(dayOffset)
            daySuffix
        } else {
            "${formatDate(dayOffset)}  •  ${getString(R.string.football_count_matches, totalMatches)}"
        }
        binding.tvTitle.text = title

        // Clears both adapters and the league header so nothing from the previous day stays on
        // screen.
        if (list.isEmpty()) {
            binding.rvLeagues.adapter = null
            binding.rvMatches.adapter = null
            binding.tvLeagueName.text = ""
            binding.tvLeagueInfo.text = ""
            binding.rvMatches.visibility = View.GONE
            binding.tvEmpty.visibility = View.VISIBLE
            binding.tvEmpty.setText(emptyRes)
            return
        }

        val leagueAdapter = LeagueAdapter(list, { idx -> selectLeague(idx) })
        binding.rvLeagues.layoutManager = LinearLayoutManager(this)
        binding.rvLeagues.itemAnimator = null
        binding.rvLeagues.adapter = leagueAdapter

        // Markera första ligan + rita dess matcher
        selectLeague(0)
        // Posted so the row exists before it takes focus.
        binding.rvLeagues.post {
            binding.rvLeagues.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
        }
    }

    fun selectLeague(index: Int) {
        // An index outside the current leagues is ignored.
        val league = leagues.getOrNull(index) ?: return

        (binding.rvLeagues.adapter as? LeagueAdapter)?.let { adapter ->
            val old = adapter.selectedPosition
            // Clamps into the adapter's range, for example index 5 with 3 items becomes 2. The
            // lower bound of 0 keeps the range valid when there are no items.
            val clamped = index.coerceIn(0, adapter.items.size.minus(1).coerceAtLeast(0))
            adapter.selectedPosition = clamped
            // The old row is redrawn only when the selection moved, and the new row is always
            // redrawn.
            if (old != adapter.selectedPosition) adapter.notifyItemChanged(old)
            adapter.notifyItemChanged(adapter.selectedPosition)
        }

        binding.tvLeagueName.text = league.name
        // Blank parts are dropped, so a league with no country shows only its round.
        binding.tvLeagueInfo.text = listOf(league.country, league.round)
            .filter { it.isNotBlank() }
            .joinToString("  •  ")

        binding.tvEmpty.visibility = View.GONE
        binding.rvMatches.visibility = View.VISIBLE
        binding.rvMatches.layoutManager = LinearLayoutManager(this)
        binding.rvMatches.itemAnimator = null
        binding.rvMatches.adapter = MatchAdapter(league.matches, MatchClickHandler(this, 0))
        // Scrolls back to the top so a new league does not keep the previous scroll offset.
        binding.rvMatches.scrollToPosition(0)
    }

    fun showMessage(message: String?) {
        // The overlay is always shown here; only the text visibility depends on the message.
        binding.loadingOverlay.visibility = View.VISIBLE
        binding.tvOverlay.text = message.orEmpty()
        binding.tvOverlay.visibility = if (message.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    fun hideOverlay() {
        binding.loadingOverlay.visibility = View.GONE
    }

    private fun formatDate(page: Int): String {
        val fmt = SimpleDateFormat("dd/MM", Locale.getDefault())
        // Uses the same page-to-day shift as the labels, so page 0 gives yesterday's date.
        val cal = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, page - 1) }
        return fmt.format(cal.time)
    }

    companion object {
        /** The day page shown first: page 1 is today. */
        const val INITIAL_TAB = 1
    }
}
