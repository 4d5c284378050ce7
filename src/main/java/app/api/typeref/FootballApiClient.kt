package app.api.typeref

import com.pelmedor.app.iptv.api.ApiClient
import com.pelmedor.app.iptv.api.FootballService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Games-guide client. The API base can be overridden with the pelmedor.football.url system
 * property.
 */
object FootballApiClient {

    private val BASE_URL: String = System.getProperty("pelmedor.football.url", "https://football.example/")

    val footballApi: Lazy<FootballService> = lazy {
        Retrofit.Builder()
            .baseUrl(if (BASE_URL.endsWith("/")) BASE_URL else "$BASE_URL/")
            .client(ApiClient.sharedHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(FootballService::class.java)
    }

    /**
     * A full URL is kept; a bare file name or path is put under base. Blank gives "".
     */
    @JvmStatic
    fun resolveImageUrl(path: String?, base: String): String {
        val p = path?.trim().orEmpty()
        return when {
            p.isEmpty() -> ""
            p.startsWith("http://") || p.startsWith("https://") -> p
            p.startsWith("//") -> "https:$p"
            else -> base + p.removePrefix("/")
        }
    }
}
