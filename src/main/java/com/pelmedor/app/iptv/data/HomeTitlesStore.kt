package com.pelmedor.app.iptv.data

import android.content.Context

/**
 * Persists the last home titles config in the `home_titles_cache`
 * SharedPreferences so it can be restored on the next cold start.
 */
class HomeTitlesStore(context: Context) {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun save(config: HomeTitlesConfig) {
        prefs.edit()
            .putBoolean(KEY_SHOW, config.showHomeTitles)
            .apply()
    }

    fun load(): HomeTitlesConfig {
        // With no saved flag, return the shared default instead of building a new config.
        if (!prefs.contains(KEY_SHOW)) {
            return HomeTitlesConfig.DEFAULT
        }
        // The key was checked above, so getBoolean's fallback is never used here.
        return HomeTitlesConfig(
            showHomeTitles = prefs.getBoolean(KEY_SHOW, HomeTitlesConfig.DEFAULT_SHOW),
        )
    }

    companion object {
        const val DEFAULT_SHOW = true
        private const val KEY_SHOW = "show_home_titles"
        private const val PREFS = "home_titles_cache"
    }
}
