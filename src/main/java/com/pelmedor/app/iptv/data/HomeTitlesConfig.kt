package com.pelmedor.app.iptv.data

/** Display flags for the home titles. */
data class HomeTitlesConfig(
    /** Whether the home titles are shown. */
    @JvmField val showHomeTitles: Boolean = DEFAULT_SHOW,
) {
    companion object {
        /**
         * Titles are shown unless a saved config turns them off.
         */
        const val DEFAULT_SHOW = true

        /** Default configuration. */
        @JvmField val DEFAULT = HomeTitlesConfig()
    }

    /** String fingerprint of this config. */
    fun fingerprint(): String = showHomeTitles.toString()
}
