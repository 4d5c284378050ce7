/*
 * Keeps a parental-control PIN and its on/off switch in private shared preferences, and flags
 * channel or category names as adult when they contain any word from a fixed keyword list,
 * ignoring case. The adult checks return true only while the PIN is enabled, and it is enabled by
 * default.
 */
package com.pelmedor.app.iptv.data

import android.content.Context
import android.content.SharedPreferences

class ParentalManager(context: Context) {

    companion object {
        private const val PREFS_NAME = "parental_prefs"
        private const val KEY_PIN = "parental_pin"
        private const val KEY_PIN_ENABLED = "pin_enabled"
        const val DEFAULT_PIN = "0000"

        /**
         * Entries are matched as substrings of the lowercased text, so "Sexy Hits" matches through
         * "sex".
         */
        private val ADULT_KEYWORDS = listOf(
            "adult",
            "adulto",
            "adultos",
            "xxx",
            "18+",
            "+18",
            "erotic",
            "erótico",
            "porn",
            "porno",
            "sex",
            "sexy",
            "sexo"
        )
    }

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Falls back to DEFAULT_PIN when nothing is stored; apply() writes asynchronously.
     */
    var pin: String
        get() = prefs.getString(KEY_PIN, DEFAULT_PIN) ?: DEFAULT_PIN
        set(value) = prefs.edit().putString(KEY_PIN, value).apply()

    /**
     * Defaults to true, so adult filtering is active until it is explicitly turned off.
     */
    var isPinEnabled: Boolean
        get() =
            prefs.getBoolean(KEY_PIN_ENABLED, true)
        set(value) = prefs.edit().putBoolean(KEY_PIN_ENABLED, value).apply()

    /**
     * Exact, case-sensitive comparison against the stored PIN, or the default if none is stored.
     */
    fun verifyPin(input: String): Boolean {
        return input == pin
    }

    fun containsAdultKeyword(text: String?): Boolean {
        // Null, empty or whitespace-only text never counts as adult.
        if (text.isNullOrBlank()) return false
        val normalized = text.lowercase()
        return ADULT_KEYWORDS.any { normalized.contains(it) }
    }

    fun isAdultCategory(categoryName: String?): Boolean {
        if (!isPinEnabled) return false
        return containsAdultKeyword(categoryName)
    }

    /**
     * A keyword in either name is enough; with categoryName omitted, only the channel name is
     * checked.
     */
    fun isAdultChannel(channelName: String?, categoryName: String? = null): Boolean {
        if (!isPinEnabled) return false
        return containsAdultKeyword(channelName) || containsAdultKeyword(categoryName)
    }

    fun resetPin() {
        pin = DEFAULT_PIN
    }
}
