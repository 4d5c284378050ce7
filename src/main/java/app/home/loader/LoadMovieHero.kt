/*
 * Fills the home hero panel for a movie: it cleans the title, searches TMDB, loads details of the
 * top hit, sets the text views, then loads a backdrop. Network calls run on IO and views update on
 * the caller's context; any failure is only logged.
 */
package app.home.loader

import android.util.Log
import com.pelmedor.app.iptv.model.VodStream
import com.pelmedor.app.iptv.ui.home.theme8.HomeTheme8Activity
import app.api.typeref.TmdbClient
import databinding.HomeBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadMovieHero(private val title: String, private val activity: HomeTheme8Activity, private val stream: VodStream) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        try {
            // Strips a parenthesized four-digit year so the search matches, e.g. "Heat (1995)"
            // becomes "Heat".
            val clean = Regex("\\(\\d{4}\\)").replace(title, "").trim()
            val result = withContext(Dispatchers.IO) { SearchTmdbMovie(clean).invoke() }
            // With no search hit the method returns before touching any view, leaving the previous
            // hero content.
            val item = result.results?.firstOrNull() ?: return
            val details = withContext(Dispatchers.IO) { FetchTmdbMovieDetails(item).invoke() }

            with(activity.binding) {
                titleView.text = details.title ?: title
                // Blank director, runtime or genre text shows a dash instead of an empty field.
                directorView.text = details.directorName().ifBlank { "—" }
                runtimeView.text = details.runtimeText().ifBlank { "—" }
                genreView.text = details.genreText().ifBlank { "—" }
                castView.text = HomeTheme8Activity.formatCast(details.credits?.cast)
                plotView.text = details.overview ?: ""
            }

            // Image order: non-empty TMDB backdrop, else poster URL, else the stream's own icon.
            val backdrop = details.backdropPath?.takeIf { it.isNotEmpty() }?.let { "https://image.tmdb.org/t/p/w780$it" }
                ?: TmdbClient.posterUrl(details.posterPath)
                ?: stream.streamIcon
            activity.loadBackdrop(backdrop)
        } catch (e: Exception) {
            Log.e("HomeTheme8", "loadMovieHero TMDB: ${e.message}", e)
        }
    }
}

// The names this loader gives the hero views of activity_home_theme_8.
private val HomeBinding.titleView get() = tvTitle
private val HomeBinding.directorView get() = tvDirector
private val HomeBinding.runtimeView get() = tvRuntime
private val HomeBinding.genreView get() = tvGenre
private val HomeBinding.castView get() = tvCast
private val HomeBinding.plotView get() = tvOverview
