package com.pelmedor.app.iptv.model

import com.google.gson.annotations.SerializedName

/**
 * Reply of get_vod_info: the details and the stream they belong to.
 */
data class VodInfo(
    @SerializedName("info") val info: VodInfoData?,
    @SerializedName("movie_data") val movieData: VodStream?
)
