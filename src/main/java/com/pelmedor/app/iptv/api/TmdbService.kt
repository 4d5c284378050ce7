/*
 * Retrofit interface for TMDB lookups that returns decoded model objects directly, so a non-2xx
 * reply throws instead of being returned. The detail calls take an append_to_response string that
 * folds extra sub-resources into one request. Searches return one page of results at a time.
 */
package com.pelmedor.app.iptv.api

import com.pelmedor.app.iptv.model.tmdb.TmdbMovieDetails
import com.pelmedor.app.iptv.model.tmdb.TmdbPersonCredits
import com.pelmedor.app.iptv.model.tmdb.TmdbSearchResult
import com.pelmedor.app.iptv.model.tmdb.TmdbTvDetails
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TmdbService {

    @GET("movie/{id}")
    suspend fun getMovieDetails(
        @Path("id") movieId: Int,
        @Query("append_to_response") appendToResponse: String
    ): TmdbMovieDetails

    @GET("tv/{id}")
    suspend fun getTvShowDetails(
        @Path("id") tvId: Int,
        @Query("append_to_response") appendToResponse: String
    ): TmdbTvDetails

    /**
     * The default of 1 applies only when a Kotlin caller omits page; the query parameter is always
     * sent.
     */
    @GET("search/movie")
    suspend fun searchMovie(
        @Query("query") query: String,
        @Query("page") page: Int = 1
    ): TmdbSearchResult

    @GET("search/tv")
    suspend fun searchTv(
        @Query("query") query: String,
        @Query("page") page: Int = 1
    ): TmdbSearchResult

    @GET("person/{person_id}/combined_credits")
    suspend fun getPersonCombinedCredits(
        @Path("person_id") personId: Int
    ): TmdbPersonCredits
}
