/*
 * Saves and loads a HomeButtonStyle in "home_button_style_cache". It normalizes on both paths, so
 * the stored percent stays within 30 to 100 and the colour is stored as uppercase "#RRGGBB" or not
 * at all.
 */
package com.pelmedor.app.iptv.data

import android.content.Context
import android.content.SharedPreferences

class HomeButtonStyleStore(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun save(style: HomeButtonStyle) {
        val color = HomeButtonStyle.normalizeHex(style.colorHex)
        prefs.edit()
            .putInt(KEY_PERCENT, HomeButtonStyle.normalizePercent(style.opacityPercent))
            .apply {
                if (color.isNullOrBlank()) remove(KEY_COLOR) else putString(KEY_COLOR, color)
            }
            .apply()
    }

    /**
     * Values are normalized again on read, so a missing percent loads as 100 and an unreadable
     * colour loads as null.
     */
    fun load(): HomeButtonStyle = HomeButtonStyle(
        opacityPercent = HomeButtonStyle.normalizePercent(prefs.getInt(KEY_PERCENT, HomeButtonStyle.DEFAULT_PERCENT)),
        colorHex = HomeButtonStyle.normalizeHex(prefs.getString(KEY_COLOR, null))
    )

    companion object {
        private const val PREFS = "home_button_style_cache"
        private const val KEY_PERCENT = "button_opacity_percent"
        private const val KEY_COLOR = "button_color_hex"
    }
}
