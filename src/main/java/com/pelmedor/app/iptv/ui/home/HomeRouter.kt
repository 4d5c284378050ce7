/*
 * Chooses which home activity to launch from the layout theme that ThemeManager has stored, and
 * logs the choice through HomeFlowLog. It only builds the Intent, so the caller decides how to
 * start it and which flags to add.
 */
package com.pelmedor.app.iptv.ui.home

import android.content.Context
import android.content.Intent
import com.pelmedor.app.iptv.data.ThemeManager
import com.pelmedor.app.iptv.ui.home.theme1.HomeTheme1Activity
import com.pelmedor.app.iptv.ui.home.theme2.HomeTheme2Activity
import com.pelmedor.app.iptv.ui.home.theme3.HomeTheme3Activity
import com.pelmedor.app.iptv.ui.home.theme4.HomeTheme4Activity
import com.pelmedor.app.iptv.ui.home.theme5.HomeTheme5Activity
import com.pelmedor.app.iptv.ui.home.theme6.HomeTheme6Activity
import com.pelmedor.app.iptv.ui.home.theme7.HomeTheme7Activity
import com.pelmedor.app.iptv.ui.home.theme8.HomeTheme8Activity
import com.pelmedor.app.iptv.ui.home.themed.HomeThemeDActivity
import com.pelmedor.app.iptv.util.HomeFlowLog

object HomeRouter {

    fun createHomeIntent(context: Context): Intent {
        val theme = ThemeManager.getLayoutTheme(context)
        HomeFlowLog.step("HomeRouter theme=$theme")
        // Matching is exact on the string, so "theme_3" opens HomeTheme3Activity. Any other value,
        // including an empty or differently cased name, falls through to HomeThemeDActivity.
        return when (theme) {
            "theme_1" -> Intent(context, HomeTheme1Activity::class.java)
            "theme_2" -> Intent(context, HomeTheme2Activity::class.java)
            "theme_3" -> Intent(context, HomeTheme3Activity::class.java)
            "theme_4" -> Intent(context, HomeTheme4Activity::class.java)
            "theme_5" -> Intent(context, HomeTheme5Activity::class.java)
            "theme_6" -> Intent(context, HomeTheme6Activity::class.java)
            "theme_7" -> Intent(context, HomeTheme7Activity::class.java)
            "theme_8" -> Intent(context, HomeTheme8Activity::class.java)
            else -> Intent(context, HomeThemeDActivity::class.java)
        }
    }
}
