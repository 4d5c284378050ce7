package com.pelmedor.app.iptv.model.tmdb

import M3.b_2

data class TmdbPersonCastItem(
    @b_2("id") val id: Int,
    @b_2("title") val title: String?,
    @b_2("name") val name: String?,
    @b_2("media_type") val mediaType: String?,
    @b_2("character") val character: String?,
    @b_2("poster_path") val posterPath: String?,
    @b_2("vote_average") val voteAverage: Double?,
    @b_2("release_date") val releaseDate: String?,
    @b_2("first_air_date") val firstAirDate: String?,
    @b_2("overview") val overview: String?,
) {
    /**
     * title wins over name; empty when both are null.
     */
    val displayTitle: String get() = title ?: name ?: ""
    val isMovie: Boolean get() = mediaType == "movie"
    /**
     * Any mediaType other than "movie", including null, counts as SÉRIE.
     */
    val mediaTypeLabel: String get() = if (isMovie) "FILME" else "SÉRIE"
    /**
     * Null or non-positive votes give "". The decimal separator follows the default locale, so
     * 7.46 gives "7.5" or "7,5".
     */
    val ratingFormatted: String get() = if ((voteAverage ?: 0.0) > 0.0) String.format("%.1f", voteAverage) else ""
    /**
     * A non-null releaseDate wins over firstAirDate, even if it is short; "2019-05-01" gives
     * "2019".
     */
    val year: String get() = (releaseDate ?: firstAirDate ?: "").takeIf { it.length >= 4 }?.take(4) ?: ""
}
