/*
 * Fetches TMDB TV show details for a search hit's id, passing "credits" so credits arrive
 * alongside.
 */
package app.home.loader

import com.pelmedor.app.iptv.model.tmdb.TmdbSearchItem
import com.pelmedor.app.iptv.model.tmdb.TmdbTvDetails
import app.api.typeref.TmdbClient

class FetchTmdbTvDetails(private val item: TmdbSearchItem) {
    suspend operator fun invoke(): TmdbTvDetails = TmdbClient.service().getTvShowDetails(item.id, "credits")
}
