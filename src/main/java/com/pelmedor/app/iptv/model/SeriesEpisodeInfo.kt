package com.pelmedor.app.iptv.model

import com.google.gson.annotations.SerializedName

/**
 * Episódio individual dentro de uma temporada.
 */
data class SeriesEpisodeInfo(
    @SerializedName("id") val id: String?,
    @SerializedName("episode_num") val episodeNum: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("container_extension") val containerExtension: String?,
    @SerializedName("info") val info: SeriesEpisodeExtraInfo?,
    @SerializedName("custom_sid") val customSid: String?,
    @SerializedName("added") val added: String?,
    @SerializedName("season") val season: Int?,
    @SerializedName("direct_source") val directSource: String?,
)
