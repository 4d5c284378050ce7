/*
 * Exercises SearchActivity over the panel's catalogue: per-section filtering as the query changes,
 * the screen each result opens, the PIN gate on adult results, and the mode_all listing. Each test
 * starts from a signed-in session and a screen built in open(), which waits for series to load
 * before any query is typed. setText drives the search directly. clickRow and opened click a
 * laid-out row and return the intent that click started.
 */
package com.pelmedor.app.iptv.ui.search

import android.content.Intent
import android.widget.TextView
import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.MainLooper.waitFor
import com.pelmedor.app.iptv.SignedIn
import com.pelmedor.app.iptv.ui.live.LivePlayerActivity
import com.pelmedor.app.iptv.ui.vod.VodDetailsActivity
import com.pelmedor.app.iptv.ui.vod.clickRow
import com.pelmedor.app.iptv.ui.vod.opened
import com.pelmedor.app.iptv.ui.vod.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The search screen as the home screen opens it, over the panel stand-in's catalogue. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Assigned in open() before each test.
     */
    private lateinit var search: SearchActivity

    @Before
    fun open() {
        SignedIn.session(app)
        search = Robolectric.buildActivity(SearchActivity::class.java, Intent(app, SearchActivity::class.java)).setup().get()
        // Only seriesItems is awaited; the tests then type queries without waiting again.
        waitFor { search.seriesItems.takeIf { it.isNotEmpty() } }
    }

    @Test
    fun aQueryFindsItemsInEachSectionAndAResultOpensItsScreen() {
        val b = search.binding
        // Sections are checked right after setText with no waiting, so filtering must update
        // synchronously.
        b.etSearch.setText("Farol")
        assertTrue(b.vodSection.shown())
        // "Farol" matches a single movie and neither a channel nor a series.
        assertEquals("1", b.vodCount.text.toString())
        assertFalse(b.liveSection.shown() || b.seriesSection.shown())
        clickRow(b.vodRecycler, 0)
        opened(search).let {
            assertEquals(VodDetailsActivity::class.java.name, it.component?.className)
            // The movie row passes its stream id, 5001, to the details screen.
            assertEquals(5001, it.getIntExtra("stream_id", 0))
        }

        // The three variants of one channel count once; the player gets them all.
        b.etSearch.setText("canal um")
        assertEquals("1", b.liveCount.text.toString())
        clickRow(b.liveRecycler, 0)
        opened(search).let {
            assertEquals(LivePlayerActivity::class.java.name, it.component?.className)
            // variant_ids carries all three matched stream ids, so the player can switch among
            // them.
            assertEquals(3, it.getIntArrayExtra("variant_ids")?.size)
        }

        b.etSearch.setText("vila")
        assertTrue(b.seriesSection.shown() && !b.vodSection.shown())
        clickRow(b.seriesRecycler, 0)
        // Series results open their screen with series_id rather than stream_id.
        assertEquals(7001, opened(search).getIntExtra("series_id", 0))
    }

    @Test
    fun aOneLetterQueryHidesTheResultsAndAnAdultResultOpensOnlyWithThePin() {
        val b = search.binding
        b.etSearch.setText("X")
        // A single letter hides the whole results layout instead of showing empty sections.
        assertFalse(b.resultsLayout.shown())

        b.etSearch.setText("xxx")
        assertEquals("1", b.vodCount.text.toString())
        clickRow(b.vodRecycler, 0)
        // An adult movie row shows a PIN dialog instead of opening, and nothing is started while
        // it is up.
        val pin = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertNull(shadowOf(search).nextStartedActivity)
        // A wrong PIN opens nothing; the right one (0000 until changed) opens the movie.
        repeat(4) { pin.findViewById<TextView>(R.id.btn1).performClick() }
        pin.findViewById<TextView>(R.id.btnSubmit).performClick()
        assertNull(shadowOf(search).nextStartedActivity)
        repeat(4) { pin.findViewById<TextView>(R.id.btn0).performClick() }
        pin.findViewById<TextView>(R.id.btnSubmit).performClick()
        // Only after the correct PIN does the click start the details screen, with stream id 5005.
        assertEquals(5005, opened(search).getIntExtra("stream_id", 0))
    }

    @Test
    fun fromTheAllButtonTheScreenOpensWithEverySectionListed() {
        // A second screen built with mode_all lists items without any query; waitFor lets it
        // finish loading on its own.
        val all = Robolectric.buildActivity(SearchActivity::class.java,
            Intent(app, SearchActivity::class.java).putExtra("mode_all", true)).setup().get()
        waitFor { all.binding.resultsLayout.takeIf { it.shown() } }
        // Counts cover the whole catalogue: 5 movies, 2 series and 7 live rows.
        assertEquals("5", all.binding.vodCount.text.toString())
        assertEquals("2", all.binding.seriesCount.text.toString())
        assertEquals("7", all.binding.liveCount.text.toString())
    }
}
