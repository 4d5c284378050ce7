package com.pelmedor.app.iptv.model

import com.google.gson.annotations.SerializedName

/**
 * Informações completas de uma série.
 * Contém temporadas, dados da série e episódios agrupados por chave.
 */
data class SeriesInfo(
    @SerializedName("seasons") val seasons: List<SeriesSeasonInfo>?,
    @SerializedName("info") val info: SeriesInfoData?,
    @SerializedName("episodes") val episodes: Map<String, List<SeriesEpisodeInfo>>?,
)
