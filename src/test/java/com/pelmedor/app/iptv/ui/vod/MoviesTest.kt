/*
 * Covers VodBrowserActivity, VodDetailsActivity and VodPlayerActivity: categories, grid filtering
 * and columns, the favourites and history categories, details merged with TMDB data, resuming
 * saved progress, and the PIN on the adult category. browser() builds the browser and waits for
 * movies, and names reads the movie adapter's items. Each next screen is built from the intent a
 * click started. Saved progress lives in the vod_progress preferences, keyed by stream id with
 * _dur and _ts suffixes. Tests write it before opening the screens that read it.
 */
package com.pelmedor.app.iptv.ui.vod

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.MainLooper.waitFor
import com.pelmedor.app.iptv.SignedIn
import com.pelmedor.app.iptv.model.Category
import com.pelmedor.app.iptv.model.VodStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.StandIns

/** The movie browser, a movie's details and the player, over the panel and TMDB stand-ins. */
@RunWith(RobolectricTestRunner::class)
class MoviesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() { SignedIn.session(app) }

    /**
     * Returns only once the movie adapter has items, so callers can click rows at once.
     */
    private fun browser() = Robolectric.buildActivity(VodBrowserActivity::class.java).setup().get()
        .also { b -> waitFor<Any> { b.vodAdapter.itemCount.takeIf { it > 0 } } }

    /**
     * items is read as a raw list, and each entry is cast to VodStream for its display name.
     */
    private fun names(b: VodBrowserActivity) = (b.vodAdapter.items as List<*>).map { (it as VodStream).name }

    @Test
    fun theBrowserListsThePanelsCategoriesAndTheFirstOnesMovies() {
        val b = browser()
        // Favourites and history come first, then the panel's categories in order, with Adultos
        // +18 last at index 6.
        assertEquals(listOf("⭐ Favoritos", "📺 Histórico", "FILMES", "Lançamentos", "Drama", "Infantil", "Adultos +18"),
            b.categoryAdapter.items.map { (it as Category).categoryName })
        // The first panel category's movies load on opening, and tvCount shows their number.
        assertEquals(listOf("O Farol (2019)", "Rota Norte (2021)"), names(b))
        assertEquals("2 Itens", b.binding.tvCount.text.toString())
        // The portal's card settings give the grid its 6 columns.
        waitFor { (b.binding.rvContent.layoutManager as GridLayoutManager).spanCount.takeIf { it == 6 } }
        // Typing narrows the grid by name.
        b.binding.etSearch.setText("rota")
        assertEquals(listOf("Rota Norte (2021)"), names(b))
        assertEquals("1 Itens", b.binding.tvCount.text.toString())
    }

    @Test
    fun favouritesListTheMoviesMarkedInTheirDetailsAndHistoryTheOnesWatched() {
        // Ten minutes saved for stream 5003 makes that movie appear in the history category.
        app.getSharedPreferences("vod_progress", Context.MODE_PRIVATE).edit().putLong("5003", 600_000).commit()
        val b = browser()
        // Row 1 of the first category is Rota Norte; marking it favourite in its details is what
        // the favourites category lists.
        clickRow(b.binding.rvContent, 1)
        val details = Robolectric.buildActivity(VodDetailsActivity::class.java, opened(b)).setup().get()
        val favorite = details.findViewById<TextView>(R.id.btn_favorite)
        favorite.performClick()
        assertEquals(app.getString(R.string.remove_favorite), favorite.text.toString())

        // Category 0 is favourites and 1 is history, and each replaces the grid's items.
        clickRow(b.binding.rvCategories, 0)
        waitFor { names(b).takeIf { it == listOf("Rota Norte (2021)") } }
        clickRow(b.binding.rvCategories, 1)
        waitFor { names(b).takeIf { it == listOf("Noite de Estreia (2018)") } }
    }

    @Test
    fun aMoviesDetailsShowThePanelAndTmdbDataAndPlayOpensThePlayerOnItsUrl() {
        val b = browser()
        clickRow(b.binding.rvContent, 0)
        val details = Robolectric.buildActivity(VodDetailsActivity::class.java, opened(b)).setup().get()
        // The synopsis arrives after loading, so it is awaited before cast and year are checked.
        waitFor { details.tvSynopsis.text.toString().takeIf { it.startsWith("Um faroleiro") } }
        assertEquals("Elenco: Ana Prado, Bruno Lemos", details.tvCastLabel.text.toString())
        assertEquals("2019", details.tvYear.text.toString())
        // The director's other film, then an actor's filmography from TMDB.
        val similar = details.findViewById<RecyclerView>(R.id.vod_similar_recycler)
        waitFor { details.tvFilmographyTitle.text.takeIf { it == "Mais filmes" } }
        assertEquals(1, similar.adapter?.itemCount)
        // Two cast members load; clicking the first retitles the list to her filmography and
        // refills it.
        waitFor { details.castAdapter.itemCount.takeIf { it == 2 } }
        clickRow(details.rvCast, 0)
        assertEquals("Filmografia de Ana Prado", details.tvFilmographyTitle.text.toString())
        waitFor { similar.adapter?.itemCount?.takeIf { it > 0 } }

        details.findViewById<TextView>(R.id.btn_play).performClick()
        val play = opened(details)
        assertEquals(VodPlayerActivity::class.java.name, play.component?.className)
        // The play URL is the panel base, the session's user and password, and the stream id with
        // .mp4, e.g. /movie/ativo/ativo123/5001.mp4.
        val url = "${StandIns.panelUrl().trimEnd('/')}/movie/ativo/ativo123/5001.mp4"
        assertEquals(url, play.getStringExtra("vod_url"))
        val player = Robolectric.buildActivity(VodPlayerActivity::class.java, play).setup().get()
        assertEquals(url, player.player?.currentMediaItem?.localConfiguration?.uri.toString())
        // Only the first 7 characters, "O Farol", are compared, since the shown title may carry
        // more after the name.
        assertEquals("O Farol", player.tvTitle.text.toString().take(7))
        waitFor { player.player?.isPlaying?.takeIf { it } }
        player.btnPlay.performClick()
        // Once playing, the play button pauses, leaving playWhenReady false.
        assertFalse(player.player!!.playWhenReady)
        // Holding left a second in previews the start, not a time before it.
        player.seekStart(-1)
        // The preview appears only after the seek starts, so it is awaited.
        waitFor { player.tvSeekPreview.takeIf { it.shown() } }
        assertEquals("00:00", player.tvSeekPreview.text.toString())
    }

    @Test
    fun savedProgressResumesWhilePlayStartsOverAndAnAdultCategoryWaitsForThePin() {
        // The player saved 10 minutes of the 97 of O Farol: the details offer to continue from there.
        val progress = app.getSharedPreferences("vod_progress", Context.MODE_PRIVATE)
        // Position, duration and timestamp are stored under keys built from stream id 5001.
        progress.edit().putLong("5001", 600_000).putLong("5001_dur", 5_820_000).putLong("5001_ts", 1).commit()
        val b = browser()
        clickRow(b.binding.rvContent, 0)
        val details = Robolectric.buildActivity(VodDetailsActivity::class.java, opened(b)).setup().get()
        assertTrue(details.findViewById<View>(R.id.continue_layout).shown())
        details.findViewById<TextView>(R.id.btn_continue).performClick()
        val resume = opened(details)
        // The default of true makes a missing extra fail, so the intent must carry false
        // explicitly.
        assertFalse(resume.getBooleanExtra("start_from_beginning", true))
        // The stand-in's sample lasts 2 s: saved a second in, the player picks up from there.
        progress.edit().putLong("5001", 1_000).commit()
        val player = Robolectric.buildActivity(VodPlayerActivity::class.java, resume).setup().get()
        waitFor { player.isPlaybackStarted.takeIf { it } }
        // The toast formats the saved 1000 ms as 00:01.
        assertEquals("Continuando de 00:01", ShadowToast.getTextOfLatestToast())
        // Play starts over: the player drops the saved position.
        details.findViewById<TextView>(R.id.btn_play).performClick()
        Robolectric.buildActivity(VodPlayerActivity::class.java, opened(details)).setup()
        // Building the player from Play's intent is enough to remove key 5001 from saved progress.
        assertFalse(progress.contains("5001"))

        // The adult category opens only after the PIN (0000 until changed).
        clickRow(b.binding.rvCategories, 6)
        val pin = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // While the PIN dialog is up, the grid still shows the previous category's movies.
        assertEquals(listOf("O Farol (2019)", "Rota Norte (2021)"), names(b))
        repeat(4) { pin.findViewById<TextView>(R.id.btn0).performClick() }
        pin.findViewById<TextView>(R.id.btnSubmit).performClick()
        // 0000 opens the category, and the grid switches to its only title.
        waitFor { names(b).takeIf { it == listOf("XXX Sessão Privada") } }
    }
}
