/*
 * Covers SeriesBrowserActivity, EpisodeActivity and VodPlayerActivity playing series: seasons and
 * episodes, focus moving along the episode row, and the player's episode, season, speed and zoom
 * menus. It also covers moving on to the next episode, resuming a watched one, and the favourites
 * and history categories. Each test signs in itself, and screens are chained through the intents
 * that clicks start. Episode stream URLs follow url(). Episode progress is kept in vod_progress
 * under keys made of series id, season and episode.
 */
package com.pelmedor.app.iptv.ui.vod

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.auth.PlayerZoomStore
import com.pelmedor.app.iptv.MainLooper.waitFor
import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.SignedIn
import com.pelmedor.app.iptv.model.SeriesEpisodeInfo
import com.pelmedor.app.iptv.model.SeriesItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubs.StandIns

/** The series browser, a series' seasons and episodes, and an episode in the player. */
@RunWith(RobolectricTestRunner::class)
class SeriesTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Titles look like "Vila Serena - S01E02 - A Maré"; substringAfterLast(" - ") keeps only "A
     * Maré".
     */
    private fun titles(s: EpisodeActivity) =
        s.episodeAdapter.episodes.map { (it as SeriesEpisodeInfo).title?.substringAfterLast(" - ") }

    /**
     * Reads the browser adapter's raw items as SeriesItem names.
     */
    private fun names(b: SeriesBrowserActivity) = (b.seriesAdapter.items as List<*>).map { (it as SeriesItem).name }

    /**
     * Episode URL: the panel base without a trailing slash, the session's user and password, the
     * episode id and .mp4.
     */
    private fun url(episode: String) = "${StandIns.panelUrl().trimEnd('/')}/series/ativo/ativo123/$episode.mp4"

    @Test
    fun aSeriesShowsItsSeasonsAndEpisodesAndAnEpisodePlays() {
        SignedIn.session(app)
        val b = Robolectric.buildActivity(SeriesBrowserActivity::class.java).setup().get()
        waitFor { b.seriesAdapter.itemCount.takeIf { it > 0 } }
        assertEquals(listOf("Vila Serena"), names(b))
        assertEquals("1 Itens", b.binding.tvCount.text.toString())

        clickRow(b.binding.rvContent, 0)
        val series = Robolectric.buildActivity(EpisodeActivity::class.java, opened(b)).setup().get()
        waitFor { series.episodeAdapter.episodes.takeIf { it.isNotEmpty() } }
        // The series has two seasons, and season 1's three episodes load first.
        assertEquals(2, series.seasonAdapter.itemCount)
        assertEquals(listOf("Chegada", "A Maré", "Festa de São João"), titles(series))
        // Right on the last card on screen moves on to the episode after it.
        val episodes = series.rvEpisodes
        val last = episodes.getChildAt(episodes.childCount - 1)
        val next = episodes.focusSearch(last, View.FOCUS_RIGHT)
        // Searching right from the last laid-out card must land on the next adapter position, e.g.
        // from 2 to 3, so focus carries on past the visible cards.
        assertEquals(episodes.getChildAdapterPosition(last) + 1, episodes.getChildAdapterPosition(episodes.findContainingItemView(next)!!))
        clickRow(series.rvSeasons, 1)
        // Choosing season 2 replaces the list with its two episodes.
        waitFor { titles(series).takeIf { it == listOf("Retorno", "Tempestade") } }

        clickRow(series.rvEpisodes, 1)
        val play = opened(series)
        // The second episode of season 2 has id 70022.
        val url = url("70022")
        assertEquals(url, play.getStringExtra("vod_url"))
        val player = Robolectric.buildActivity(VodPlayerActivity::class.java, play).setup().get()
        assertEquals(url, player.player?.currentMediaItem?.localConfiguration?.uri.toString())
        // The index counts across seasons: season 1's three episodes plus index 1 in season 2
        // gives 4.
        assertEquals(4, player.currentEpisodeIndex)
    }

    @Test
    fun thePlayersMenuSwitchesEpisodeSeasonSpeedAndZoomAndTheNextEpisodeFollows() {
        SignedIn.session(app)
        // Opened directly with series_id and series_name, the extras the browser passes.
        val series = Robolectric.buildActivity(EpisodeActivity::class.java,
            Intent(app, EpisodeActivity::class.java).putExtra("series_id", 7001).putExtra("series_name", "Vila Serena")).setup().get()
        waitFor { series.episodeAdapter.episodes.takeIf { it.isNotEmpty() } }
        clickRow(series.rvEpisodes, 0)
        val player = Robolectric.buildActivity(VodPlayerActivity::class.java, opened(series)).setup().get()

        player.btnShowMenu.performClick()
        // The menu opens on the episodes tab, listing season 1's three episodes.
        assertEquals(3, player.rvContent.adapter?.itemCount)
        clickRow(player.rvContent, 1)
        // Choosing row 1 switches playback to 70012 and the title to that episode.
        assertEquals(url("70012"), player.player?.currentMediaItem?.localConfiguration?.uri.toString())
        assertEquals("Vila Serena - S01E02 - A Maré", player.tvTitle.text.toString())
        clickRow(player.rvSeasons, 1)
        // Picking season 2 in the menu loads its two episodes into the menu's adapter only.
        assertEquals(2, player.episodesAdapter?.itemCount)

        // Tab 3 swaps the content list for the speed adapter; row 4 of it sets 1.5x.
        clickRow(player.rvMenuTabs, 3)
        assertSame(player.speedAdapter, player.rvContent.adapter)
        clickRow(player.rvContent, 4)
        assertEquals(1.5f, player.player?.playbackParameters?.speed)

        player.btnZoom.performClick()
        // The zoom dialog's third item scales the player view to 1.5 and saves that under
        // vod_zoom.
        player.dialog!!.listView.performItemClick(null, 2, 2)
        assertEquals(1.5f, player.playerView.scaleX)
        assertEquals(1.5f, PlayerZoomStore(app).prefs.getFloat("vod_zoom", 1f))
        // The stand-in's episodes last 2 s; at the end the next one of the season plays.
        waitFor { player.episodeNumber.takeIf { it == 3 } }
        assertEquals(url("70013"), player.player?.currentMediaItem?.localConfiguration?.uri.toString())
    }

    @Test
    fun aWatchedEpisodeResumesAndTheFavouriteAndWatchedSeriesAreListed() {
        SignedIn.session(app)
        // Series 7001 has 10 of 44 minutes saved for season 1 episode 2; series 7002 has only a
        // position, which puts it in the history list checked last.
        app.getSharedPreferences("vod_progress", Context.MODE_PRIVATE).edit()
            .putLong("7001_s1_e2", 600_000).putLong("7001_s1_e2_dur", 2_640_000).putLong("7001_s1_e2_ts", 1)
            .putLong("7002_s1_e1", 600_000).commit()
        val b = Robolectric.buildActivity(SeriesBrowserActivity::class.java).setup().get()
        clickRow(b.binding.rvContent, 0)
        val series = Robolectric.buildActivity(EpisodeActivity::class.java, opened(b)).setup().get()
        waitFor { series.episodeAdapter.episodes.takeIf { it.isNotEmpty() } }
        // The continue card and the watched episode itself both offer to resume it.
        assertTrue(series.layoutContinue.shown())
        // Continue resumes episode 70012 from its saved position.
        series.btnContinue.performClick()
        opened(series).let {
            assertEquals(url("70012"), it.getStringExtra("vod_url"))
            assertFalse(it.getBooleanExtra("start_from_beginning", true))
        }
        clickRow(series.rvEpisodes, 1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Clicking the watched episode asks whether to resume, and the negative button starts it
        // from the beginning.
        assertTrue(opened(series).getBooleanExtra("start_from_beginning", false))

        series.btnFavorite.performClick()
        // The favourite button's text changes to the favourited status.
        assertEquals(app.getString(R.string.status_favorited), series.btnFavorite.text.toString())
        // The browser built earlier is still live: category 0 now lists the new favourite, and
        // category 1 the watched series.
        clickRow(b.binding.rvCategories, 0)
        waitFor { names(b).takeIf { it == listOf("Vila Serena") } }
        clickRow(b.binding.rvCategories, 1)
        waitFor { names(b).takeIf { it == listOf("Vila Serena", "Código Azul") } }
    }
}
