/*
 * Opens theme 8's platform screen with either a filter_mode or a platform_id extra, and checks its
 * title, counts, empty messages and the movie it opens. open builds the activity and waits until
 * layoutResults is shown, so every check runs on a loaded catalogue. Row clicks and the started
 * intent go through helpers shared with the VOD tests.
 */
package com.pelmedor.app.iptv.ui.home.theme8

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.MainLooper.waitFor
import com.pelmedor.app.iptv.SignedIn
import com.pelmedor.app.iptv.ui.vod.VodDetailsActivity
import com.pelmedor.app.iptv.ui.vod.clickRow
import com.pelmedor.app.iptv.ui.vod.opened
import com.pelmedor.app.iptv.ui.vod.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Theme 8's platform screen: the catalogue narrowed to a platform's keywords. */
@RunWith(RobolectricTestRunner::class)
class PlatformContentTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() { SignedIn.session(app) }

    /** The screen as theme 8's home opens it, once its catalogue has loaded. */
    private fun open(extra: String, value: String) = Robolectric.buildActivity(PlatformContentActivity::class.java,
        Intent(app, PlatformContentActivity::class.java).putExtra(extra, value)).setup().get()
        .also { p -> waitFor<Any> { p.findViewById<View>(R.id.layoutResults).takeIf { it.shown() } } }

    @Test
    fun theKidsScreenShowsTheChildrensMoviesAndOpensOne() {
        // The kids filter leaves one children's movie, so the count reads 1 de 1, the series
        // section stays hidden and the only row opens stream 5004.
        val kids = open("filter_mode", "kids")
        assertEquals("Infantil", kids.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("1 de 1", kids.findViewById<TextView>(R.id.tvChannelCount).text.toString())
        assertFalse(kids.findViewById<View>(R.id.layoutSeriesSection).shown())
        clickRow(kids.findViewById<RecyclerView>(R.id.rvChannels), 0)
        opened(kids).let {
            assertEquals(VodDetailsActivity::class.java.name, it.component?.className)
            assertEquals(5004, it.getIntExtra("stream_id", 0))
        }
    }

    @Test
    fun aPlatformWithNothingInThePanelAndAQueryWithNoMatchSayWhy() {
        val netflix = open("platform_id", "netflix")
        assertEquals(app.getString(R.string.no_content_platform), netflix.findViewById<TextView>(R.id.tvEmpty).text.toString())
        val kids = open("filter_mode", "kids")
        // The checks follow setText with no wait, so the query is applied to the loaded list at
        // once. Farol matches no kids title, giving no_results and a hidden channel section.
        kids.findViewById<EditText>(R.id.etSearch).setText("farol")
        assertEquals(app.getString(R.string.no_results), kids.findViewById<TextView>(R.id.tvEmpty).text.toString())
        assertFalse(kids.findViewById<View>(R.id.layoutChannelSection).shown())
    }
}
