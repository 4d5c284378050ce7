/*
 * Starts the app from SplashActivity after StandIns.start() and follows a refused licence to
 * IboLoginActivity. It then checks that screen's MAC label and its hint after the activation check
 * is refused. POST_NOTIFICATIONS is granted before each test.
 */
package com.pelmedor.app.iptv.ui.splash

import android.Manifest
import android.content.Intent
import android.view.View
import app.auth.M3URepo
import com.pelmedor.app.iptv.MainLooper.waitFor
import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.ui.login.IboLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StandIns

/** The start: the splash checks the licence with the portal, which refuses, and opens the activation screen. */
@RunWith(RobolectricTestRunner::class)
class StartupTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startServers() {
        StandIns.start()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @Test
    fun aRefusedLicenceLeadsToTheActivationScreenWithThisDevicesMac() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash decides asynchronously; waitFor returns the first intent it starts.
        val next = waitFor { shadowOf(splash).nextStartedActivity }
        assertEquals(IboLoginActivity::class.java.name, next.component?.className)

        val login = Robolectric.buildActivity(IboLoginActivity::class.java, next).setup().get()
        // The label shows M3URepo's device MAC in upper case.
        assertEquals(M3URepo(app).getDeviceMac().uppercase(), login.binding.tvMacAddress.text.toString())
        // The activation check is refused too: the screen stays and shows its hint.
        val hint = app.getString(R.string.ibo_mac_hint)
        // The hint appears only once the activation check has answered, so the test waits for that
        // exact text.
        waitFor { login.binding.tvStatus.text.toString().takeIf { it == hint } }
        assertEquals(View.VISIBLE, login.binding.tvStatus.visibility)
        // On refusal the login screen stays open rather than finishing.
        assertFalse(login.isFinishing)
    }
}
