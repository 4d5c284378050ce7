/*
 * Gson model for a person's cast credits.
 */
package com.pelmedor.app.iptv.model.tmdb

import com.google.gson.annotations.SerializedName

data class TmdbPersonCredits(
    @SerializedName("cast") val cast: List<TmdbPersonCastItem>?,
    @SerializedName("id") val personId: Int?
) {
    /**
     * Highest voteAverage comes first, missing ratings count as 0.0, and a null cast gives an
     * empty list.
     */
    val sortedItems: List<TmdbPersonCastItem>
        get() = cast?.sortedByDescending { it.voteAverage ?: 0.0 }.orEmpty()
}
