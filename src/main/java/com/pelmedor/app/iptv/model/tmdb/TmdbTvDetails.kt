package com.pelmedor.app.iptv.model.tmdb

import M3.b_2
import X4.r_2

data class TmdbTvDetails(
    @b_2("id") val id: Int,
    @b_2("name") val name: String?,
    @b_2("overview") val overview: String?,
    @b_2("episode_run_time") val episodeRunTime: List<Int>?,
    @b_2("genres") val genres: List<TmdbGenre>?,
    @b_2("poster_path") val posterPath: String?,
    @b_2("backdrop_path") val backdropPath: String?,
    @b_2("credits") val credits: TmdbCredits?
) {
    fun directorName(): String {
        val crew = credits?.crew ?: return ""
        // List order decides: the first crew entry passing either check wins, whether Director or
        // Creator. No match or no credits gives "".
        return crew.firstOrNull { r_2.Z(it.job, "Director") || r_2.Z(it.job, "Creator") }?.name ?: ""
    }

    fun genreText(): String {
        return genres?.mapNotNull { it.name }?.joinToString(", ").orEmpty()
    }

    fun runtimeText(): String {
        // Only the first run time counts, so [45, 50] gives "45min"; null or empty gives "".
        val first = episodeRunTime?.firstOrNull() ?: return ""
        return "${first}min"
    }
}
