/*
 * Gson-mapped cast entry; only id is non-null, so name, character, profile path and order may be
 * absent.
 */
package com.pelmedor.app.iptv.model.tmdb

import com.google.gson.annotations.SerializedName

data class TmdbCastMember(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("character") val character: String?,
    @SerializedName("profile_path") val profilePath: String?,
    @SerializedName("order") val order: Int?,
)
