package app.auth

import app.api.typeref.ApiClients

/**
 * Ação de autenticação Xtream.
 * Cria XtreamService para o servidor e tenta autenticar.
 */
class XtreamAuthAction(
    private val credentials: ParsedPlaylistCredentials,
) {
    /**
     * Returns the raw Response, so checking the HTTP status and body is left to the caller.
     */
    suspend operator fun invoke(): retrofit2.Response<com.pelmedor.app.iptv.model.XtreamAuthResponse> {
        val svc = ApiClients.createXtreamService(credentials.serverUrl)
        return svc.authenticate(credentials.username, credentials.password)
    }
}
