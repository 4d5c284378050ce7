package com.pelmedor.app.iptv.model.tmdb

import M3.b_2

data class TmdbSearchItem(
    @b_2("id") val id: Int,
    @b_2("title") val title: String?,
    @b_2("name") val name: String?,
    @b_2("poster_path") val posterPath: String?,
    @b_2("backdrop_path") val backdropPath: String?,
    @b_2("overview") val overview: String?,
    @b_2("vote_average") val voteAverage: Double?,
    @b_2("release_date") val releaseDate: String?,
    @b_2("first_air_date") val firstAirDate: String?
) {
    /**
     * Falls back to name only when title is null; an empty title is kept. Both null gives "".
     */
    val displayTitle: String
        get() = title ?: name.orEmpty()

}
