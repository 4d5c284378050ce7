package com.pelmedor.app.iptv.ui.expired

import com.pelmedor.app.iptv.MainLooper
import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.SignedIn
import com.pelmedor.app.iptv.data.PlaylistExpiryChecker
import com.pelmedor.app.iptv.ui.playlist.PlaylistSelectorActivity
import java.text.DateFormat
import java.util.Date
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

/** The expired screen, opened as the splash and the home guard open it for an account whose exp_date has passed. */
@RunWith(RobolectricTestRunner::class)
class ExpiredPlaylistTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun anExpiredAccountStaysOnTheExpiredScreenThroughItsRenewalChecks() {
        val store = SignedIn.session(app, user = "expirado", password = "expir123")
        assertTrue(PlaylistExpiryChecker.isExpired(store.authResponse))
        val intent = ExpiredPlaylistNavigator.createIntent(app).putExtra("auto_check_renewal", true)
        val screen = Robolectric.buildActivity(ExpiredPlaylistActivity::class.java, intent).setup().get()
        assertEquals("expirado", screen.binding.tvExpiredPlaylistName.text.toString())
        val expiry = DateFormat.getDateInstance().format(Date(1704067200_000L))
        assertEquals(app.getString(R.string.expired_date, expiry), screen.binding.tvExpiredDate.text.toString())

        // The renewal check runs every 10 s; the licence is refused, so none lets the account through.
        MainLooper.idle(25)
        assertNull(shadowOf(screen).nextStartedActivity)
        assertFalse(screen.loginRedirected)
        assertFalse(screen.isFinishing)

        // Another playlist can still be chosen from here.
        screen.binding.btnExpiredSwitchPlaylist.performClick()
        assertEquals(PlaylistSelectorActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }
}
