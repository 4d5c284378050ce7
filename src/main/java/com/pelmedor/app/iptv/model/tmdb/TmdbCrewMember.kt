/*
 * Crew entry with nullable name and job, which directorName scans for directors.
 */
package com.pelmedor.app.iptv.model.tmdb

import com.google.gson.annotations.SerializedName

data class TmdbCrewMember(
    @SerializedName("name") val name: String?,
    @SerializedName("job") val job: String?,
)
