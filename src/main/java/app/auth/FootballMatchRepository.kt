/*
 * Loads football matches per league from FootballApiClient, keeps them in a per-league in-memory
 * cache, and builds FootballMatch and FootballLeague models from the raw JSON. load turns a page
 * key into a league id and calls fetchMatches. fetchMatches either serves the cached list while
 * its TTL holds or calls the API, then parses each JSON element through parseMatch. parseMatch
 * reads every field through optStringOrEmpty, so missing nested objects give empty strings instead
 * of exceptions. parseMatchDateMillis supplies kick-off times, read in the São Paulo zone.
 */
package app.auth

import app.api.typeref.FootballApiClient

import com.pelmedor.app.iptv.model.FootballLeague
import com.pelmedor.app.iptv.model.FootballMatch
import com.pelmedor.app.iptv.model.MatchChannel

import org.json.JSONArray
import org.json.JSONObject

import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

// Cache em memória com TTL por liga (id 0=1h, id 1=5min, outras=30min).
object FootballMatchRepository {

    /**
     * Maps a league id to its last match list and the epoch millis it was stored. The shown code
     * only overwrites entries and never removes them.
     */
    private val cache = HashMap<Int, Pair<List<FootballMatch>, Long>>()

    /**
     * Returns cached matches when allowed, otherwise fetches and replaces the cache entry. HTTP
     * failures throw, but bad JSON yields an empty list.
     */
    suspend fun fetchMatches(leagueId: Int, forceRefresh: Boolean): List<FootballMatch> {
        // Verificar cache (a classe controla o TTL por liga)
        if (!forceRefresh) {
            val cached = cache[leagueId]
            if (cached != null) {
                val ttl = when (leagueId) {
                    0 -> 3_600_000L  // 1 hora
                    1 -> 300_000L  // 5 min
                    else -> 1_800_000L  // Outras ligas: 30 min
                }
                // For example, league 1 stored 240000 ms ago is still under its 300000 ms TTL and
                // is returned; at 360000 ms it is fetched again.
                if (System.currentTimeMillis() - cached.second < ttl)
                    return cached.first
            }
        }

        val svc = FootballApiClient.footballApi.value
        val resp = svc.getMatches(leagueId)
        // A null body becomes empty, so it fails the check below the same way a blank 2xx reply
        // does.
        val body = resp.body()?.string() ?: ""
        val code = resp.code()
        val ok = resp.isSuccessful
        if (!ok || body.isBlank()) {
            throw IllegalStateException("Guia de jogos indisponível ($code)")
        }

        // Parsear JSON
        val bodyTrimmed = body.trim()
        // Accepts either a bare array or an object carrying a "jogos" array. Unparseable JSON, or
        // an object without that key, gives null here instead of throwing.
        val matchesArray: JSONArray? = runCatching {
            if (bodyTrimmed.startsWith("[")) {
                JSONArray(bodyTrimmed)
            } else {
                JSONObject(bodyTrimmed).optJSONArray("jogos")
            }
        }.getOrNull()

        // Elements that are not objects, or whose parse throws, are skipped so that one bad match
        // does not drop the page. The resulting list, even when empty, is cached until its TTL
        // runs out.
        val matches: List<FootballMatch> = if (matchesArray == null) emptyList()
        else (0 until matchesArray.length()).mapNotNull { i ->
            runCatching { matchesArray.optJSONObject(i)?.let { parseMatch(it) } }.getOrNull()
        }

        // Guardar no cache
        cache[leagueId] = matches to System.currentTimeMillis()
        return matches
    }

    /**
     * The matches of one day page grouped by league, Brazilian leagues first, each league's
     * matches in kick-off order.
     */
    suspend fun load(key: String, xtream: XtreamRepository, force: Boolean): List<FootballLeague> {
        // A non-numeric key falls back to league 0, which has the one-hour TTL.
        val matches = fetchMatches(key.toIntOrNull() ?: 0, force)
        // groupBy keeps leagues in order of first appearance, and sortedBy is stable, so Brazilian
        // leagues move to the front and each group keeps its reply order. A league's header fields
        // come from its first match.
        return matches.groupBy { it.leagueId }.values.map { list ->
            val first = list.first()
            FootballLeague(
                id = first.leagueId,
                name = first.league,
                logo = first.leagueLogo,
                country = first.country,
                countryLogo = first.countryLogo,
                round = first.round,
                matches = list.sortedBy { it.startMillis }
            )
        }.sortedBy { if (isBrazilLeague(it.name)) 0 else 1 }
    }

    private fun isBrazilLeague(leagueName: String): Boolean {
        val n = leagueName.uppercase()
        // Matching on the uppercased name covers both the Portuguese "Bras..." spelling and the
        // English "Brazil".
        return n.contains("BRAS") || n.contains("BRAZIL")
    }

