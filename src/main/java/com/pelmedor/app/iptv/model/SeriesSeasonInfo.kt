package com.pelmedor.app.iptv.model

import com.google.gson.annotations.SerializedName

/**
 * Uma temporada da série.
 */
data class SeriesSeasonInfo(
    @SerializedName("season_number") val seasonNumber: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("episode_count") val episodeCount: Int?,
    @SerializedName("cover") val cover: String?
)
