/*
 * Fills the series hero panel from TMDB: it strips a year from the IPTV name, searches TV shows,
 * takes the first match, fetches its details on the IO dispatcher, then writes title, director,
 * runtime, genre, cast and overview into the binding and loads a hero image.
 */
package app.home.loader

import androidx.lifecycle.lifecycleScope
import app.api.typeref.TmdbClient
import com.pelmedor.app.iptv.model.SeriesItem
import com.pelmedor.app.iptv.ui.home.theme8.HomeTheme8Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// ── Carrega hero da série via TMDB (nome do IPTV) ──

fun HomeTheme8Activity.loadSeriesHero(
    name: String,
    item: SeriesItem
) {
    lifecycleScope.launch {
        try {
            // remove o ano entre parênteses, ex.: "(2019)"
            val cleanName = name.replace(Regex("""\(\d{4}\)"""), "").trim()

            val searchResult = withContext(Dispatchers.IO) {
                SearchTmdbTv(cleanName)()
            }
            // With no search match the coroutine ends and the views keep their earlier content.
            val tmdbItem = searchResult.results?.firstOrNull() ?: return@launch

            val details = withContext(Dispatchers.IO) {
                FetchTmdbTvDetails(tmdbItem)()
            }

            binding.tvTitle.text = details.name ?: name
            val director = details.directorName()
            // Blank director, runtime and genre values are shown as a dash.
            binding.tvDirector.text = director.ifBlank { "—" }
            val runtime = details.runtimeText()
            binding.tvRuntime.text = runtime.ifBlank { "—" }
            val genre = details.genreText()
            binding.tvGenre.text = genre.ifBlank { "—" }
            binding.tvCast.text = HomeTheme8Activity.formatCast(details.credits?.cast)
            binding.tvOverview.text = details.overview ?: ""

            // The image falls back in order: a non-empty backdrop path at width 780, then the
            // poster URL from TmdbClient, then the IPTV item's cover.
            val heroUrl = details.backdropPath?.takeIf { it.isNotEmpty() }?.let { "https://image.tmdb.org/t/p/w780$it" }
                ?: TmdbClient.posterUrl(details.posterPath)
                ?: item.cover

            loadBackdrop(heroUrl)
        } catch (e: Exception) {
            // Network and parsing errors are only logged, so the hero keeps whatever it already
            // showed.
            android.util.Log.e("HomeTheme8", "loadSeriesHero TMDB: ${e.message}", e)
        }
    }
}
