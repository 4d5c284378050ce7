/*
 * Groups the cast and crew lists parsed by Gson; either list may be null.
 */
package com.pelmedor.app.iptv.model.tmdb

import com.google.gson.annotations.SerializedName

data class TmdbCredits(
    @SerializedName("cast") val cast: List<TmdbCastMember>?,
    @SerializedName("crew") val crew: List<TmdbCrewMember>?,
)
