/*
 * Tests SettingsActivity's account tab, the tab switching, cache clearing, the stored language and
 * player choices, and the parental PIN change and toggle. open() stores a session and starts the
 * screen with open_account_tab set, as the home screen's Settings button does. PIN results are
 * read from tvPinError. The PIN state is then checked through new ParentalGuard instances on the
 * app context, so the tests see what the screen saved rather than its in-memory fields.
 */
package com.pelmedor.app.iptv.ui.settings

import android.app.Dialog
import android.content.Intent
import android.view.View
import app.auth.ParentalGuard
import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.SignedIn
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Settings, opened as the home screen's Settings button opens it, behind a stored session. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun open(): SettingsActivity {
        SignedIn.session(app)
        // open_account_tab makes the account section the one visible on opening.
        val intent = Intent(app, SettingsActivity::class.java).putExtra("open_account_tab", true)
        return Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
    }

    @Test
    fun theAccountTabShowsTheStoredSession() {
        val b = open().binding
        assertEquals(View.VISIBLE, b.sectionAccount.visibility)
        // User and status come from the stored session, formatted through the screen's string
        // resources.
        assertEquals(app.getString(R.string.settings_account_user, "ativo"), b.tvAccountUser.text.toString())
        assertEquals(app.getString(R.string.settings_account_status, "Active"), b.tvAccountStatus.text.toString())
    }

    @Test
    fun theTabsAndChoicesTakeEffectAndAreKept() {
        val settings = open()
        settings.binding.run {
            tabPin.performClick()
            assertEquals(listOf(View.GONE, View.VISIBLE), listOf(sectionAccount, sectionPin).map { it.visibility })
            // A file written into cacheDir lets the clear-cache button be checked by the file
            // being gone.
            val cached = File(settings.cacheDir, "poster.jpg").apply { writeText("x") }
            btnClearCache.performClick()
            assertFalse(cached.exists())
            // These two choices must outlast the activity; a fresh one below reads them back.
            optLangEn.performClick(); optPlayerExternal.performClick()
        }
        // A second SettingsActivity, built without extras, shows the stored choices: only the
        // chosen option's dot is VISIBLE, the others INVISIBLE.
        val b = Robolectric.buildActivity(SettingsActivity::class.java).setup().get().binding
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE, View.INVISIBLE), listOf(b.dotPt, b.dotEn, b.dotEs).map { it.visibility })
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), listOf(b.dotInternal, b.dotExternal).map { it.visibility })
    }

    @Test
    fun aWrongCurrentPinIsRefusedAndTheNewPinThenUnlocks() {
        val b = open().binding
        // Fills the current PIN, then the new PIN twice, and presses save; both refusals and
        // success are reported in tvPinError.
        fun change(current: String, new: String) {
            b.etCurrentPin.setText(current); b.etNewPin.setText(new); b.etConfirmPin.setText(new); b.btnPinSave.performClick()
        }
        change("1111", "4321")
        // 1111 is not the current PIN, so the change is refused.
        assertEquals("Senha atual incorreta", b.tvPinError.text.toString())
        change("0000", "4321") // with no PIN saved, 0000 is the current one
        assertEquals("Senha alterada com sucesso!", b.tvPinError.text.toString())

        // Turning the PIN off asks for it: the old PIN is refused, the new one unlocks.
        b.btnPinToggle.performClick()
        // The toggle asks for the PIN in a keypad dialog, which is the latest dialog shown.
        val dialog = ShadowDialog.getLatestDialog()
        enter(dialog, "0000")
        // After the change 0000 no longer unlocks: the dialog stays open and the PIN stays on.
        assertTrue(dialog.isShowing)
        assertTrue(ParentalGuard(app).isPinEnabled)
        enter(dialog, "4321")
        // The new PIN 4321 closes the dialog and turns the PIN off.
        assertFalse(dialog.isShowing)
        assertFalse(ParentalGuard(app).isPinEnabled)
        assertEquals(app.getString(R.string.settings_pin_off), b.tvPinStatus.text.toString())
        // With the PIN off, adult titles are no longer locked.
        assertFalse(ParentalGuard(app).isBlocked("Adultos XXX", null))
    }

    @Test
    fun aNewPinMustHaveFourDigitsBeConfirmedAndDiffer() {
        val b = open().binding
        // Each case breaks one rule: a two-digit PIN, a confirmation that differs, and a new PIN
        // equal to the current 0000.
        val refusals = listOf(
            Triple("0000", "12", "12") to "Nova senha deve ter 4 dígitos",
            Triple("0000", "1234", "1235") to "As senhas não conferem",
            Triple("0000", "0000", "0000") to "Nova senha deve ser diferente da atual",
        )
        for ((pins, message) in refusals) {
            b.etCurrentPin.setText(pins.first); b.etNewPin.setText(pins.second); b.etConfirmPin.setText(pins.third)
            b.btnPinSave.performClick()
            assertEquals(message, b.tvPinError.text.toString())
        }
        // After all three refusals parental_pin is still unset or 0000, and adult titles stay
        // blocked.
        assertEquals("0000", ParentalGuard(app).prefs.getString("parental_pin", "0000"))
        assertTrue(ParentalGuard(app).isBlocked("Adultos XXX", null))
    }

    private fun enter(dialog: Dialog, pin: String) {
        // The list is indexed by digit value, so digit 7 clicks R.id.btn7.
        val digits = listOf(R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9)
        // it - '0' turns a digit character into its index, e.g. '4' gives 4; callers pass only
        // digit strings.
        pin.forEach { dialog.findViewById<View>(digits[it - '0']).performClick() }
        dialog.findViewById<View>(R.id.btnSubmit).performClick()
    }
}
