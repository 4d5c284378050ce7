package com.pelmedor.app.iptv.model

/** A channel broadcasting a match. */
data class MatchChannel(
    val name: String,
    val logo: String
)
