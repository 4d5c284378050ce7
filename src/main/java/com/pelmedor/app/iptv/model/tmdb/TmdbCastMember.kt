package com.pelmedor.app.iptv.model.tmdb

import M3.b_2

/**
 * Only id is non-null; every other field may be absent.
 */
data class TmdbCastMember(
    @b_2("id") val id: Int,
    @b_2("name") val name: String?,
    @b_2("character") val character: String?,
    @b_2("profile_path") val profilePath: String?,
    @b_2("order") val order: Int?,
)
