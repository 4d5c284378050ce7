package app.fcm

import android.content.Context
import app.auth.M3URepo
import logging.AppLog

/**
 * Envia o token FCM deste aparelho ao painel; o app o inicia ao abrir e após o login de uma playlist.
 */
class FcmSyncTokenTask(private val context: Context) {
    suspend fun run() = syncToken(null, context.applicationContext)
}

/** O token FCM desta instalação (ver FcmTokenStandIn). */
private fun fetchFcmToken(appContext: Context): String? = FcmTokenStandIn.getToken(appContext)

/**
 * Garante que o token FCM chegue ao servidor. Sem token informado, busca o atual;
 * falhas só ficam registradas no log.
 */
private suspend fun syncToken(token: String?, appContext: Context) {
    try {
        // Only a null token triggers a fetch; a blank one is dropped below, not refetched.
        val resolvedToken = token ?: fetchFcmToken(appContext)
        if (resolvedToken != null && !resolvedToken.isBlank()) {
            M3URepo(appContext).registerFcmToken(resolvedToken)
        }
    } catch (e: Exception) {
        AppLog.logMessage("syncToken falhou: ", e.message, "FCM")
    }
}
