/*
 * Gson model of one search hit, carrying both title/release_date and name/first_air_date fields,
 * either of which may be absent.
 */
package com.pelmedor.app.iptv.model.tmdb

import com.google.gson.annotations.SerializedName

data class TmdbSearchItem(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("poster_path") val posterPath: String?,
    @SerializedName("backdrop_path") val backdropPath: String?,
    @SerializedName("overview") val overview: String?,
    @SerializedName("vote_average") val voteAverage: Double?,
    @SerializedName("release_date") val releaseDate: String?,
    @SerializedName("first_air_date") val firstAirDate: String?
) {
    /**
     * Prefers title, falls back to name, and gives an empty string when both are null.
     */
    val displayTitle: String
        get() = title ?: name.orEmpty()

}
