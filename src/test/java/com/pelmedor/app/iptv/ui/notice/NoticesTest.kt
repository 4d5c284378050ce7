/*
 * Drives the notices flow under Robolectric, with a signed-in session set before each test: the
 * home screen's badge count, the list opened from its button, a single notice shown in a dialog,
 * and the urgent pop-up. Screens are chained by hand. Each activity's next started intent is read
 * from its shadow and the next activity is built from it. waitFor waits until a block yields a
 * non-null value and returns that value. UrgentNoticeState.lastShownId is process-wide state, so
 * each test sets it first to get the pop-up behaviour it expects.
 */
package com.pelmedor.app.iptv.ui.notice

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.auth.NoticeInfo
import app.notice.NoticeDialogKt
import app.tls.UrgentNoticeState
import com.pelmedor.app.iptv.MainLooper.waitFor
import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.SignedIn
import com.pelmedor.app.iptv.ui.home.themed.HomeThemeDActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The portal stand-in's notices: the home badge, the list, reading one, and the urgent pop-up. */
@RunWith(RobolectricTestRunner::class)
class NoticesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        // Each test starts signed in; the renewal link checked in the urgent-notice test carries
        // this session's user and playlist ids.
        SignedIn.session(app)
    }

    @Test
    fun readingANoticeFromTheHomeBadgeMarksItRead() {
        // Marks id "102" as already shown for this test, unlike the urgent-notice test, which
        // clears it to null.
        UrgentNoticeState.lastShownId = "102"
        val home = Robolectric.buildActivity(HomeThemeDActivity::class.java).setup()
        val badge = home.get().findViewById<TextView>(R.id.tvNotifBadge)
        // The block yields null until the badge text parses as an integer and the badge is
        // visible, so unread is the first real count, not a placeholder.
        val unread = waitFor { badge.text.toString().toIntOrNull()?.takeIf { badge.visibility == View.VISIBLE } }

        home.get().findViewById<View>(R.id.btnNotifications).performClick()
        // The click only records an intent on the home activity's shadow; Robolectric does not
        // start the list, so it is built from that intent here.
        val list = Robolectric.buildActivity(NoticeListActivity::class.java, shadowOf(home.get()).nextStartedActivity).setup().get()
        waitFor { list.adapter.itemCount.takeIf { it > 0 } }
        // Every unread notice is one row: the list holds exactly the badge's count, and the
        // subtitle formats that same number.
        assertEquals(unread, list.adapter.itemCount)
        assertEquals(app.getString(R.string.notices_unread_count, unread), list.subtitleView.text.toString())
        // Each row is fetched through waitFor because a view holder exists only once the
        // RecyclerView has laid out that position.
        val rows = (0 until unread).map { i -> waitFor { list.recyclerView.findViewHolderForAdapterPosition(i) }.itemView }
        // Clicking the row titled "Bem-vindo" must both finish the list and start NoticeActivity
        // for notice_id "101".
        rows.first { it.findViewById<TextView>(R.id.title).text.toString() == "Bem-vindo" }.performClick()
        assertTrue(list.isFinishing)

        val opened = shadowOf(list).nextStartedActivity
        assertEquals("101", opened.getStringExtra("notice_id"))
        val notice = Robolectric.buildActivity(NoticeActivity::class.java, opened).setup().get()
        // The notice body is shown in an AlertDialog; shownDialog returns only a dialog that is
        // still showing.
        val dialog = waitFor { shownDialog() as? AlertDialog }
        assertEquals("Sua lista foi configurada. Bom proveito!", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The main looper is run before isFinishing is checked, so work the confirm button posts
        // has taken effect.
        idle()
        assertTrue(notice.isFinishing)

        // Pausing and resuming the home screen makes it re-read the badge, which must drop by
        // exactly one, e.g. from 3 to 2.
        home.pause().resume()
        waitFor { badge.text.toString().takeIf { it == "${unread - 1}" } }
    }

    @Test
    fun theUrgentNoticePopsUpOnceOnTheHomeScreen() {
        // With no id marked as shown, the first home screen shows the urgent pop-up.
        UrgentNoticeState.lastShownId = null
        val home = Robolectric.buildActivity(HomeThemeDActivity::class.java).setup().get()
        // The urgent pop-up is told apart from other dialogs by having a dialogRoot view.
        val popUp = waitFor { shownDialog()?.takeIf { it.findViewById<View>(R.id.dialogRoot) != null } }
        assertEquals("Manutenção programada", popUp.findViewById<TextView>(R.id.titleTextView).text.toString())
        val link = popUp.findViewById<TextView>(R.id.actionButton)
        assertEquals("Saiba mais", link.text.toString())
        link.performClick()
        // The action opens an intent whose data ends with the renew path and the session's user
        // and playlist ids; the same click must dismiss the pop-up.
        assertTrue(shadowOf(home).nextStartedActivity.dataString!!.endsWith("renew?user_id=501&playlist_id=9001"))
        assertFalse(popUp.isShowing)

        // Another home screen in this process does not reopen it.
        val again = Robolectric.buildActivity(HomeThemeDActivity::class.java).setup().get()
        // Waiting for the second home's badge lets its notices load before dialogs are counted, so
        // a reopened pop-up would already be shown.
        waitFor { again.findViewById<TextView>(R.id.tvNotifBadge).takeIf { it.visibility == View.VISIBLE } }
        idle()
        // ShadowDialog keeps every dialog shown in the test, so exactly one with dialogRoot means
        // the second home screen showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.findViewById<View>(R.id.dialogRoot) != null })
    }

    @Test
    fun aMissingNoticeOrOneWithoutLinkFallsBack() {
        // Opened from the list, a notice that is gone says so; opened otherwise, the screen just closes.
        val manual = Intent(app, NoticeActivity::class.java).putExtra("notice_id", "999").putExtra("manual", true)
        // With manual set and an id the server lacks, the screen shows the no_notices message
        // instead of closing.
        Robolectric.buildActivity(NoticeActivity::class.java, manual).setup()
        val none = waitFor { shownDialog() as? AlertDialog }
        assertEquals(app.getString(R.string.no_notices), none.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // A copy of the same intent with manual false takes the silent path, where the screen only
        // finishes.
        val silent = Robolectric.buildActivity(NoticeActivity::class.java, Intent(manual).putExtra("manual", false)).setup().get()
        waitFor { silent.isFinishing.takeIf { it } }

        // A pop-up without title or link shows the default title and only the close button.
        val host = Robolectric.buildActivity(NoticeListActivity::class.java).setup().get()
        // A title of a single space still falls back to the notice_title string, and the null last
        // argument hides the action button even though the label "Abrir" is given.
        NoticeDialogKt.showNoticeDialog(host, NoticeInfo("7", " ", "Corpo", "modal", true, "Abrir", null))
        val popUp = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.notice_title), popUp.findViewById<TextView>(R.id.titleTextView).text.toString())
        assertEquals(View.GONE, popUp.findViewById<View>(R.id.actionButton).visibility)
        popUp.findViewById<View>(R.id.closeButton).performClick()
        assertFalse(popUp.isShowing)
    }

    /**
     * Returns the latest dialog only while it is showing, so an already dismissed dialog reads as
     * null and waitFor keeps waiting.
     */
    private fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /**
     * Advances the main looper by 100 ms, running tasks posted with a delay inside that window as
     * well as immediate ones.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}
