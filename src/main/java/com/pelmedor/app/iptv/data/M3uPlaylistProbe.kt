/*
 * Checks whether a playlist URL has stopped working. It sends one GET on the IO dispatcher through
 * the shared OkHttp client and reads at most MAX_PROBE_BYTES of the body. The body is decoded with
 * the response charset, or UTF-8 if there is none. It then hands the status code and text to
 * evaluate, which applies ordered rules. A blank URL, an OutOfMemoryError or any exception,
 * including an invalid URL rejected by Request.Builder, yields false.
 */
package com.pelmedor.app.iptv.data

import android.util.Log
import com.pelmedor.app.iptv.api.ApiClient
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * Teste de validade da lista M3U:
 * - HTTP 401/403/404/410
 * - Corpo com palavras de conta expirada, banida, etc.
 * - M3U com palavra de bloqueio e sem #EXTINF
 * - Resposta que não é lista (JSON, HTML ou texto curto)
 *
 * Falha de rede não conta (assume lista ok).
 */
object M3uPlaylistProbe {

    /**
     * Only the start of the body is inspected, so markers beyond 64 KiB are never seen.
     */
    private const val MAX_PROBE_BYTES = 64 * 1024

    /**
     * Each entry is matched as a substring of the lowercased body, so "expirad" also hits longer
     * words that contain it.
     */
    private val expiredHints = listOf(
        "expired", "expirad", "disabled", "banned", "banido", "user not found",
        "account expired", "invalid username", "invalid password", "unauthorized",
        "acesso negado", "not active", "inactive", "blocked"
    )

    suspend fun isInvalidOrExpired(playlistUrl: String): Boolean {
        val url = playlistUrl.trim()
        if (url.isBlank()) return false
        return withContext(Dispatchers.IO) {
            try {
                val request = Request.Builder()
                    .url(url)
                    .get()
                    .header("User-Agent", "Dalvik/2.1.0 (Linux; U; Android 9; SM-S9180 Build/PQ3A.190705.01301014 release-keys)")
                    .header("Accept", "*/*")
                    .build()
                // use closes the response and its body even when evaluate throws.
                ApiClient.sharedHttpClient.newCall(request).execute().use { response ->
                    val code = response.code
                    val body = response.body
                    val text = if (body == null) {
                        ""
                    } else {
                        val mt = body.contentType()
                        val charset = mt?.charset() ?: Charsets.UTF_8
                        val stream = body.byteStream()
                        readLimited(stream, MAX_PROBE_BYTES, charset)
                    }
                    evaluate(code, text)
                }
            } catch (e: OutOfMemoryError) {
                Log.e("M3uProbe", "OOM no probe — tratando como não-expirado", e)
                false
            } catch (e: Exception) {
                Log.w("M3uProbe", "probe falhou (rede): ${e.message}")
                false
            }
        }
    }

    /**
     * Reads in chunks of up to 8192 bytes until the limit is reached or read returns -1 or 0. A
     * 100 KiB body stops after 8 full chunks, at 65536 bytes. The stream is always closed.
     */
    private fun readLimited(input: InputStream, maxBytes: Int, charset: Charset): String {
        val chunk = ByteArray(minOf(8192, maxBytes))
        val out = ByteArrayOutputStream(minOf(maxBytes, 16_384))
        input.use { stream ->
            var total = 0
            while (total < maxBytes) {
                val toRead = minOf(chunk.size, maxBytes - total)
                val n = stream.read(chunk, 0, toRead)
                if (n <= 0) break
                out.write(chunk, 0, n)
                total += n
            }
        }
        return out.toString(charset.name())
    }

    internal fun evaluate(httpCode: Int, body: String): Boolean {
        if (httpCode == 401 || httpCode == 410 || httpCode == 403 || httpCode == 404) return true
        // A non-2xx, non-zero code with a blank body counts as valid, so an empty 500 gives false.
        // A code of 0 skips this rule.
        if (!httpCode.toString().startsWith("2") && httpCode != 0 && body.isBlank()) {
            return false
        }
        val t = body.trim()
        // This is reached only for a 2xx, a 0, or a non-2xx code with non-blank text that trims to
        // empty.
        if (t.isEmpty()) return true // resposta sem corpo conta como inválida
        val lower = t.lowercase()
        // If the body contains "#extinf", extinfCount is at least 1. So only a body with
        // "#EXTM3U", no entries and a deny word returns true. "#EXTM3U\n#EXTINF:-1,Blocked" gives
        // false.
        if (lower.contains("#extm3u") || lower.contains("#extinf")) {
            val hasDenyWord = expiredHints.any { lower.contains(it) }
            val extinfCount = "#extinf".toRegex(RegexOption.IGNORE_CASE).findAll(t).count()
            if (hasDenyWord && extinfCount == 0) return true
            return false
        }
        if (expiredHints.any { lower.contains(it) }) return true
        // Any body that starts like JSON counts as invalid, whatever its content.
        if (lower.startsWith("{") || lower.startsWith("[")) return true
        if (lower.contains("<html") || lower.contains("<!doctype")) return true
        // Leftover plain text is invalid only when short: "OK" gives true, while a 200-character
        // page gives false.
        return t.length < 120
    }
}
