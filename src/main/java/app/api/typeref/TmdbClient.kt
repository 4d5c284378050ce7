package app.api.typeref

import com.pelmedor.app.iptv.api.ApiClient
import com.pelmedor.app.iptv.api.TmdbService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * TMDB client. The API base can be overridden with the pelmedor.tmdb.url system property.
 */
object TmdbClient {

    private val BASE_URL: String = System.getProperty("pelmedor.tmdb.url", "https://api.themoviedb.org/3/")

    private const val POSTER_BASE_URL = "https://image.tmdb.org/t/p/w780"
    private const val CARD_BASE_URL = "https://image.tmdb.org/t/p/w185"

    private val tmdbService: TmdbService by lazy {
        Retrofit.Builder()
            .baseUrl(if (BASE_URL.endsWith("/")) BASE_URL else "$BASE_URL/")
            .client(ApiClient.sharedHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TmdbService::class.java)
    }

    fun service(): TmdbService = tmdbService

    fun getService(): TmdbService = tmdbService

    /** Large poster, used where a backdrop is missing; null without a path. */
    fun posterUrl(path: String?): String? =
        path?.takeIf { it.isNotBlank() }?.let { POSTER_BASE_URL + it }

    /** Small poster for list cards; null without a path. */
    @JvmStatic
    fun buildImageUrl(path: String?): String? =
        path?.takeIf { it.isNotBlank() }?.let { CARD_BASE_URL + it }
}
