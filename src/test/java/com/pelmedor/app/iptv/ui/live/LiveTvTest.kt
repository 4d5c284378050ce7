package com.pelmedor.app.iptv.ui.live

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView
import app.iptv.channels.GroupedLiveChannel
import com.pelmedor.app.iptv.MainLooper.waitFor
import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.SignedIn
import com.pelmedor.app.iptv.data.FavoritesManager
import com.pelmedor.app.iptv.data.ParentalManager
import com.pelmedor.app.iptv.model.Category
import com.pelmedor.app.iptv.model.EpgProgram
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
import org.robolectric.shadows.ShadowToast
import stubs.StandIns

/** Live TV behind a stored session: the panel stand-in's categories, channels, guide, PIN lock and the live player. */
@RunWith(RobolectricTestRunner::class)
class LiveTvTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SignedIn.session(app)
    }

    /** Opens the screen with the intent of the home screen's Live TV button and waits for the channel list. */
    private fun openLive(): LiveChannelsActivity {
        val live = Robolectric.buildActivity(LiveChannelsActivity::class.java, Intent(app, LiveChannelsActivity::class.java)).setup().get()
        waitFor { live.channelAdapter.items.takeIf { it.isNotEmpty() && live.categoryAdapter.items.size > 2 } }
        return live
    }

    private fun names(live: LiveChannelsActivity) = live.channelAdapter.items.map { (it as GroupedLiveChannel).baseName }

    private fun row(list: RecyclerView, position: Int): View = waitFor { list.findViewHolderForAdapterPosition(position)?.itemView }

    @Test
    fun theListShowsThePanelsCategoriesAndGroupedChannelsWithoutTheAdultOnes() {
        val live = openLive()
        assertEquals(listOf("__favorites_live__", "__history_live__", "1", "2", "3", "4"),
            live.categoryAdapter.items.map { (it as Category).categoryId })
        // The three qualities of Canal Um are one row; the adult stream is hidden while the PIN is on.
        assertEquals(listOf("Canal Um", "Notícias 24", "Esporte Mais", "Esporte Mais 2", "Arena Futebol", "Cine Clássico"), names(live))
    }

    @Test
    fun choosingAChannelShowsItsGuideAndOpensTheLivePlayerOnItsStreamUrl() {
        val live = openLive()
        val asked = System.currentTimeMillis() / 1000
        row(live.binding.rvChannels, 0).performClick()
        val guide = waitFor { live.epgAdapter.items.takeIf { it.isNotEmpty() } }.map { it as EpgProgram }
        assertEquals("Canal Um", live.binding.tvEpgChannelName.text.toString())
        // The guide begins with the programme on air, then the channel's others in the panel's order.
        val onAir = guide[0]
        assertTrue(onAir.startTimestamp!! <= System.currentTimeMillis() / 1000 && asked < onAir.stopTimestamp!!)
        val day = listOf("Jornal da Manhã", "Programa de Auditório", "Novela das Seis")
        val first = day.indexOf(onAir.title)
        assertEquals(day.drop(first) + day.take(first), guide.take(3).map { it.title })

        // A click plays the best quality in the preview; a long press opens the full-screen player.
        val url = StandIns.panelUrl() + "/live/ativo/ativo123/1002.ts"
        assertEquals(url, live.binding.playerViewBg.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        row(live.binding.rvChannels, 0).performLongClick()
        val next = shadowOf(live).nextStartedActivity
        assertEquals(LivePlayerActivity::class.java.name, next.component?.className)
        assertEquals(url, next.getStringExtra("stream_url"))
        assertEquals(listOf(1002, 1001, 1003), next.getIntArrayExtra("variant_ids")!!.toList())

        val player = Robolectric.buildActivity(LivePlayerActivity::class.java, next).setup().get()
        assertEquals(url, player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals("Canal Um", player.binding.tvChannelName.text.toString())
        // The stand-in's short sample plays to its end without an error.
        waitFor { player.player!!.takeIf { it.playbackState == Player.STATE_ENDED && it.playerError == null } }
        waitFor { player.binding.tvProgramTitle.text.toString().takeIf { it == onAir.title } }

        // The quality button offers the channel's other variants; choosing HD reloads the player on its address.
        player.binding.btnQuality.performClick()
        player.qualityDialog!!.listView.let { it.performItemClick(it, 1, 1L) }
        assertEquals("HD", player.binding.tvQualityLabel.text.toString())
        assertEquals(url.replace("1002", "1001"), player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun anAccountAllowedOnlyHlsPlaysTheChannelThroughHlsInThePreviewAndThePlayer() {
        SignedIn.session(app, user = "vencendo", password = "vence123")
        val live = openLive()
        row(live.binding.rvChannels, 0).performClick()
        val url = StandIns.panelUrl() + "/live/vencendo/vence123/1002.m3u8"
        val preview = live.binding.playerViewBg.player!!
        assertEquals(url, preview.currentMediaItem!!.localConfiguration!!.uri.toString())
        waitFor { preview.takeIf { it.playbackState == Player.STATE_READY && it.playerError == null } }

        row(live.binding.rvChannels, 0).performLongClick()
        val player = Robolectric.buildActivity(LivePlayerActivity::class.java, shadowOf(live).nextStartedActivity).setup().get()
        waitFor { player.player!!.takeIf { it.playbackState == Player.STATE_READY && it.playerError == null } }
        assertEquals(url, player.currentUrl)
    }

    @Test
    fun favouritesAndHistoryListTheChannelsKeptForThem() {
        FavoritesManager(app).toggleLiveFavorite(3001)
        val live = openLive()
        row(live.binding.rvChannels, 1).performLongClick()  // Notícias 24 is watched
        row(live.binding.rvCategories, 0).performClick()
        waitFor { names(live).takeIf { it == listOf("Cine Clássico") } }
        row(live.binding.rvCategories, 1).performClick()
        waitFor { names(live).takeIf { it == listOf("Notícias 24") } }
    }

    @Test
    fun aLockedCategoryAsksThePinSetInSettingsAndRefusesAnyOther() {
        ParentalManager(app).pin = "2468"
        val live = openLive()
        row(live.binding.rvCategories, 3).performClick()  // Esportes opens without the PIN
        waitFor { names(live).takeIf { it == listOf("Esporte Mais", "Esporte Mais 2", "Arena Futebol") } }
        assertNull(ShadowDialog.getLatestDialog())
        row(live.binding.rvCategories, 5).performClick()
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val digits = listOf(R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9)
        // The fourth digit submits the PIN.
        fun enter(pin: String) {
            pin.forEach { dialog.findViewById<View>(digits[it - '0']).performClick() }
            shadowOf(Looper.getMainLooper()).idle()
        }
        enter(ParentalManager.DEFAULT_PIN)
        assertEquals("❌ Senha incorreta", ShadowToast.getTextOfLatestToast())
        assertFalse(names(live).contains("XXX Noite"))
        enter("2468")
        assertFalse(dialog.isShowing)
        waitFor { names(live).takeIf { it == listOf("XXX Noite") } }
    }

    @Test
    fun aStreamThatFailsFallsBackToItsTsAddressAndOneThatNeverPlaysIsReported() {
        // The panel has no HLS stream 9999: after four retries the player moves on to the session's MPEG-TS address.
        val base = StandIns.panelUrl() + "/live/ativo/ativo123/"
        val hls = Robolectric.buildActivity(LivePlayerActivity::class.java, Intent(app, LivePlayerActivity::class.java)
            .putExtra("stream_id", 1002).putExtra("stream_url", base + "9999.m3u8")).setup().get()
        waitFor { hls.player!!.takeIf { hls.currentUrl == base + "1002.ts" && it.playbackState == Player.STATE_ENDED } }

        // The panel serves no stream 9999: without stream_url the player builds the address from the session.
        val player = Robolectric.buildActivity(LivePlayerActivity::class.java,
            Intent(app, LivePlayerActivity::class.java).putExtra("stream_id", 9999)).setup().get()
        assertEquals(listOf(base + "9999.ts"), player.streamUrls)
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.player_stream_fail) } }
        assertEquals(4, player.retryPolicy.retryCount)
    }
}
