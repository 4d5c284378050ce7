/*
 * Fetches TMDB movie details for a search hit's id, passing "credits" so cast data comes back with
 * them.
 */
package app.home.loader

import com.pelmedor.app.iptv.model.tmdb.TmdbSearchItem
import com.pelmedor.app.iptv.model.tmdb.TmdbMovieDetails
import app.api.typeref.TmdbClient

class FetchTmdbMovieDetails(private val item: TmdbSearchItem) {
    suspend operator fun invoke(): TmdbMovieDetails = TmdbClient.service().getMovieDetails(item.id, "credits")
}
