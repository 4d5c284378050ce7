/*
 * Gson model of a search response, where results and totalResults may both be null.
 */
package com.pelmedor.app.iptv.model.tmdb

import com.google.gson.annotations.SerializedName

data class TmdbSearchResult(
    @SerializedName("results") val results: List<TmdbSearchItem>?,
    @SerializedName("total_results") val totalResults: Int?
)
