/*
 * Searches TMDB movies by query text; callers choose the dispatcher, such as IO.
 */
package app.home.loader

import com.pelmedor.app.iptv.model.tmdb.TmdbSearchResult
import app.api.typeref.TmdbClient

class SearchTmdbMovie(private val query: String) {
    suspend operator fun invoke(): TmdbSearchResult = TmdbClient.service().searchMovie(query, 1)
}
