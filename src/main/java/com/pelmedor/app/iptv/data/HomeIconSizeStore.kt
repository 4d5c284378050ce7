/*
 * Saves and loads the home icon size percent in "home_icon_size_cache". HomeIconSize.normalize
 * clamps the value to 70 to 150 on write and again on read, so a missing key loads as 100.
 */
package com.pelmedor.app.iptv.data

import android.content.Context
import android.content.SharedPreferences

class HomeIconSizeStore(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun save(size: HomeIconSize) {
        prefs.edit()
            .putInt(KEY_PERCENT, HomeIconSize.normalize(size.percent))
            .apply()
    }

    fun load(): HomeIconSize = HomeIconSize(
        percent = HomeIconSize.normalize(prefs.getInt(KEY_PERCENT, HomeIconSize.DEFAULT_PERCENT))
    )

    companion object {
        private const val PREFS = "home_icon_size_cache"
        private const val KEY_PERCENT = "home_icon_size_percent"
    }
}