    fun parseMatch(o: JSONObject): FootballMatch {
        val timeA = o.optJSONObject("time_a")
        val timeB = o.optJSONObject("time_b")
        val liga = o.optJSONObject("ligas")
        val pais = liga?.optJSONObject("pais")
        // id and idkey each fall back on the other, so when only one is present both fields get
        // the same value.
        val canonicalMatchId = o.optStringOrEmpty("id").ifBlank { o.optStringOrEmpty("idkey") }
        val idKey = o.optStringOrEmpty("idkey").ifBlank { o.optStringOrEmpty("id") }
        val datacompleta = o.optStringOrEmpty("datacompleta")
        // Matches without a league id share the "0" group in load.
        val leagueId = liga.optStringOrEmpty("id").ifBlank { "0" }
        val leagueName = liga.optStringOrEmpty("nome")
        val leagueLogo = FootballApiClient.resolveImageUrl(liga.optStringOrEmpty("logo"), "https://static.futebolnatv.com.br/upload/leagues/")
        val countryName = pais.optStringOrEmpty("nome")
        val countryLogo = FootballApiClient.resolveImageUrl(pais.optStringOrEmpty("logo"), "https://static.futebolnatv.com.br/upload/countries/")

        return FootballMatch(
            id = canonicalMatchId,
            idkey = idKey,
            leagueId = leagueId,
            league = leagueName,
            leagueLogo = leagueLogo,
            country = countryName,
            countryLogo = countryLogo,
            round = o.optStringOrEmpty("rodada"),
            teamA = timeA.optStringOrEmpty("nome"),
            teamB = timeB.optStringOrEmpty("nome"),
            logoA = FootballApiClient.resolveImageUrl(timeA.optStringOrEmpty("logo"), "https://static.futebolnatv.com.br/upload/teams/"),
            logoB = FootballApiClient.resolveImageUrl(timeB.optStringOrEmpty("logo"), "https://static.futebolnatv.com.br/upload/teams/"),
            status = o.optStringOrEmpty("status").ifBlank { "NS" },
            timeLabel = run {
                // A parsed time is shown in the device's default time zone. Otherwise, the second
                // space-separated part is cut to five characters, so "hoje 16:00" gives "16:00"
                // and anything shorter gives an empty string.
                val millis = parseMatchDateMillis(datacompleta)
                if (millis > 0L) {
                    java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(java.util.Date(millis))
                } else {
                    val tp = datacompleta.split(" ")
                    if (tp.size > 1 && tp[1].length >= 5) tp[1].substring(0, 5) else ""
                }
            },
            startMillis = parseMatchDateMillis(datacompleta),
            scoreA = o.optStringOrEmpty("placar_time1"),
            scoreB = o.optStringOrEmpty("placar_time2"),
            channels = o.optJSONArray("canais")?.let { arr ->
                (0 until arr.length()).mapNotNull { i ->
                    val ch = arr.optJSONObject(i) ?: return@mapNotNull null
                    // The channel name prefers "nomecanal" over the nested canal name. The logo
                    // prefers the nested "foto" over the outer one.
                    val canal = ch.optJSONObject("canal")
                    val name = ch.optStringOrEmpty("nomecanal")
                        .ifBlank { canal.optStringOrEmpty("nome") }
                    // Channels with blank names or names containing "youtube" in any case are
                    // dropped.
                    if (name.isBlank() || name.contains("youtube", ignoreCase = true)) null
                    else MatchChannel(
                        name = name,
                        logo = FootballApiClient.resolveImageUrl(
                            canal.optStringOrEmpty("foto").ifBlank { ch.optStringOrEmpty("foto") },
                            "https://static.futebolnatv.com.br/upload/channel/"
                        )
                    )
                }
            } ?: emptyList()
        )
    }

    // datacompleta vem no horário de São Paulo; 0 quando vazia ou inválida
    fun parseMatchDateMillis(value: String): Long {
        if (value.isBlank()) return 0L
        return runCatching {
            // A new formatter is built on each call because SimpleDateFormat holds mutable parse
            // state. The pattern needs seconds, so a value without them fails to parse and returns
            // 0.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            format.timeZone = TimeZone.getTimeZone("America/Sao_Paulo")
            format.parse(value)?.time ?: 0L
        }.getOrDefault(0L)
    }

}

/**
 * Returns an empty string for a null receiver, a missing key, a JSON null or the literal text
 * "null". Other values are trimmed, and numbers come back as text, so an id of 123 becomes "123".
 */
fun JSONObject?.optStringOrEmpty(key: String): String {
    if (this == null || isNull(key)) return ""
    val v = optString(key).trim()
    return if (v == "null") "" else v
}
