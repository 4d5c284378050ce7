package com.pelmedor.app.iptv.model

/**
 * One entry of an M3U playlist.
 */
data class M3UChannel(
    val name: String?,
    val url: String?,
    val logo: String?,
    val group: String?
)
