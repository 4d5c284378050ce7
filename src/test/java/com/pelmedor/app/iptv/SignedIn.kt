package com.pelmedor.app.iptv

import android.content.Context
import app.auth.SessionStore
import com.pelmedor.app.iptv.data.IptvRepository
import com.pelmedor.app.iptv.data.SessionManager
import com.pelmedor.app.iptv.data.ThemeManager
import kotlinx.coroutines.runBlocking
import stubs.StandIns

/**
 * What a valid licence and an Xtream login leave behind, stored through the app's own classes: the portal stand-in
 * always refuses the licence, so tests of the screens behind it begin here.
 */
object SignedIn {
    fun session(context: Context, theme: String = ThemeManager.THEME_D, user: String = "ativo", password: String = "ativo123"): SessionStore {
        StandIns.start()
        val auth = runBlocking { IptvRepository(SessionManager(context)).authenticate(StandIns.panelUrl(), user, password) }
        val store = SessionStore(context)
        SessionStore.saveCredentials(store, StandIns.panelUrl(), user, password, "", auth)
        ThemeManager.saveLayoutTheme(context, theme)
        return store
    }
}
