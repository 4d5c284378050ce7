/*
 * Holds one playlist entry's id, name, url and isProtected, all as strings defaulting to empty.
 */
package com.pelmedor.app.iptv.data

data class GuimPlaylistUrl(
    val id: String = "",
    val name: String = "",
    val url: String = "",
    val isProtected: String = ""
)
