/*
 * Checks the playlist selector when the licence is refused, and the static parser that matches a
 * playlist URL to its server and login. The first test opens the selector as the home screen
 * would, waits for the screen it hands over to, and checks that nothing was listed or switched.
 * The second test feeds parseCredentials one valid get.php URL and two broken ones.
 */
package com.pelmedor.app.iptv.ui.playlist

import android.content.Intent
import com.pelmedor.app.iptv.MainLooper
import com.pelmedor.app.iptv.SignedIn
import com.pelmedor.app.iptv.ui.login.IboLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StandIns

/** The playlist selector lists the licence's playlists; the portal stand-in refuses the licence, so it has none. */
@RunWith(RobolectricTestRunner::class)
class PlaylistSelectorTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun withTheLicenceRefusedThereIsNothingToSwitchToAndActivationOpens() {
        // The returned store is kept so the test can confirm afterwards that no licence was saved.
        val store = SignedIn.session(app)
        val intent = Intent(app, PlaylistSelectorActivity::class.java).putExtra("from_home", true)
        val selector = Robolectric.buildActivity(PlaylistSelectorActivity::class.java, intent).setup().get()
        // With no playlist to offer, the selector starts the login screen and finishes itself.
        val next = MainLooper.waitFor { shadowOf(selector).nextStartedActivity }
        assertEquals(IboLoginActivity::class.java.name, next.component?.className)
        assertTrue(selector.isFinishing)
        assertEquals(0, selector.binding.playlistContainer.childCount)
        assertFalse(store.hasLicense())
        // Choosing starts no switch when the licence gave no playlist.
        selector.binding.button.performClick()
        // busy stays false, so pressing the button without a playlist begins no switch.
        assertFalse(selector.busy)
    }

    @Test
    fun aPlaylistUrlIsMatchedByItsServerAndCredentials() {
        val parsed = PlaylistSelectorActivity.parseCredentials(StandIns.playlistUrl("ativo", "ativo123"))!!
        // The parsed base has no trailing slash, so it is compared with panelUrl() trimmed of '/'.
        assertEquals(listOf(StandIns.panelUrl().trimEnd('/'), "ativo", "ativo123"), listOf(parsed.baseUrl, parsed.username, parsed.password))
        // An empty password makes the URL unparseable, giving null.
        assertNull(PlaylistSelectorActivity.parseCredentials(StandIns.panelUrl() + "/get.php?username=ativo&password="))
        // A relative URL without scheme or host also gives null, even though both credentials are
        // present.
        assertNull(PlaylistSelectorActivity.parseCredentials("get.php?username=ativo&password=ativo123"))
    }
}
