package com.pelmedor.app.iptv.model.tmdb

import M3.b_2

data class TmdbMovieDetails(
    @b_2("id") val id: Int,
    @b_2("title") val title: String?,
    @b_2("overview") val overview: String?,
    @b_2("runtime") val runtime: Int?,
    @b_2("genres") val genres: List<TmdbGenre>?,
    @b_2("poster_path") val posterPath: String?,
    @b_2("backdrop_path") val backdropPath: String?,
    @b_2("credits") val credits: TmdbCredits?,
) {
    /**
     * Takes the first crew member whose job is Director; empty when credits, crew, the match or
     * its name is null.
     */
    fun directorName(): String = credits?.crew?.firstOrNull {
        it.job.equals("Director", ignoreCase = true)
    }?.name.orEmpty()

    /**
     * For example, names [Drama, null, Crime] give "Drama, Crime".
     */
    fun genreText(): String = genres?.mapNotNull { it.name }?.joinToString(", ").orEmpty()

    /**
     * For example, 135 gives "2h 15m" and 45 gives "45m"; null gives "".
     */
    fun runtimeText(): String {
        val minutes = runtime ?: return ""
        val h = minutes / 60
        val m = minutes % 60
        return if (h > 0) "${h}h ${m}m" else "${m}m"
    }
}
