/*
 * Calls UpdateChecker.checkForUpdate directly from a SettingsActivity's lifecycleScope: once with
 * this device's normalized MAC, and once with an id that is offered version 5.1.0. The continued
 * counter counts calls of the continuation lambda, so the test can tell when the flow goes on.
 * With no offer that happens at once; with an offer it happens only after the APK is downloaded
 * and an install intent is started.
 */
package com.pelmedor.app.iptv.ui.update

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.auth.M3URepo
import app.update.UpdateChecker
import com.pelmedor.app.iptv.MainLooper
import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.SignedIn
import com.pelmedor.app.iptv.ui.settings.SettingsActivity
import java.io.File
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The update check of the start and home screens: the portal stand-in offers 5.1.0 to device 0a1b2c3d4e5f only. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun anOfferedUpdateIsDownloadedAndHandedToTheInstaller() {
        SignedIn.session(app)
        val host = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val repo = M3URepo(app)
        // Reaches 1 after the first check and 2 after the install intent.
        var continued = 0
        fun check(device: String) = host.lifecycleScope.launch {
            UpdateChecker.checkForUpdate(host.appUpdateCoordinatorInternal, repo, device) { continued++ }
        }
        // This device is offered an older version than the installed one: no prompt, the flow goes on.
        check(repo.getNormalizedMac())
        // The first check shows no prompt and calls the continuation once.
        MainLooper.waitFor { continued.takeIf { it == 1 } }
        check("0a1b2c3d4e5f")
        val dialog = MainLooper.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // The offer dialog's message names the offered version.
        assertTrue(dialog.findViewById<TextView>(R.id.tvAppUpdateMessage).text.contains("5.1.0"))

        // Package installs are allowed so the action button can reach the installer intent.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        dialog.findViewById<View>(R.id.btnAppUpdateAction).performClick()
        val install = MainLooper.waitFor { shadowOf(host).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The cached download must have the same length as the served update.apk.
        assertEquals(File("stubs/data/media/update.apk").length(), File(host.cacheDir, "ibo_new_update.apk").length())
        // Once the installer has the APK, the flow goes on.
        assertEquals(2, continued)
    }
}
