package com.pelmedor.app.iptv.model.tmdb

import M3.b_2

/**
 * directorName matches job ignoring case; a null job never matches.
 */
data class TmdbCrewMember(
    @b_2("name") val name: String?,
    @b_2("job") val job: String?,
)
