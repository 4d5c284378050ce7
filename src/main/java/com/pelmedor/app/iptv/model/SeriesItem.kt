package com.pelmedor.app.iptv.model

import com.google.gson.annotations.SerializedName

/**
 * A series in get_series. Every field is nullable because Gson leaves missing keys null.
 */
data class SeriesItem(
    @SerializedName("num") val num: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("series_id") val seriesId: Int?,
    @SerializedName("cover") val cover: String?,
    @SerializedName("plot") val plot: String?,
    @SerializedName("cast") val cast: String?,
    @SerializedName("genre") val genre: String?,
    @SerializedName("rating") val rating: String?,
    @SerializedName("category_id") val categoryId: String?,
    @SerializedName("last_modified") val lastModified: String?
)
