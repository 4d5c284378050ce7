package com.pelmedor.app.iptv.data

import android.util.Log
import com.pelmedor.app.iptv.model.XtreamAuthResponse
import com.pelmedor.app.iptv.model.XtreamUserInfo
import java.util.Date

/**
 * Valida se o plano / lista IPTV está expirado.
 *
 * Ordem: 1) API Blaze (quando há {@code paymentLink}); 2) Xtream (auth); 3) probe M3U
 * ({@link M3uPlaylistProbe}).
 */
object PlaylistExpiryChecker {

    /** Resultado após combinar API Blaze (se houver), resposta Xtream e probe M3U. */
    enum class Verdict {
        VALID,
        EXPIRED,
        /** Não foi possível concluir. */
        UNKNOWN
    }

    fun isExpired(auth: XtreamAuthResponse?): Boolean {
        return isExpired(auth?.userInfo)
    }

    fun isExpired(userInfo: XtreamUserInfo?): Boolean {
        // Missing user info counts as not expired rather than expired.
        if (userInfo == null) return false

        val status = userInfo.status?.trim().orEmpty()
        // Any non-blank status other than "Active" (any case) means expired, before the date is
        // looked at.
        if (
            status.isNotEmpty() &&
            !status.equals("Active", ignoreCase = true)
        ) {
            return true
        }

        val expDate = userInfo.expDate?.trim().orEmpty()
        if (expDate.isBlank()) return false

        // expDate is read as Unix seconds, e.g. "1700000000" becomes 1700000000000 ms. Non-numeric
        // values count as not expired.
        val expSeconds = expDate.toLongOrNull() ?: return false
        return Date(expSeconds * 1000).before(Date())
    }

    fun isActive(auth: XtreamAuthResponse?): Boolean {
        return !isExpired(auth)
    }

    /**
     * Sem dados de conta Xtream a sessão veio de uma lista M3U simples, cujo vencimento só o
     * probe M3U informa.
     */
    @JvmStatic
    fun isM3uSession(auth: XtreamAuthResponse?): Boolean = auth?.userInfo == null

    /**
     * Usa a URL M3U como último recurso quando não há resposta Xtream.
     * Se {@code paymentLink} não for vazio, consulta a API Blaze primeiro.
     */
    suspend fun resolveVerdict(
        auth: XtreamAuthResponse?,
        paymentLink: String?,
        playlistUrl: String?
    ): Verdict {
        val blaze = if (!paymentLink.isNullOrBlank()) {
            BlazePlanDetailsClient.fetch(paymentLink)
        } else {
            null
        }
        // A Blaze result decides alone; Xtream and the probe are only used when the fetch returns
        // null.
        if (blaze != null) {
            Log.d(
                "PlaylistExpiry",
                "Blaze expires_at=${blaze.expiresAtRaw} expired=${blaze.isExpired}"
            )
            return if (blaze.isExpired) Verdict.EXPIRED else Verdict.VALID
        }

        // With an auth response the verdict is never UNKNOWN.
        if (auth != null && isExpired(auth)) return Verdict.EXPIRED
        if (auth != null) return Verdict.VALID

        val url = playlistUrl?.trim().orEmpty()
        if (url.isBlank()) return Verdict.UNKNOWN

        // The probe can only prove expiry; a passing probe still gives UNKNOWN.
        if (M3uPlaylistProbe.isInvalidOrExpired(url)) {
            Log.d("PlaylistExpiry", "M3U probe indicou lista inválida/expirada")
            return Verdict.EXPIRED
        }

        return Verdict.UNKNOWN
    }
}
