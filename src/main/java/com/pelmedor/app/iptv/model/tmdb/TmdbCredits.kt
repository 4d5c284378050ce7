package com.pelmedor.app.iptv.model.tmdb

import M3.b_2

/**
 * Either list may be null, so callers must treat null like empty.
 */
data class TmdbCredits(
    @b_2("cast") val cast: List<TmdbCastMember>?,
    @b_2("crew") val crew: List<TmdbCrewMember>?,
)
