/*
 * Holds one fixture as display-ready strings plus a start time in milliseconds. The three computed
 * properties derive status, score visibility and channel presence from these fields on every read.
 */
package com.pelmedor.app.iptv.model

/**
 * A single football fixture, shaped for the UI.
 */
data class FootballMatch(
    val id: String,
    val idkey: String,
    val leagueId: String,
    val league: String,
    val leagueLogo: String,
    val country: String,
    val countryLogo: String,
    val round: String,
    val teamA: String,
    val teamB: String,
    val logoA: String,
    val logoB: String,
    val status: String,
    val timeLabel: String,
    val startMillis: Long,
    val scoreA: String,
    val scoreB: String,
    val channels: List<MatchChannel>
) {
    val hasChannels: Boolean get() = channels.isNotEmpty()
    /**
     * True only once started with some score text: scoreA "1" and scoreB "" shows a score, but a
     * not-started match never does.
     */
    val hasScore: Boolean get() = !matchStatus.isNotStarted && (scoreA.isNotBlank() || scoreB.isNotBlank())
    val matchStatus: MatchStatus get() = MatchStatus.of(status)
}
