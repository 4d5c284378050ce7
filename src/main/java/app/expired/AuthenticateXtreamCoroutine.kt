package app.expired

import com.pelmedor.app.iptv.api.ApiClient
import com.pelmedor.app.iptv.model.XtreamAuthResponse

/**
 * Authenticates against the Xtream server. Returns null on any failure.
 *
 * @param server The main server URL to check against.
 * @param username The playlist's username.
 * @param password The playlist's password.
 */
private suspend fun authenticateXtream(server: String, username: String, password: String): XtreamAuthResponse? {
    // A bad server URL and a failed call both yield null instead of throwing.
    return try {
        val xtreamService = ApiClient.createXtreamService(server)
        xtreamService.authenticate(username, password)
    } catch (_: Exception) {
        null
    }
}
