/*
 * Fetches a plan's expiry from the checkout plan-details endpoint and parses it into
 * BlazePlanDetails. fetch turns the payment link into the endpoint URL, runs a blocking GET on the
 * IO dispatcher through the shared HTTP client, and hands a non-blank body to parse. Every
 * failure, from an unsupported link to HTTP errors, exceptions or an unreadable date, yields null
 * and only logs a warning.
 */
package com.pelmedor.app.iptv.data

import android.util.Log
import com.pelmedor.app.iptv.api.ApiClient
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject

object BlazePlanDetailsClient {

    private val zoneSaoPaulo = TimeZone.getTimeZone("America/Sao_Paulo")

    /**
     * These patterns are read as São Paulo time and tried in order, after the UTC form.
     */
    private val localPatterns = listOf(
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd'T'HH:mm:ss.SSS",
        "yyyy-MM-dd HH:mm:ss"
    )

    suspend fun fetch(paymentLink: String?): BlazePlanDetails? {
        val url = BlazeCheckoutUrl.toPlanDetailsUrl(paymentLink) ?: return null
        return withContext(Dispatchers.IO) {
            try {
                val request = Request.Builder()
                    .url(url)
                    .get()
                    .header("Accept", "application/json")
                    .header("User-Agent", "Dalvik/2.1.0 (Linux; U; Android 9; SM-S9180 Build/PQ3A.190705.01301014 release-keys)")
                    .build()
                // use closes the response on every path.
                ApiClient.sharedHttpClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        Log.w("BlazePlan", "plan-details HTTP ${response.code} url=$url")
                        null
                    } else {
                        val body = response.body?.string().orEmpty()
                        if (body.isBlank()) null else parse(body)
                    }
                }
            } catch (e: Exception) {
                Log.w("BlazePlan", "plan-details falhou: ${e.message}")
                null
            }
        }
    }

    internal fun parse(jsonBody: String): BlazePlanDetails? {
        return try {
            val root = JSONObject(jsonBody)
            // Fields are read from a nested data object when present, otherwise from the root.
            val data = root.optJSONObject("data") ?: root
            val expiresRaw = data.optString("expires_at").trim()
            // optString yields the text "null" for a JSON null, so that text is rejected along
            // with blank.
            if (expiresRaw.isBlank() || expiresRaw.equals("null", ignoreCase = true)) {
                return null
            }
            val expiresAt = parseExpiresAt(expiresRaw) ?: return null
            BlazePlanDetails(
                expiresAtRaw = expiresRaw,
                expiresAt = expiresAt,
                username = data.optString("username").takeIf { it.isNotBlank() && it != "null" },
                packageName = data.optString("package_name").takeIf { it.isNotBlank() && it != "null" }
            )
        } catch (e: Exception) {
            Log.w("BlazePlan", "parse falhou: ${e.message}")
            null
        }
    }

    private fun parseExpiresAt(raw: String): Date? {
        val trimmed = raw.trim()
        // Numbers below 10^12 are taken as seconds and others as milliseconds; for example,
        // 1700000000 becomes 1700000000000 ms.
        trimmed.toLongOrNull()?.let { epoch ->
            return Date(if (epoch < 1_000_000_000_000L) epoch * 1000 else epoch)
        }

        // A trailing Z is parsed as UTC with a fixed pattern; a parse failure falls through to the
        // local patterns.
        if (trimmed.endsWith("Z", ignoreCase = true)) {
            try {
                val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
                iso.parse(trimmed)?.let { return it }
            } catch (_: Exception) {
            }
        }

        for (pattern in localPatterns) {
            try {
                val sdf = SimpleDateFormat(pattern, Locale.US).apply {
                    timeZone = zoneSaoPaulo
                    // Strict parsing rejects out-of-range fields such as month 13 instead of
                    // rolling them over.
                    isLenient = false
                }
                sdf.parse(trimmed)?.let { return it }
            } catch (_: Exception) {
            }
        }

        return null
    }
}
