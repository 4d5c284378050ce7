package com.pelmedor.app.iptv.model.tmdb

import M3.b_2

data class TmdbPersonCredits(
    @b_2("cast") val cast: List<TmdbPersonCastItem>?,
    @b_2("id") val personId: Int?
) {
    /**
     * A missing vote average sorts as 0.0, so unrated items end up among the lowest. A null cast
     * gives an empty list.
     */
    val sortedItems: List<TmdbPersonCastItem>
        get() = cast?.sortedByDescending { it.voteAverage ?: 0.0 }.orEmpty()
}
