/*
 * Drives the games guide over a stored session: the day and league lists, the matches of the
 * chosen league, and how a match turns into a live channel. openGuide signs in, builds the
 * activity and waits until the leagues list has an adapter, because the matches arrive from
 * background work. Every row lookup goes through waitFor for the same reason. best calls the
 * guide's channel matcher directly on made-up streams, so its naming rules are checked without the
 * server.
 */
package com.pelmedor.app.iptv.ui.games

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.channel.search.ContentAdapter
import app.channel.search.MatchChannelSearch
import com.pelmedor.app.iptv.MainLooper.waitFor
import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.SignedIn
import com.pelmedor.app.iptv.model.LiveStream
import com.pelmedor.app.iptv.model.MatchChannel
import com.pelmedor.app.iptv.ui.live.LivePlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The games guide (home's Games button) with the football stand-in's matches and the panel's live channels. */
@RunWith(RobolectricTestRunner::class)
class GamesGuideTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set anew by openGuide before each test.
     */
    private lateinit var guide: GamesGuideActivity

    @Before
    fun openGuide() {
        SignedIn.session(app)
        guide = Robolectric.buildActivity(GamesGuideActivity::class.java, Intent(app, GamesGuideActivity::class.java)).setup().get()
        waitFor { guide.findViewById<RecyclerView>(R.id.rvLeagues).adapter }
    }

    @Test
    fun todaysMatchesAreGroupedByLeagueAndAnotherDayReloads() {
        val league = guide.findViewById<TextView>(R.id.tvLeagueName)
        assertEquals(5, guide.findViewById<RecyclerView>(R.id.rvDays).adapter!!.itemCount)
        assertEquals(2, guide.findViewById<RecyclerView>(R.id.rvLeagues).adapter!!.itemCount)
        assertEquals("Campeonato Brasileiro Série A", league.text.toString())
        assertEquals(2, guide.findViewById<RecyclerView>(R.id.rvMatches).adapter!!.itemCount)
        assertEquals("Atlético Serrano", row(R.id.rvMatches, 0).findViewById<TextView>(R.id.tvTeamA).text.toString())

        // A league click changes the title with no wait. The day click below needs waitFor because
        // a new day is loaded again.
        row(R.id.rvLeagues, 1).performClick()
        assertEquals("Copa Libertadores", league.text.toString())

        row(R.id.rvDays, 2).performClick()
        waitFor { league.text.toString().takeIf { it == "Premier League" } }
        assertEquals("Northbridge", row(R.id.rvMatches, 0).findViewById<TextView>(R.id.tvTeamA).text.toString())
    }

    @Test
    fun aMatchPlaysItsOnlyChannelOrOffersItsChannels() {
        // The first match has one channel, so its click starts the live player on stream 2001. The
        // second match has two channels, so its click opens a dialog.
        row(R.id.rvMatches, 0).performClick()
        val played = waitFor { shadowOf(guide).nextStartedActivity }
        assertEquals(LivePlayerActivity::class.java.name, played.component?.className)
        assertEquals(2001, played.getIntExtra("stream_id", 0))

        row(R.id.rvMatches, 1).performClick()
        // The dialog's list adapter holds the match's channels in the match's order, as
        // MatchChannel items.
        val channels = guide.dialog!!.findViewById<RecyclerView>(R.id.recyclerChannels)
        assertEquals(listOf("Esporte Mais 2", "Arena Futebol"), (channels.adapter as ContentAdapter).items.map { (it as MatchChannel).name })
        // The holder exists only once the dialog's list has laid out. Picking Arena Futebol must
        // start stream 2003.
        waitFor { channels.findViewHolderForAdapterPosition(1) }.itemView.performClick()
        assertEquals(2003, waitFor { shadowOf(guide).nextStartedActivity }.getIntExtra("stream_id", 0))
    }

    @Test
    fun matcherRulesAndAMatchWithoutChannels() {
        // The only channel of this match is a YouTube one, which the guide drops.
        row(R.id.rvLeagues, 1).performClick()
        row(R.id.rvMatches, 0).performClick()
        // A match left with no channels is reported with the game_no_channels toast.
        assertEquals(app.getString(R.string.game_no_channels), ShadowToast.getTextOfLatestToast())

        // Among variants of the same name the HD one wins, and a trailing number must agree, so
        // Esporte Mais never takes Esporte Mais 2 HD.
        assertEquals("Esporte Mais HD", best("Esporte Mais", "Esporte Mais 2 HD", "Esporte Mais SD", "Esporte Mais HD"))
        assertEquals("Esporte Mais 2 HD", best("Esporte Mais 2", "Esporte Mais HD", "Esporte Mais 2 HD"))
        // Radio names and foreign feeds are left out unless the match names them; nothing close gives no channel.
        assertNull(best("Esporte Mais", "Esporte Mais FM", "ESP Esporte Mais"))
        assertEquals("ESP Esporte Mais", best("ESP Esporte Mais", "Esporte Mais FM", "ESP Esporte Mais"))
        assertNull(best("Arena Futebol", "Canal Um HD", "Cine Clássico"))
    }

    /** The live stream the guide's matcher picks for a match channel among [names]. */
    private fun best(channel: String, vararg names: String): String? = runBlocking {
        // Each made-up stream uses its index as id and number, and every other field is the same
        // for all, so the names alone tell the streams apart.
        val streams = names.mapIndexed { i, name -> LiveStream(i, name, "live", i, "", "", "", "2", "", 0, "", 0) }
        // The matcher object is cast to a suspend function of a CoroutineScope and invoked in
        // runBlocking's scope.
        @Suppress("UNCHECKED_CAST")
        val search = MatchChannelSearch(MatchChannel(channel, ""), streams, null) as suspend (CoroutineScope) -> LiveStream?
        search(this)?.name
    }

    private fun row(list: Int, position: Int): View {
        // Waits until the list has bound a holder at that position, since the adapters fill after
        // background loads.
        return waitFor { guide.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position) }.itemView
    }
}
