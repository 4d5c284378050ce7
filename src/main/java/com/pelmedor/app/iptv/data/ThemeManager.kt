/*
 * Stores and reads one layout theme name in its own private SharedPreferences file, with THEME_D
 * as the fallback for missing or unknown values.
 */
package com.pelmedor.app.iptv.data

import android.content.Context

object ThemeManager {

    private const val PREFS = "ibo_theme_prefs"
    private const val KEY_LAYOUT = "m_layout"

    const val THEME_1 = "theme_1"
    const val THEME_2 = "theme_2"
    const val THEME_3 = "theme_3"
    const val THEME_4 = "theme_4"
    const val THEME_5 = "theme_5"
    const val THEME_6 = "theme_6"
    const val THEME_7 = "theme_7"
    const val THEME_8 = "theme_8"
    const val THEME_D = "theme_d"

    fun saveLayoutTheme(context: Context, layout: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_LAYOUT, layout)
            .apply()
    }

    /**
     * Returns the stored string as saved, without passing it through normalizeLayout; THEME_D when
     * nothing is stored.
     */
    fun getLayoutTheme(context: Context): String {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY_LAYOUT, THEME_D) ?: THEME_D
    }

    /**
     * Trims the input and returns it if it equals one of the nine theme constants, e.g. " theme_3
     * " gives "theme_3", while null or "theme_9" gives THEME_D. raw is non-null in the matching
     * branch because the empty string matches no constant.
     */
    fun normalizeLayout(raw: String?): String {
        return when (raw?.trim().orEmpty()) {
            THEME_1, THEME_2, THEME_3, THEME_4, THEME_5, THEME_6, THEME_7, THEME_8, THEME_D -> raw!!.trim()
            else -> THEME_D
        }
    }
}
