/*
 * Chooses a ServerStatus from up to three sources, in priority order. Blaze plan details are used
 * when a key is given and the fetch returns a plan. Next comes the Xtream auth response when
 * present. Last, probing the M3U URL can give only EXPIRED or UNKNOWN. findByName separately looks
 * up a SectionType by display name or keyword.
 */
package app.auth

import android.util.Log

import com.pelmedor.app.iptv.model.XtreamAuthResponse

import java.util.Date

object PlaylistExpiryChecker {

    suspend fun checkExpiry(
        auth: XtreamAuthResponse?,
        blazeApiKey: String?,
        m3uUrl: String?
    ): ServerStatus {
        if (!blazeApiKey.isNullOrBlank()) {
            val blazePlan = BlazePlanParser.fetchPlanDetails(blazeApiKey)
            if (blazePlan != null) {
                Log.d("PlaylistExpiry", "Blaze expires_at=${blazePlan.expiresAtRaw} expired=${blazePlan.isExpired}")
                return if (blazePlan.isExpired) ServerStatus.EXPIRED else ServerStatus.VALID
            }
        }

        if (auth != null) {
            return if (isExpired(auth)) ServerStatus.EXPIRED else ServerStatus.VALID
        }

        val url = m3uUrl?.trim().orEmpty()
        if (url.isBlank()) return ServerStatus.UNKNOWN

        val looksExpired = PlaylistResponseUtils.isLikelyExpiredOrInvalidM3u(url)
        return if (looksExpired) {
            Log.d("PlaylistExpiry", "M3U probe indicou lista inválida/expirada")
            ServerStatus.EXPIRED
        } else {
            ServerStatus.UNKNOWN
        }
    }

    fun isExpired(auth: XtreamAuthResponse?): Boolean {
        val userInfo = auth?.userInfo ?: return false

        val statusNorm = userInfo.status?.trim().orEmpty()
        // Any non-empty status other than "Active" counts as expired, for example "Disabled",
        // whatever the expiry date says.
        if (statusNorm.isNotEmpty() && !statusNorm.equals("Active", ignoreCase = true)) {
            return true
        }

        val expStr = userInfo.expDate?.trim().orEmpty()
        if (expStr.isBlank()) return false

        // exp_date is read as Unix seconds. A missing or non-numeric value counts as not expired.
        val expSeconds = expStr.toLongOrNull() ?: return false
        return Date(expSeconds * 1000).before(Date())
    }

    fun findByName(name: String): SectionType? {
        val q = name.trim()
        if (q.isEmpty()) return null

        // Display names are tried before keywords, and in each pass the first entry in enum order
        // wins, ignoring case.
        SectionType.entries.firstOrNull { it.displayName.equals(q, ignoreCase = true) }?.let { return it }
        SectionType.entries.firstOrNull { it.categoryKeywords.any { k -> k.equals(q, ignoreCase = true) } }?.let { return it }

        return null
    }
}
