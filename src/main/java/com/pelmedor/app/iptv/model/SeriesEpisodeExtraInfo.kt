package com.pelmedor.app.iptv.model

import com.google.gson.annotations.SerializedName

/**
 * Metadados extras do episódio (plot, duration, rating).
 */
data class SeriesEpisodeExtraInfo(
    @SerializedName("movie_image") val movieImage: String?,
    @SerializedName("plot") val plot: String?,
    @SerializedName("duration_secs") val durationSecs: Int?,
    @SerializedName("duration") val duration: String?,
    @SerializedName("rating") val rating: Double?,
    @SerializedName("name") val name: String?,
    @SerializedName("cover_big") val coverBig: String?,
)
