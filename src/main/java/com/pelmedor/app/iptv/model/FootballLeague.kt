package com.pelmedor.app.iptv.model

/**
 * A league section together with the matches listed under it.
 */
data class FootballLeague(
    val id: String,
    val name: String,
    val logo: String,
    val country: String,
    val countryLogo: String,
    val round: String,
    val matches: List<FootballMatch>
)
