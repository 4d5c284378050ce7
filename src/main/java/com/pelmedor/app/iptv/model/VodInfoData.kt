package com.pelmedor.app.iptv.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable; panels leave out whatever they do not know.
 */
data class VodInfoData(
    @SerializedName("name") val name: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("plot") val plot: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("genre") val genre: String?,
    @SerializedName("duration") val duration: String?,
    @SerializedName("duration_secs") val durationSecs: Int?,
    @SerializedName("rating") val rating: String?,
    @SerializedName("releasedate") val releaseDate: String?,
    @SerializedName("cast") val cast: String?,
    @SerializedName("director") val director: String?,
    @SerializedName("backdrop_path") val backdropPath: List<String>?,
    @SerializedName("movie_image") val movieImage: String?,
    @SerializedName("cover_big") val coverBig: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("video") val videoInfo: Map<String, Any?>?
)
