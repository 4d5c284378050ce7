package app.auth

import androidx.annotation.DrawableRes
import com.pelmedor.app.R

/** 홈 아이콘 식별자 (apiKey 로 조회). */
enum class SectionType(@JvmField val apiKey: String, @DrawableRes val defaultRes: Int) {
    LIVE("live", R.drawable.ic_channels),
    MOVIES("movies", R.drawable.ic_movies),
    SERIES("series", R.drawable.ic_series),
    ALL("all", R.drawable.ic_all),
    ACCOUNT("account", R.drawable.ic_account),
    PLAYLIST_SWITCH("playlist_switch", R.drawable.ic_settings),
    GAMES("games", R.drawable.ic_games),
    RENEW("renew", R.drawable.ic_renew),
    SETTINGS("settings", R.drawable.ic_settings),
    REFRESH("refresh", R.drawable.ic_cache),
    EXIT("exit", R.drawable.ic_logout),
    NOTIFICATIONS("notifications", R.drawable.ic_notifications);

    companion object {
        /**
         * Matching is case-insensitive and ignores surrounding whitespace, so " Live " gives LIVE.
         * Unknown keys give null.
         */
        fun fromApiKey(key: String): SectionType? =
            values().firstOrNull { it.apiKey.equals(key.trim(), ignoreCase = true) }
    }

    /** Older key suffixes to read when nothing is stored under [apiKey]; this version stores none. */
    fun fallbackSuffixes(): List<String> = emptyList()
}
