package com.pelmedor.app.iptv.ui.login

import android.Manifest
import android.view.View
import app.auth.DemoModeConfig
import app.messaging.PrefsStore
import com.pelmedor.app.iptv.MainLooper.waitFor
import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StandIns

/** The demo gate: in demo mode the splash opens the demo login, which refuses an empty field. */
@RunWith(RobolectricTestRunner::class)
class DemoLoginTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startServers() {
        StandIns.start()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @Test
    fun demoModeOpensTheDemoLoginWhichRefusesAnEmptyPassword() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash first stores the portal's demo mode, off for every device of the stand-in, then
        // reads it on the main thread. Demo mode is turned on in between, for the version the code
        // expects: the main looper does not run until then.
        val demoPrefs = PrefsStore(app, 1)
        val deadline = System.currentTimeMillis() + 20_000
        while (demoPrefs.prefs.getString("demo_app_version", null) == null) {
            if (System.currentTimeMillis() > deadline) fail("the splash did not refresh demo mode")
            Thread.sleep(10)
        }
        demoPrefs.setDemoState(DemoModeConfig(true, "5.0.126"))
        val next = waitFor { shadowOf(splash).nextStartedActivity }
        assertEquals(DemoLoginActivity::class.java.name, next.component?.className)

        val demo = Robolectric.buildActivity(DemoLoginActivity::class.java, next).setup().get()
        demo.binding.etUsername.setText("ativo")
        demo.binding.btnEnter.performClick()
        assertEquals(View.VISIBLE, demo.binding.tvError.visibility)
        assertEquals(app.getString(R.string.ui_demo_mac_empty), demo.binding.tvError.text.toString())
        assertNull(shadowOf(demo).nextStartedActivity)
        assertFalse(demo.isFinishing)
    }
}
