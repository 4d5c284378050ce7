package app.auth

import com.pelmedor.app.iptv.api.ApiClient

/**
 * Ação de autenticação Xtream.
 * Cria XtreamService para o servidor e tenta autenticar.
 */
class XtreamAuthAction(
    private val credentials: ParsedPlaylistCredentials,
) {
    /**
     * A reply other than 2xx throws, so the caller gets the parsed reply or an exception.
     */
    suspend operator fun invoke(): com.pelmedor.app.iptv.model.XtreamAuthResponse {
        val svc = ApiClient.createXtreamService(credentials.serverUrl)
        return svc.authenticate(credentials.username, credentials.password)
    }
}
