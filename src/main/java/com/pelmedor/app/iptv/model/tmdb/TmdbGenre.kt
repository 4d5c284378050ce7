/*
 * Genre entry whose name, when null, genreText skips rather than joins.
 */
package com.pelmedor.app.iptv.model.tmdb

import com.google.gson.annotations.SerializedName

data class TmdbGenre(
    @SerializedName("name") val name: String?,
)
