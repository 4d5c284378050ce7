/*
 * Searches TMDB TV shows by query text; callers choose the dispatcher it runs on.
 */
package app.home.loader

import com.pelmedor.app.iptv.model.tmdb.TmdbSearchResult
import app.api.typeref.TmdbClient

class SearchTmdbTv(private val query: String) {
    suspend operator fun invoke(): TmdbSearchResult = TmdbClient.service().searchTv(query, 1)
}
