/*
 * Gson model of series details, with helpers that turn nullable credits, genres and run times into
 * display strings, each giving an empty string when its data is absent.
 */
package com.pelmedor.app.iptv.model.tmdb

import com.google.gson.annotations.SerializedName

data class TmdbTvDetails(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("overview") val overview: String?,
    @SerializedName("episode_run_time") val episodeRunTime: List<Int>?,
    @SerializedName("genres") val genres: List<TmdbGenre>?,
    @SerializedName("poster_path") val posterPath: String?,
    @SerializedName("backdrop_path") val backdropPath: String?,
    @SerializedName("credits") val credits: TmdbCredits?
) {
    fun directorName(): String {
        val crew = credits?.crew ?: return ""
        // Takes the first crew member in list order whose job is Director or Creator, ignoring
        // case.
        return crew.firstOrNull { it.job.equals("Director", ignoreCase = true) || it.job.equals("Creator", ignoreCase = true) }?.name ?: ""
    }

    fun genreText(): String {
        return genres?.mapNotNull { it.name }?.joinToString(", ").orEmpty()
    }

    fun runtimeText(): String {
        val first = episodeRunTime?.firstOrNull() ?: return ""
        // Uses only the first run time, so [45, 50] gives "45min".
        return "${first}min"
    }
}
