/*
 * Caches a home icons config in a private SharedPreferences file so it can be restored later. save
 * writes the user id and version, then, for each SectionType, writes or removes a URL key and a
 * label key made from a prefix plus that type's apiKey. load reads the same keys back into maps
 * and builds a new config. clear wipes the whole file.
 */
package com.pelmedor.app.iptv.data

import android.content.Context
import app.auth.HomeIconsConfig
import app.auth.SectionType

/**
 * Persists the last home icons config in the `home_icons_cache`
 * SharedPreferences so it can be restored on the next cold start.
 */
class HomeIconsStore(context: Context) {
    private val prefs = context.getSharedPreferences("home_icons_cache", Context.MODE_PRIVATE)

    fun save(config: HomeIconsConfig) {
        val editor = prefs.edit()
            .putString(KEY_USER_ID, config.userId)
            .putInt(KEY_VERSION, config.version)
        SectionType.entries.forEach { key ->
            val url = config.iconFor(key)
            // Blank values remove the key, because otherwise a URL from an earlier save would stay
            // in the prefs.
            if (url.isNullOrBlank()) {
                editor.remove(PREF_URL_PREFIX + key.apiKey)
            } else {
                editor.putString(PREF_URL_PREFIX + key.apiKey, url)
            }
            val label = config.labelFor(key)
            if (label.isNullOrBlank()) {
                editor.remove(PREF_LABEL_PREFIX + key.apiKey)
            } else {
                editor.putString(PREF_LABEL_PREFIX + key.apiKey, label)
            }
        }
        // apply writes asynchronously.
        editor.apply()
    }

    fun load(): HomeIconsConfig {
        // On an empty store, load yields an empty user id, version 0 and empty maps.
        val userId = prefs.getString(KEY_USER_ID, "").orEmpty()
        val version = prefs.getInt(KEY_VERSION, 0)
        val icons = mutableMapOf<SectionType, String>()
        val labels = mutableMapOf<SectionType, String>()
        // A stored non-https URL is skipped here but stays in the prefs until the next save.
        SectionType.entries.forEach { key ->
            // Only https URLs are restored.
            prefs.getString(PREF_URL_PREFIX + key.apiKey, null)
                ?.takeIf { it.startsWith("https://", ignoreCase = true) }
                ?.let { icons[key] = it }
            // Labels are only checked for being blank.
            prefs.getString(PREF_LABEL_PREFIX + key.apiKey, null)
                ?.takeIf { it.isNotBlank() }
                ?.let { labels[key] = it }
        }
        return HomeIconsConfig(userId, version, icons, labels)
    }

    fun clear() {
        prefs.edit().clear().apply()
    }

    companion object {
        private const val KEY_USER_ID = "user_id"
        private const val KEY_VERSION = "version"
        private const val PREF_URL_PREFIX = "url_"
        private const val PREF_LABEL_PREFIX = "label_"
    }
}
