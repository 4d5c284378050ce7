/*
 * Gson-mapped movie details with helpers that render nullable crew, genres and runtime as text,
 * empty when the data is missing.
 */
package com.pelmedor.app.iptv.model.tmdb

import com.google.gson.annotations.SerializedName

data class TmdbMovieDetails(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String?,
    @SerializedName("overview") val overview: String?,
    @SerializedName("runtime") val runtime: Int?,
    @SerializedName("genres") val genres: List<TmdbGenre>?,
    @SerializedName("poster_path") val posterPath: String?,
    @SerializedName("backdrop_path") val backdropPath: String?,
    @SerializedName("credits") val credits: TmdbCredits?,
) {
    /**
     * Picks the first crew member whose job equals Director, ignoring case; no match or a null
     * name gives empty.
     */
    fun directorName(): String = credits?.crew?.firstOrNull {
        it.job.equals("Director", ignoreCase = true)
    }?.name.orEmpty()

    fun genreText(): String = genres?.mapNotNull { it.name }?.joinToString(", ").orEmpty()

    fun runtimeText(): String {
        val minutes = runtime ?: return ""
        val h = minutes / 60
        val m = minutes % 60
        // 135 minutes gives 2h 15m; 45 gives just 45m.
        return if (h > 0) "${h}h ${m}m" else "${m}m"
    }
}
