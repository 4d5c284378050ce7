/*
 * Gson-mapped filmography credit for a movie or series, with computed display title, type label,
 * rating and year.
 */
package com.pelmedor.app.iptv.model.tmdb

import com.google.gson.annotations.SerializedName

data class TmdbPersonCastItem(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("media_type") val mediaType: String?,
    @SerializedName("character") val character: String?,
    @SerializedName("poster_path") val posterPath: String?,
    @SerializedName("vote_average") val voteAverage: Double?,
    @SerializedName("release_date") val releaseDate: String?,
    @SerializedName("first_air_date") val firstAirDate: String?,
    @SerializedName("overview") val overview: String?,
) {
    val displayTitle: String get() = title ?: name ?: ""
    val isMovie: Boolean get() = mediaType == "movie"
    /**
     * Any other media type, even null, gets SÉRIE.
     */
    val mediaTypeLabel: String get() = if (isMovie) "FILME" else "SÉRIE"
    /**
     * Null or zero ratings give empty; otherwise one decimal, in the default locale's format.
     */
    val ratingFormatted: String get() = if ((voteAverage ?: 0.0) > 0.0) String.format("%.1f", voteAverage) else ""
    /**
     * Four-character year from the release date, else the first air date; shorter values give
     * empty.
     */
    val year: String get() = (releaseDate ?: firstAirDate ?: "").takeIf { it.length >= 4 }?.take(4) ?: ""
}
