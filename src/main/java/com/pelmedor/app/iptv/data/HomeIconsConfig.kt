package com.pelmedor.app.iptv.data

/** Custom icon URLs and labels for the home tiles. */
data class HomeIconsConfig(
    val userId: String = "",
    val version: Int = 0,
    val icons: Map<HomeIconKey, String> = emptyMap(),
    /** Optional per-tile captions. */
    val labels: Map<HomeIconKey, String> = emptyMap(),
) {
    /**
     * Blank entries count as unset and return null, the same as a missing key.
     */
    fun urlFor(key: HomeIconKey): String? =
        icons[key]?.takeIf { it.isNotBlank() }

    fun labelFor(key: HomeIconKey): String? =
        labels[key]?.takeIf { it.isNotBlank() }
}
