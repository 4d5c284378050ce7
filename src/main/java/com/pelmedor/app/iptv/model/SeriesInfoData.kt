package com.pelmedor.app.iptv.model

import com.google.gson.annotations.SerializedName

/**
 * Dados gerais da série em get_series_info.
 */
data class SeriesInfoData(
    @SerializedName("name") val name: String?,
    @SerializedName("plot") val plot: String?,
    @SerializedName("cast") val cast: String?,
    @SerializedName("cover") val cover: String?,
    @SerializedName("backdrop_path") val backdropPath: List<String>?
)
