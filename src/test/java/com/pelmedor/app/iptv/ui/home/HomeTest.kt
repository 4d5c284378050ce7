/*
 * Opens the home screen the way the router does, for each layout theme and account, and checks
 * what it shows and where it goes next. openHome stores a session with the chosen theme and asks
 * HomeRouter for the intent. It then builds whatever activity class that intent names and runs
 * five seconds of looper time so the home's background checks can answer. The notification
 * permission is granted before each test. Later navigation is awaited with waitFor because it
 * follows server replies.
 */
package com.pelmedor.app.iptv.ui.home

import android.Manifest
import android.app.Activity
import com.pelmedor.app.iptv.MainLooper
import com.pelmedor.app.iptv.MainLooper.waitFor
import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.SignedIn
import com.pelmedor.app.iptv.data.ThemeManager
import com.pelmedor.app.iptv.ui.home.themed.HomeThemeDActivity
import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity
import com.pelmedor.app.iptv.ui.login.IboLoginActivity
import app.auth.SessionStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home screen, opened as the router opens it after a valid licence and an Xtream login. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun grant() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun openHome(theme: String, user: String = "ativo", password: String = "ativo123"): Activity {
        SignedIn.session(app, theme, user, password)
        val intent = HomeRouter.createHomeIntent(app)
        // The class is looked up by name because the router picks a different activity per theme.
        val home = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        MainLooper.idle(5)
        return home
    }

    @Test
    fun theHomeShowsTheAccountsExpiry() {
        val home = openHome(ThemeManager.THEME_D) as HomeThemeDActivity
        // Signing in again only serves to read the stored auth response. expDate is in seconds, so
        // it is multiplied by 1000 before Date and formatted as dd/MM/yyyy for pt-BR.
        val expDate = SignedIn.session(app).authResponse!!.userInfo!!.expDate!!.toLong()
        val shown = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR")).format(Date(expDate * 1000))
        assertEquals(app.getString(R.string.expiry_label, shown), home.binding.tvExpiry.text.toString())
    }

    @Test
    fun everyThemeOpens() {
        val themes = listOf(ThemeManager.THEME_1, ThemeManager.THEME_2, ThemeManager.THEME_3, ThemeManager.THEME_4,
            ThemeManager.THEME_5, ThemeManager.THEME_6, ThemeManager.THEME_7, ThemeManager.THEME_8, ThemeManager.THEME_D)
        for (theme in themes) {
            val home = openHome(theme)
            // The theme key is rebuilt from the class name, so HomeThemeDActivity gives theme_d,
            // and each key must open the class that bears its letter or digit.
            assertEquals(theme, "theme_" + home.javaClass.simpleName.removePrefix("HomeTheme").removeSuffix("Activity").lowercase(), theme)
            assertFalse(theme, home.isFinishing)
        }
    }

    @Test
    fun aLayoutChangedOnThePortalOpensItsTheme() {
        val home = openHome(ThemeManager.THEME_1)
        val next = waitFor { shadowOf(home).nextStartedActivity }
        assertEquals(HomeThemeDActivity::class.java.name, next.component?.className)
        assertEquals(true, home.isFinishing)
    }

    @Test
    fun liveTvOpensTheChannels() {
        val home = openHome(ThemeManager.THEME_D) as HomeThemeDActivity
        home.binding.cardLiveTv.performClick()
        assertEquals(LiveChannelsActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun anExpiredAccountWhoseLicenceIsRefusedGoesBackToTheActivationScreen() {
        // For the expired account with a refused licence, the home starts IboLoginActivity and
        // finishes.
        val home = openHome(ThemeManager.THEME_D, "expirado", "expir123")
        val next = waitFor { shadowOf(home).nextStartedActivity }
        assertEquals(IboLoginActivity::class.java.name, next.component?.className)
        assertEquals(true, home.isFinishing)
    }

    @Test
    fun aFailedPollKeepsTheSavedButtonStyle() {
        // The portal answers 400 to a device id that is no MAC.
        SessionStore(app).deviceId = "zzzzzzzzzzzz"
        // commit writes synchronously, so the stored 60 is in place before the home starts. The
        // failed poll must leave it unchanged.
        app.getSharedPreferences("home_button_style_cache", 0).edit().putInt("button_opacity_percent", 60).commit()
        openHome(ThemeManager.THEME_D)
        assertEquals(60, app.getSharedPreferences("home_button_style_cache", 0).getInt("button_opacity_percent", 0))
    }
}
