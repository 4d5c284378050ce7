/*
 * Talks to the M3U panel backend for this device and turns its replies into app models, stored
 * preferences or plain values. Requests identify the device by a MAC address: the first usable
 * hardware MAC of a preferred interface, or else a stable MAC hashed from the Android id and
 * package name. That MAC appears as 12 lowercase hex digits in header ids, in colon form in
 * queries, and as Base64 inside request bodies. The DNS, register and licence bodies are JSON
 * objects whose "data" field holds MacEncoder output, and encoded replies are read back with
 * MacEncoder.decodeResponse. Many fetchers catch errors and fall back to null, empty or default
 * values, while the rest let network and parse errors reach the caller.
 */
package app.auth

import android.content.Context
import android.provider.Settings
import app.messaging.PrefsStore
import com.pelmedor.app.iptv.api.ApiClient
import com.pelmedor.app.iptv.api.M3UAppService
import com.pelmedor.app.iptv.api.MacEncoder
import com.pelmedor.app.iptv.data.AppUpdateInfo
import com.pelmedor.app.iptv.data.DnsServer
import com.pelmedor.app.iptv.data.GuimPlaylistUrl
import com.pelmedor.app.iptv.data.HomeButtonStyle
import com.pelmedor.app.iptv.data.HomeIconSize
import com.pelmedor.app.iptv.data.HomeTitlesConfig
import com.pelmedor.app.iptv.data.LicenseStatus
import com.pelmedor.app.iptv.data.PlaylistRenewalInfo
import com.pelmedor.app.iptv.data.SessionManager
import com.pelmedor.app.iptv.data.ThemeManager
import java.net.NetworkInterface
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.TimeZone
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Comunicação com o backend M3U.
 * Endpoints: lista de DNS, registro, licença, layout, ícones, banners e atualização.
 */
class M3URepo(@JvmField val context: Context) {

    /**
     * Constants sent with requests: APP_KEY_DEV and APP_ID go into the encoded bodies of the DNS,
     * register and licence calls, and APP_VERSION goes only into the licence body.
     */
    companion object {
        const val APP_KEY_DEV = "YOUR_APP_KEY_DEV"
        const val APP_ID = 11
        const val APP_VERSION = "5.0"
        /**
         * Expiry text is read in this zone, so an expiry day lasts until 23:59:59 São Paulo time
         * whatever zone the device itself uses.
         */
        @JvmField val saoPauloZone: TimeZone = TimeZone.getTimeZone("America/Sao_Paulo")
        /**
         * Order is preference: an interface whose lowercase name starts with an earlier entry is
         * tried first. Names match by prefix, so "eth0" also covers a name such as "eth0.1".
         */
        @JvmField val macInterfaceNames: List<String> = listOf("eth0", "wlan0", "en0", "lan0", "eth1", "wlan1")
    }

    /**
     * Retrofit service shared through ApiClient; every network call below goes through it.
     */
    private val service: M3UAppService = ApiClient.m3uAppService

    /** Avisos já lidos, por aparelho. */
    @JvmField
    val readStore: Lazy<NoticeReadStore> = lazy { NoticeReadStore(context) }

    /**
     * Lenient flag reading for fields the panel sends in several types. A number counts only when
     * its int value is 1, so 1 and 1.7 are true but 0 and 2 are false. Strings are trimmed and
     * lowercased first, so " Active " and "TRUE" are true. Null, a missing key (opt gives null)
     * and any other type are false.
     */
    private fun Any?.isTruthy(): Boolean = when (this) {
        is Boolean -> this
        is Number -> this.toInt() == 1
        is String -> {
            val s = this.trim().lowercase()
            s == "true" || s == "1" || s == "active"
        }
        else -> false
    }

    /**
     * True only when a non-blank value parses and the last second of that day in São Paulo time is
     * already behind the current instant. Blank, null or unparsable input counts as not expired,
     * so a bad date never sets isExpired.
     */
    private fun isExpireDatePassed(expireDate: String?): Boolean {
        if (expireDate.isNullOrBlank()) return false
        return try {
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // into the next year.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
                isLenient = false
                timeZone = saoPauloZone
            }
            // The value is expected as a bare day (yyyy-MM-dd), so the end of that day is appended
            // and the licence stays valid through the whole expiry day.
            val normalized = expireDate + "T23:59:59"
            val parsed = format.parse(normalized) ?: return false
            // Date values are instants, so this comparison does not depend on a zone; the zone
            // only matters when the expiry text is read.
            val nowInBrasil = Calendar.getInstance(saoPauloZone).time
            parsed.before(nowInBrasil)
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Keeps letters and digits only, takes the first 12 and lowercases them, so
     * "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff". Any other input is cut the same way, and a
     * longer id keeps only its first 12 characters.
     */
    fun getDeviceIdShort(deviceId: String): String =
        deviceId.filter { it.isLetterOrDigit() }.take(12).lowercase()

    /**
     * Builds the colon form used in query strings. A blank reduced id falls back to this device's
     * MAC digits. Exactly 12 characters are split into pairs, so "aabbccddeeff" becomes
     * "aa:bb:cc:dd:ee:ff". Any other length, such as a 10-character id, is replaced by the current
     * MAC in lowercase.
     */
    private fun formatMacForQuery(deviceId: String): String {
        val shortMac = getDeviceIdShort(deviceId).ifBlank { getMacHeaderDeviceId() }
        return if (shortMac.length == 12) {
            shortMac.chunked(2).joinToString(":")
        } else {
            getCurrentMac().lowercase()
        }
    }

    /**
     * Base64 of the UTF-8 bytes, with NO_WRAP so no line break lands inside the JSON field; a
     * 12-character id encodes to 16 characters.
     */
    fun getAppDeviceId(deviceIdShort: String): String =
        android.util.Base64.encodeToString(deviceIdShort.toByteArray(Charsets.UTF_8), android.util.Base64.NO_WRAP)

    /**
     * Request shape shared by the DNS and register calls: {"data": <MacEncoder output>} sent as
     * UTF-8 JSON. checkLicense builds the same shape inline.
     */
    private fun buildRequestBody(data: Map<String, Any?>): RequestBody {
        val encoded = MacEncoder.encode(data)
        val json = JSONObject().put("data", encoded).toString()
        return json.toRequestBody("application/json; charset=UTF-8".toMediaType())
    }

    /** 1. Consultar a lista de DNS (servidor da fonte). */
    suspend fun getDnsList(deviceIdShort: String, resellerCode: String?, username: String?, password: String?): List<DnsServer> {
        // The call gets the reduced id directly and its Base64 form inside the encoded body. A
        // null reseller code, username or password goes into the map as null.
        val short = getDeviceIdShort(deviceIdShort)
        val body = buildRequestBody(
            mapOf(
                "app_device_id" to getAppDeviceId(short),
                "app_key_dev" to APP_KEY_DEV,
                "codRevenda" to resellerCode,
                "app_id" to APP_ID,
                "username" to username,
                "password" to password
            )
        )
        val response = service.getDnsList(short, body)
        val json = JSONObject(response.string())
        // Two reply shapes are accepted: "data" already a JSON array, or "data" an encoded string
        // whose decoded object holds the array under "data". An empty string, a failed decode or a
        // missing inner array gives an empty list.
        val dataArr = json.optJSONArray("data") ?: run {
            val encrypted = json.optString("data", "")
            if (encrypted.isEmpty()) return emptyList()
            MacEncoder.decodeResponse(encrypted)?.optJSONArray("data") ?: return emptyList()
        }
        val list = mutableListOf<DnsServer>()
        // Each entry keeps only the scheme, host and port of its "dns" URL, and a missing id
        // becomes -1.
        for (i in 0 until dataArr.length()) {
            val item = dataArr.getJSONObject(i)
            val url = item.optString("dns", "")
            val base = extractBaseUrl(url)
            if (base.isNotEmpty()) {
                list.add(DnsServer(id = item.optInt("id", -1), dns = base))
            }
        }
        return list
    }

    /** 2. Registrar o dispositivo. */
    suspend fun registerDevice(deviceIdShort: String, resellerCode: String?, username: String?, password: String?, dnsId: Int) {
        // Same identity and body as getDnsList plus the chosen server id. The reply is not read,
        // so only a thrown error signals failure.
        val short = getDeviceIdShort(deviceIdShort)
        val body = buildRequestBody(
            mapOf(
                "app_device_id" to getAppDeviceId(short),
                "app_key_dev" to APP_KEY_DEV,
                "codRevenda" to resellerCode,
                "app_id" to APP_ID,
                "username" to username,
                "password" to password,
                "dns_id" to dnsId
            )
        )
        service.registerDevice(short, body)
    }

    /** 3. Consultar licença: is_google_paid e mac_registered. */
    suspend fun checkLicense(deviceIdShort: String, macOverride: String? = null): LicenseStatus {
        // Identity here is MAC-based, in uppercase colon form such as "AA:BB:CC:DD:EE:FF". The
        // header id is the reduced caller id when that has any letters or digits, otherwise the
        // MAC without colons in lowercase.
        val macAddress = (macOverride ?: getCurrentMac()).uppercase()
        val shortId = getDeviceIdShort(deviceIdShort)
        val headerDeviceId = shortId.ifBlank { normalizeMacForHeader(macAddress) }
        // Unlike the other bodies, app_device_id here is Base64 of the uppercase MAC without
        // colons, not of the caller's id.
        val appDeviceId = encodeMacAsAppDeviceId(macAddress)
        val data = mapOf(
            "app_device_id" to appDeviceId,
            "app_key_dev" to APP_KEY_DEV,
            "app_id" to APP_ID,
            "app_type" to "tv",
            "version" to APP_VERSION,
            "is_paid" to false
        )
        val encoded = MacEncoder.encode(data)
        val json = JSONObject().put("data", encoded).toString()
        val body = json.toRequestBody("application/json; charset=UTF-8".toMediaType())
        android.util.Log.d(
            "GUIM_REQUEST",
            "url=${ApiClient.M3U_BASE_URL}api/v5/guim.php headers={device-id=$headerDeviceId, x-new-ibo=true} body=$json"
        )
        android.util.Log.d(
            "GUIM_REQUEST_MAC",
            "headerDeviceId=$headerDeviceId macRaw=$macAddress appDeviceId=$appDeviceId"
        )
        val response = service.checkLicense(headerDeviceId, newIbo = "true", body = body)
        val rawBody = response.body()?.string().orEmpty()
        android.util.Log.d(
            "GUIM_RESPONSE",
            "code=${response.code()} success=${response.isSuccessful} body=$rawBody"
        )
        // HTTP failure, an empty body, a missing "data" field or a failed decode each give a
        // default LicenseStatus. A body that is not JSON throws out of this method.
        if (!response.isSuccessful || rawBody.isEmpty()) {
            return LicenseStatus()
        }
        val encryptedData = JSONObject(rawBody).optString("data", "")
        if (encryptedData.isEmpty()) {
            return LicenseStatus()
        }
        val dataResponse = MacEncoder.decodeResponse(encryptedData) ?: return LicenseStatus()
        // These two values only feed the log line below; the returned status uses the wider checks
        // further down.
        val isGooglePaidDecoded = dataResponse.optBoolean("is_google_paid", false)
        val macRegisteredDecoded = dataResponse.optBoolean("mac_registered", false)
        val urlsLength = dataResponse.optJSONArray("urls")?.length() ?: 0
        android.util.Log.d(
            "M3URepo",
            "checkLicense decoded paid=$isGooglePaidDecoded mac_registered=$macRegisteredDecoded urls=$urlsLength"
        )
        val urlsJson = dataResponse.optJSONArray("urls")
        // Entries that are not objects are skipped, and missing fields become "" through
        // optString.
        val guimUrls = buildList {
            if (urlsJson != null) {
                for (i in 0 until urlsJson.length()) {
                    val item = urlsJson.optJSONObject(i) ?: continue
                    add(
                        GuimPlaylistUrl(
                            id = item.optString("id"),
                            name = item.optString("name"),
                            url = item.optString("url"),
                            isProtected = item.optString("is_protected")
                        )
                    )
                }
            }
        }
        // Counts as paid if any of three fields is truthy under isTruthy, so {"is_google_paid":
        // false, "status": "active"} is paid. LicenseStatus.isGooglePaid still gets only the first
        // field.
        val googlePaidFromField = dataResponse.opt("is_google_paid").isTruthy()
        val googlePaidFromStatus = dataResponse.opt("status").isTruthy()
        val googlePaidFromIsPaid = dataResponse.opt("is_paid").isTruthy()
        val isGooglePaid = googlePaidFromField || googlePaidFromStatus || googlePaidFromIsPaid
        // Registration accepts boolean true, the string "true", or 1 as a number or numeric
        // string, since optInt turns "1" into 1.
        val macRegistered = dataResponse.optBoolean("mac_registered", false) ||
            (dataResponse.optInt("mac_registered", 0) == 1)
        val expireDate = dataResponse.optString("expire_date").ifBlank { null }
        val expireDatePassed = isExpireDatePassed(expireDate)
        val returnedMac = dataResponse.optString("mac_address").ifBlank { null }
        // Takes notification.content when notification is an object with non-blank content,
        // otherwise notification itself as a non-blank string; neither gives null.
        val notification = dataResponse.optJSONObject("notification")?.optString("content")?.takeIf { it.isNotBlank() }
            ?: dataResponse.optString("notification").takeIf { it.isNotBlank() }
        android.util.Log.d(
            "GUIM_MAC_COMPARE",
            "sent=$macAddress returned=${returnedMac.orEmpty()} mac_registered=$macRegistered"
        )
        // Active needs all three: a registered MAC, a paid flag and no passed expiry. With
        // mac_registered 1, status "active" and no expire_date the result is true; the same reply
        // with a passed expire_date gives false.
        val isPaid = macRegistered && isGooglePaid && !expireDatePassed
        val deviceKey = dataResponse.optString("device_key").takeIf { it.isNotBlank() }
        // The ids may arrive as numbers or strings. optStringOrNumber turns both into text before
        // normalizeGuimId, and a null result becomes "".
        val apiUserId = SessionManager.normalizeGuimId(
            dataResponse.optStringOrNumber("user_id")
        ).orEmpty()
        val apiPlaylistId = SessionManager.normalizeGuimId(
            dataResponse.optStringOrNumber("playlist_id")
        ).orEmpty()
        // The literal string "null" is treated like a missing contact.
        val guimContactUs = dataResponse.optFlexibleString("contact_us").takeIf { contact ->
            contact.isNotBlank() && !contact.equals("null", ignoreCase = true)
        }
        // isActive carries the combined decision, and isPaid carries the paid flag taken from any
        // of the three fields.
        return LicenseStatus(
            isActive = isPaid,
            isGooglePaid = googlePaidFromField,
            isPaid = isGooglePaid,
            macRegistered = macRegistered,
            expireDate = expireDate,
            isExpired = expireDatePassed,
            deviceKey = deviceKey,
            notification = notification,
            returnedMacAddress = returnedMac,
            userId = apiUserId,
            playlistId = apiPlaylistId,
            contactUs = guimContactUs,
            urls = guimUrls
        )
    }

    /**
     * Asks the panel for the payment link of one playlist. Both ids must pass normalizeGuimId and
     * parse as whole numbers, or null is returned before any request. They are sent as JSON
     * numbers with the MAC-derived header id. A non-success status, HTTP failure, blank body or
     * thrown error also gives null.
     */
    suspend fun fetchPlaylistRenewalLink(
        userId: String,
        playlistId: String
    ): PlaylistRenewalInfo? {
        val normalizedUser = SessionManager.normalizeGuimId(userId) ?: return null
        val normalizedPlaylist = SessionManager.normalizeGuimId(playlistId) ?: return null
        return try {
            val deviceId = getMacHeaderDeviceId()
            val body = JSONObject().apply {
                // A return inside apply leaves the whole function with null when an id is not
                // numeric, for example "12a".
                put("user_id", normalizedUser.toLongOrNull() ?: normalizedUser.toIntOrNull() ?: return null)
                put("playlist_id", normalizedPlaylist.toLongOrNull() ?: normalizedPlaylist.toIntOrNull() ?: return null)
            }.toString().toRequestBody("application/json; charset=UTF-8".toMediaType())
            val response = service.getPlaylistRenewalLink(deviceId, body)
            val rawBody = response.body()?.string().orEmpty()
            if (!response.isSuccessful || rawBody.isBlank()) return null
            val json = JSONObject(rawBody)
            if (json.optString("status") != "success") return null
            val paymentLink = json.optFlexibleString("payment_link").takeIf {
                it.isNotBlank() && !it.equals("null", ignoreCase = true)
            }
            val contactUs = json.optFlexibleString("contact_us").takeIf {
                it.isNotBlank() && !it.equals("null", ignoreCase = true)
            }
            android.util.Log.d(
                "M3URepo",
                "renewal_link ok payment=${!paymentLink.isNullOrBlank()} contact=${contactUs ?: "-"}"
            )
            // Ids echoed by the reply win; when they are absent or blank, the requested ids are
            // kept.
            PlaylistRenewalInfo(
                userId = SessionManager.normalizeGuimId(json.optStringOrNumber("user_id"))
                    .orEmpty().ifBlank { normalizedUser },
                playlistId = SessionManager.normalizeGuimId(json.optStringOrNumber("playlist_id"))
                    .orEmpty().ifBlank { normalizedPlaylist },
                serverName = json.optString("server_name").trim(),
                paymentLink = paymentLink,
                contactUs = contactUs
            )
        } catch (e: Exception) {
            android.util.Log.w("M3URepo", "fetchPlaylistRenewalLink failed: ${e.message}")
            null
        }
    }

    /**
     * Numbers become whole-number text, so 42 and 42.0 both give "42". Other values are read with
     * optString and trimmed, and an absent key or JSON null gives "".
     */
    private fun JSONObject.optStringOrNumber(key: String): String {
        if (!has(key) || isNull(key)) return ""
        return when (val value = get(key)) {
            is Number -> value.toLong().toString()
            else -> optString(key, "").trim()
        }
    }

    /**
     * Wider than optStringOrNumber. Double and Float are cut to whole numbers (3.7 gives "3"),
     * while other numbers keep their own text. Booleans give "true" or "false", and anything else
     * gives its trimmed text, so a nested object gives its JSON. An absent key or JSON null gives
     * "".
     */
    private fun JSONObject.optFlexibleString(key: String): String {
        if (!has(key) || isNull(key)) return ""
        return when (val value = get(key)) {
            is Number -> if (value is Double || value is Float) value.toLong().toString() else value.toString()
            is Boolean -> value.toString()
            else -> value.toString().trim()
        }
    }

    private fun extractBaseUrl(url: String): String = try {
        val uri = java.net.URI(url)
        val port = if (uri.port > 0) ":${uri.port}" else ""
        "${uri.scheme}://${uri.host}$port"
    } catch (_: Exception) { url }

    /**
     * The argument is not used; the URL is the same for every device.
     */
    fun getLogoUrl(deviceIdShort: String): String = "${ApiClient.M3U_BASE_URL}api/v5/logo.php"

    /**
     * Puts the colon-form MAC in the query, and URL encoding turns each colon into %3A.
     */
    fun getBackgroundUrl(deviceIdShort: String): String {
        val mac = formatMacForQuery(deviceIdShort)
        val encodedMac = java.net.URLEncoder.encode(mac, "UTF-8")
        return "${ApiClient.M3U_BASE_URL}api/v5/bg_roku?mac=$encodedMac"
    }

    @JvmOverloads
    suspend fun fetchSettingsTheme(deviceIdShort: String = ""): String {
        return try {
            val deviceId = getMacHeaderDeviceId()
            // theme_d is returned on HTTP failure, a blank body, a body that is not a JSON array,
            // or any other error.
            val response = service.getSettings(deviceId = deviceId, newIbo = "true")
            if (!response.isSuccessful) return "theme_d"
            val body = response.body()?.string().orEmpty()
            if (body.isBlank()) return "theme_d"
            val json = JSONArray(body)
            var layoutValue = "theme_d"
            // The reply is an array of setting objects. The first one whose RTXSetting is
            // "mLayout" supplies the layout through ThemeManager.normalizeLayout, and no match
            // keeps theme_d.
            for (i in 0 until json.length()) {
                val item = json.optJSONObject(i) ?: continue
                if (item.optString("RTXSetting") == "mLayout") {
                    layoutValue = ThemeManager.normalizeLayout(item.optString("PanalData"))
                    break
                }
            }
            layoutValue
        } catch (e: Exception) {
            android.util.Log.e("M3URepo", "setting.php falhou: ${e.message}")
            "theme_d"
        }
    }

    suspend fun fetchBackgroundBytes(deviceIdShort: String): ByteArray? {
        return try {
            // Two steps: bg_roku answers with metadata holding bg_url, then that URL is downloaded
            // through the same service. Each failed step logs under BGLoad and returns null.
            val shortId = getDeviceIdShort(deviceIdShort).ifBlank { getMacHeaderDeviceId() }
            // In the normal case shortId is already 12 characters, so this yields the colon-form
            // MAC for the query.
            val macQuery = formatMacForQuery(shortId)
            val response = service.getBackgroundMetadata(macAddress = macQuery, deviceId = shortId, newIbo = "true")
            if (!response.isSuccessful) {
                android.util.Log.e("BGLoad", "bg_roku falhou: HTTP ${response.code()}")
                return null
            }
            val responseBody = response.body()?.string().orEmpty()
            val metadata = JSONObject(responseBody)
            // status is compared ignoring case, so "SUCCESS" also passes.
            if (!metadata.optString("status").equals("success", ignoreCase = true)) {
                android.util.Log.e("BGLoad", "bg_roku retornou status inválido")
                return null
            }
            val bgUrl = metadata.optString("bg_url").trim()
            if (bgUrl.isBlank()) {
                android.util.Log.e("BGLoad", "bg_roku não retornou bg_url")
                return null
            }
            val bgResponse = service.downloadBackground(bgUrl)
            if (!bgResponse.isSuccessful) {
                android.util.Log.e("BGLoad", "download do background falhou: HTTP ${bgResponse.code()}")
                return null
            }
            val bgBody = bgResponse.body() ?: return null
            android.util.Log.d("BGLoad", "background content-type=${bgBody.contentType()} length=${bgBody.contentLength()}")
            // The whole image is read into memory at once.
            bgBody.bytes()
        } catch (e: Exception) {
            android.util.Log.e("BGLoad", "bg_roku falhou: ${e.message}")
            null
        }
    }

    /**
     * The service returns the body directly, so a failed call surfaces as a thrown error, which is
     * logged and turned into null.
     */
    suspend fun fetchLogo(deviceIdShort: String): ByteArray? = try {
        val shortId = getDeviceIdShort(deviceIdShort).ifBlank { getMacHeaderDeviceId() }
        val body = service.getLogo(deviceId = shortId, newIbo = "true")
        android.util.Log.d("BGLoad", "logo.php device-id=$shortId x-new-ibo=true content-type=${body.contentType()} length=${body.contentLength()}")
        body.bytes()
    } catch (e: Exception) {
        android.util.Log.e("BGLoad", "logo.php falhou: ${e.message}")
        null
    }

    /**
     * home_icons — URLs e rótulos dos ícones da home.
     */
    suspend fun fetchHomeIcons(deviceIdShort: String): HomeIconsConfig {
        // The caller's id is sent as given, not reduced as in the background and style fetchers.
        // HTTP failure, a blank body or any error gives an empty HomeIconsConfig.
        return try {
            val response = service.getHomeIcons(
                deviceId = deviceIdShort,
                newIbo = "true"
            )
            val body = response.body()?.string().orEmpty()
            if (!response.isSuccessful || body.isBlank()) {
                android.util.Log.w("HomeIcons", "home_icons HTTP ${response.code()}")
                return HomeIconsConfig()
            }
            parseHomeIcons(body)
        } catch (e: Exception) {
            android.util.Log.w("HomeIcons", "home_icons falhou: ${e.message}")
            HomeIconsConfig()
        }
    }

    suspend fun fetchHomeTitles(deviceIdShort: String): HomeTitlesConfig? {
        return try {
            // A failed call gives null, while a reply with a non-success status gives
            // HomeTitlesConfig.DEFAULT, so callers can tell the two apart.
            val response = service.getHomeTitles(deviceId = deviceIdShort, newIbo = "true")
            val body = response.body()?.string().orEmpty()
            if (!response.isSuccessful || body.isBlank()) {
                android.util.Log.w("HomeTitles", "HTTP ${response.code()}")
                return null
            }
            parseHomeTitles(body)
        } catch (e: Exception) {
            android.util.Log.w("HomeTitles", "falhou: ${e.message}")
            null
        }
    }

    suspend fun fetchButtonStyle(deviceIdShort: String): HomeButtonStyle? {
        return try {
            // The header id and the MAC query are built separately from the same input: the first
            // is reduced, the second is in colon form.
            val shortId = getDeviceIdShort(deviceIdShort).ifBlank { getMacHeaderDeviceId() }
            val mac = formatMacForQuery(deviceIdShort)
            val response = service.getButtonStyle(macAddress = mac, deviceId = shortId, newIbo = "true")
            val body = response.body()?.string().orEmpty()
            android.util.Log.d(
                "ButtonStyle",
                "mac=$mac device-id=$shortId x-new-ibo=true HTTP ${response.code()} body=${body.take(120)}"
            )
            if (!response.isSuccessful || body.isBlank()) {
                android.util.Log.w("ButtonStyle", "HTTP ${response.code()}")
                return null
            }
            parseButtonStyle(body)
        } catch (e: Throwable) {
            android.util.Log.w("ButtonStyle", "falhou: ${e.message}")
            null
        }
    }

    suspend fun fetchHomeIconSize(deviceIdShort: String): HomeIconSize? {
        return try {
            val shortId = getDeviceIdShort(deviceIdShort).ifBlank { getMacHeaderDeviceId() }
            val mac = formatMacForQuery(deviceIdShort)
            val response = service.getHomeIconSize(macAddress = mac, deviceId = shortId, newIbo = "true")
            val body = response.body()?.string().orEmpty()
            android.util.Log.d(
                "HomeIconSize",
                "mac=$mac device-id=$shortId HTTP ${response.code()} body=${body.take(120)}"
            )
            if (!response.isSuccessful || body.isBlank()) {
                android.util.Log.w("HomeIconSize", "HTTP ${response.code()}")
                return null
            }
            parseHomeIconSize(body)
        } catch (e: Throwable) {
            android.util.Log.w("HomeIconSize", "falhou: ${e.message}")
            null
        }
    }

    /**
     * A missing status is accepted. Any other non-blank status, or a missing or JSON-null
     * show_home_titles, gives the default.
     */
    private fun parseHomeTitles(body: String): HomeTitlesConfig {
        val json = JSONObject(body)
        val status = json.optString("status")
        if (status.isNotBlank() && status != "success") return HomeTitlesConfig.DEFAULT

        if (!json.has("show_home_titles") || json.isNull("show_home_titles")) {
            return HomeTitlesConfig.DEFAULT
        }

        // Booleans are used as sent, and numbers are true unless 0. Strings "true"/"1" and
        // "false"/"0" are read ignoring case, and every other value shows titles, so "yes" gives
        // true.
        val show = when (val value = json.get("show_home_titles")) {
            is Boolean -> value
            is Number -> value.toInt() != 0
            is String -> {
                val normalized = value.trim()
                when {
                    normalized.equals("true", ignoreCase = true) || normalized == "1" -> true
                    normalized.equals("false", ignoreCase = true) || normalized == "0" -> false
                    else -> true
                }
            }
            else -> true
        }
        return HomeTitlesConfig(showHomeTitles = show)
    }

    private fun parseButtonStyle(body: String): HomeButtonStyle {
        val json = JSONObject(body)
        val status = json.optString("status")
        if (status.isNotBlank() && status != "success") return HomeButtonStyle.DEFAULT

        // Opacity accepts an int, any number cut to an int (50.9 gives 50) or a trimmed numeric
        // string. "50%" or any other type gives null, which HomeButtonStyle.normalizePercent
        // receives as is.
        val opacityRaw = when {
            !json.has("button_opacity") || json.isNull("button_opacity") -> null
            else -> when (val value = json.get("button_opacity")) {
                is Number -> value.toInt()
                is String -> value.trim().toIntOrNull()
                else -> null
            }
        }

        // The colour goes through optFlexibleString, so a numeric value becomes its digits. A
        // blank value or the literal "null" becomes null before normalizeHex.
        val colorRaw = json.optFlexibleString("button_color").takeIf {
            it.isNotBlank() && !it.equals("null", ignoreCase = true)
        }

        return HomeButtonStyle(
            opacityPercent = HomeButtonStyle.normalizePercent(opacityRaw),
            colorHex = HomeButtonStyle.normalizeHex(colorRaw)
        )
    }

    private fun parseHomeIconSize(body: String): HomeIconSize {
        val json = JSONObject(body)
        val status = json.optString("status")
        if (status.isNotBlank() && status != "success") {
            return HomeIconSize.DEFAULT
        }
        // Read like button_opacity: an int, a truncated number or a numeric string, else null,
        // handed to HomeIconSize.normalize.
        val raw = when {
            !json.has("home_icon_size") || json.isNull("home_icon_size") -> null
            else -> when (val value = json.get("home_icon_size")) {
                is Number -> value.toInt()
                is String -> value.trim().toIntOrNull()
                else -> null
            }
        }
        return HomeIconSize(
            percent = HomeIconSize.normalize(raw)
        )
    }

    /**
     * Builds the config from user_id, version (0 when missing) and the icons and labels maps. A
     * non-blank, non-success status gives an empty config.
     */
    private fun parseHomeIcons(body: String): HomeIconsConfig {
        val json = JSONObject(body)
        val status = json.optString("status")
        if (status.isNotBlank() && status != "success") {
            return HomeIconsConfig()
        }
        val userId = json.optFlexibleString("user_id")
        val version = json.optInt("version", 0)
        val iconsObj = json.optJSONObject("icons")
        val icons = parseHomeIconsMap(iconsObj)
        val labels = parseHomeLabelsMap(json.optJSONObject("labels"))
        return HomeIconsConfig(userId, version, icons, labels)
    }

    private fun parseHomeIconsMap(iconsObj: JSONObject?): Map<SectionType, String> {
        if (iconsObj == null) return emptyMap()
        val map = mutableMapOf<SectionType, String>()
        val keys = iconsObj.keys()
        while (keys.hasNext()) {
            val apiKey = keys.next()
            val iconKey = SectionType.fromApiKey(apiKey) ?: continue
            val raw = iconsObj.optFlexibleString(apiKey)
            if (raw.isBlank() || raw.equals("null", ignoreCase = true)) continue
            if (raw.startsWith("https://", ignoreCase = true)) {
                map[iconKey] = raw
            }
        }
        return map
    }

    private fun parseHomeLabelsMap(labelsObj: JSONObject?): Map<SectionType, String> {
        if (labelsObj == null) return emptyMap()
        val map = mutableMapOf<SectionType, String>()
        val keys = labelsObj.keys()
        while (keys.hasNext()) {
            val apiKey = keys.next()
            val iconKey = SectionType.fromApiKey(apiKey) ?: continue
            // JSON null is skipped before reading; any other non-blank text except "null" is kept
            // as the label.
            if (labelsObj.isNull(apiKey)) continue
            val raw = labelsObj.optFlexibleString(apiKey)
            if (raw.isBlank() || raw.equals("null", ignoreCase = true)) continue
            map[iconKey] = raw
        }
        return map
    }

    /**
     * Recomputed on each call, so interface enumeration, and for the fallback the hash, runs every
     * time.
     */
    fun getCurrentMac(): String = getHardwareMacAddress() ?: buildFallbackMac()

    /**
     * Tries interfaces in preference order and returns the first usable MAC in uppercase colon
     * form. It returns null when none fits or enumeration throws.
     */
    private fun getHardwareMacAddress(): String? {
        return try {
            val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
            interfaces
                // Interfaces preferidas primeiro, na ordem da lista.
                .sortedBy { networkInterface ->
                    val name = networkInterface.name?.lowercase(Locale.US).orEmpty()
                    // The index in macInterfaceNames is the sort key. Unmatched names get the list
                    // size and so go last, and the stable sort keeps their original order.
                    val index = macInterfaceNames.indexOfFirst { name.startsWith(it) }
                    if (index >= 0) index else macInterfaceNames.size
                }
                .asSequence()
                .filter { networkInterface ->
                    val name = networkInterface.name?.lowercase(Locale.US).orEmpty()
                    // An interface must be up, not virtual and not loopback, and must have a
                    // preferred name unless it is the only interface found.
                    !networkInterface.isLoopback &&
                        !networkInterface.isVirtual &&
                        networkInterface.isUp &&
                        (macInterfaceNames.any { name.startsWith(it) } || interfaces.size == 1)
                }
                .mapNotNull { networkInterface ->
                    val bytes = networkInterface.hardwareAddress ?: return@mapNotNull null
                    // Only the first six bytes are used; shorter addresses are skipped.
                    if (bytes.size < 6) return@mapNotNull null
                    val mac = bytes.copyOfRange(0, 6)
                    // All-zero and all-0xFF addresses are skipped.
                    val isEmpty = mac.all { it == 0.toByte() }
                    val isBroadcast = mac.all { it.toInt().and(0xFF) == 0xFF }
                    if (isEmpty || isBroadcast) return@mapNotNull null
                    // Formats uppercase hex pairs, so bytes 0x0a and 0x1b begin "0A:1B". The
                    // literal address rejected just after this is also skipped, and the search
                    // moves on to the next interface.
                    mac.joinToString(":") { byte -> "%02X".format(byte) }
                }
                .firstOrNull { it != "02:00:00:00:00:00" }
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Used when no hardware MAC is usable. The Android id and the package name together seed
     * buildStableMac, so the result repeats across calls on one device and install.
     */
    private fun buildFallbackMac(): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "0000000000000000"
        val packageName = context.packageName
        return buildStableMac(androidId, packageName)
    }

    /**
     * SHA-256 of the joined text, first six bytes; the same inputs always give the same MAC.
     */
    private fun buildStableMac(androidId: String, packageName: String): String {
        val raw = MessageDigest.getInstance("SHA-256")
            .digest((androidId + packageName).toByteArray())
            .copyOfRange(0, 6)
        // Following the IEEE 802 address bits, clearing bit 0 and setting bit 1 of the first byte
        // marks the address as unicast and locally administered: 0x45 becomes 0x44 | 0x02 = 0x46.
        raw[0] = ((raw[0].toInt() and 0xFE) or 0x02).toByte()
        return raw.joinToString(":") { byte -> "%02X".format(byte) }
    }

    /**
     * Header form: "AA:BB:CC:DD:EE:FF" gives "aabbccddeeff".
     */
    private fun normalizeMacForHeader(macAddress: String): String =
        macAddress.replace(":", "").lowercase()

    /**
     * Each helper below returns one of two forms of getCurrentMac: this 12-digit lowercase form,
     * or the uppercase colon form.
     */
    fun getMacHeaderDeviceId(): String = normalizeMacForHeader(getCurrentMac())

    /** MAC normalizado (12 dígitos hex minúsculos), usado como device-id e como chave nas telas. */
    fun getNormalizedMac(): String = getMacHeaderDeviceId()

    /** Chave das imagens da playlist (logo, fundo): o MAC normalizado. */
    fun getPlaylistKey(): String = getNormalizedMac()

    /** MAC do aparelho no formato AA:BB:CC:DD:EE:FF. */
    fun getDeviceMac(): String = getCurrentMac()

    /**
     * getMacAddress and readHardwareMac return the same value as getDeviceMac, including the
     * hashed fallback when no hardware MAC is found.
     */
    fun getMacAddress(): String = getCurrentMac()

    fun readHardwareMac(): String = getCurrentMac()

    /** Chave da conta: o MAC do aparelho; os avisos lidos ficam em read_ids_<CHAVE>. */
    fun currentKey(): String = getCurrentMac()

    /**
     * countUnreadNotices uppercases this value, giving a key such as read_ids_AA:BB:CC:DD:EE:FF.
     */
    fun accountKey(): String = getCurrentMac()

    /**
     * Colons are removed and letters uppercased before Base64, so "aa:bb:cc:dd:ee:ff" is encoded
     * as the text "AABBCCDDEEFF".
     */
    private fun encodeMacAsAppDeviceId(macAddress: String): String {
        val macWithoutColons = macAddress.replace(":", "").uppercase()
        return android.util.Base64.encodeToString(
            macWithoutColons.toByteArray(Charsets.UTF_8),
            android.util.Base64.NO_WRAP
        )
    }

    /** Retorna URLs de imagens do banner/allads (GET HTML com <img src>). */
    suspend fun fetchBannerImageUrls(deviceIdShort: String): List<String> {
        // The primary request uses the MAC-derived id. Only when it returns an HTTP error does the
        // legacy endpoint get the caller's id unchanged plus the uppercase MAC. Both failing gives
        // an empty list, and thrown errors are not caught.
        val macAddress = getCurrentMac().uppercase()
        val deviceId = normalizeMacForHeader(macAddress)
        android.util.Log.d("BannerDebug", "Chamando allads.php primary device-id=$deviceId x-new-ibo=true")
        val response = service.getAllAdsByMacDeviceId(deviceId = deviceId, newIbo = "true")
        val html = if (response.isSuccessful) {
            response.body()?.string().orEmpty()
        } else {
            android.util.Log.w("BannerDebug", "Primary allads falhou code=${response.code()}; tentando fallback legado com deviceId=$deviceIdShort")
            val fallbackResponse = service.getAllAdsLegacy(deviceId = deviceIdShort, macAddress = macAddress, newIbo = "true")
            if (fallbackResponse.isSuccessful) {
                fallbackResponse.body()?.string().orEmpty()
            } else {
                android.util.Log.w("BannerDebug", "allads indisponível: primary=${response.code()} fallback=${fallbackResponse.code()}")
                return emptyList()
            }
        }
        android.util.Log.d("BannerDebug", "HTML recebido (${html.length} chars): ${html.take(500)}")
        return parseBannerImageUrls(html)
    }

    /**
     * Collects the quoted src of every img tag, ignoring case, in page order and keeping
     * duplicates; an unquoted src is not matched.
     */
    private fun parseBannerImageUrls(html: String): List<String> {
        val urls = mutableListOf<String>()
        val srcPattern = Regex("""<img[^>]+src=["']([^"']+)["']""", RegexOption.IGNORE_CASE)
        srcPattern.findAll(html).forEach { match ->
            val url = match.groupValues[1]
            android.util.Log.d("BannerDebug", "Img encontrada: $url")
            // A path starting with "/" is joined to the panel base without that slash, so
            // "/img/a.png" becomes base + "img/a.png". Other values are kept as written.
            val finalUrl = if (url.startsWith("/")) {
                ApiClient.M3U_BASE_URL + url.removePrefix("/")
            } else {
                url
            }
            urls.add(finalUrl)
        }
        android.util.Log.d("BannerDebug", "Total URLs extraídas: ${urls.size}")
        return urls
    }

    /** Checa versão do app. null se falhou ou sem versão. */
    suspend fun fetchAppUpdate(deviceIdShort: String = ""): AppUpdateInfo? {
        return try {
            // This endpoint gets x-new-ibo as "1", where the others send "true".
            val shortId = getDeviceIdShort(deviceIdShort).ifBlank { getMacHeaderDeviceId() }
            val response = service.getAppUpdate(deviceId = shortId, newIbo = "1")
            val body = response.body()?.string().orEmpty()
            android.util.Log.d("AppUpdate", "device-id=$shortId x-new-ibo=1 HTTP ${response.code()} body=${body.take(160)}")
            if (!response.isSuccessful || body.isBlank()) return null
            parseAppUpdate(body)
        } catch (e: Exception) {
            android.util.Log.w("AppUpdate", "falhou: ${e.message}")
            null
        }
    }

    /**
     * Returns null on a non-success status or a blank app_version. apk_url wins with apk_link as
     * the fallback, and if both are blank the info still comes back with an empty URL.
     */
    private fun parseAppUpdate(body: String): AppUpdateInfo? {
        val json = JSONObject(body)
        val status = json.optString("status")
        if (status.isNotBlank() && status != "success") return null
        val version = json.optString("app_version").trim()
        val url = json.optString("apk_url").trim().ifBlank { json.optString("apk_link").trim() }
        if (version.isBlank()) return null
        return AppUpdateInfo(appVersion = version, apkUrl = url)
    }

    /** Revalida a licença deste MAC para decidir entre manter, sincronizar ou renovar a playlist. */
    suspend fun fetchLicenseValidateInsightForRenewalDecision(deviceIdShort: String): LicenseInsightResult {
        // Errors from checkLicense propagate, and only isActive and the URL list are kept.
        val status = checkLicense(deviceIdShort)
        return LicenseInsightResult(isActive = status.isActive, urls = status.urls)
    }

    /** Login do modo demo: o painel aceita as credenciais quando devolve ao menos um DNS para elas. */
    suspend fun login(username: String, password: String): Boolean {
        return try {
            // Credentials count as valid when their DNS list is not empty. The flag is stored only
            // then, and a failed login leaves any earlier flag as it was.
            val servers = getDnsList(getMacHeaderDeviceId(), null, username, password)
            if (servers.isEmpty()) return false
            PrefsStore(context, 1).prefs.edit().putBoolean("demo_authenticated", true).apply()
            true
        } catch (e: Exception) {
            android.util.Log.w("M3URepo", "login demo falhou: ${e.message}")
            false
        }
    }

    /** demo_mode — guarda se o modo demo está ligado e para qual versão do app. */
    suspend fun fetchDemoMode() {
        val store = PrefsStore(context, 1)
        try {
            // A failed or blank reply, or any error, leaves the stored demo state untouched.
            // demo_mode goes through isTruthy, and the version is trimmed text.
            val response = service.getDemoMode(deviceId = getMacHeaderDeviceId(), newIbo = "true")
            val body = response.body()?.string().orEmpty()
            if (!response.isSuccessful || body.isBlank()) return
            val json = JSONObject(body)
            store.setDemoState(DemoModeConfig(json.opt("demo_mode").isTruthy(), json.optString("demo_app_version").trim()))
        } catch (e: Exception) {
            android.util.Log.w("M3URepo", "demo_mode falhou: ${e.message}")
        }
    }

    /** card_settings — escala dos títulos e colunas das grades, guardadas em display_prefs. */
    suspend fun fetchCardSettings() {
        val store = PrefsStore(context, 2)
        try {
            val response = service.getCardSettings(deviceId = getMacHeaderDeviceId(), newIbo = "true")
            val body = response.body()?.string().orEmpty()
            if (!response.isSuccessful || body.isBlank()) return
            val json = JSONObject(body)
            val editor = store.prefs.edit()
            // Only keys that are present and not null are written. A non-numeric value makes
            // getDouble or getInt throw, and because apply is then skipped, none of this reply's
            // values are saved.
            for (key in listOf("movie_title_scale", "series_title_scale", "live_title_scale")) {
                if (json.has(key) && !json.isNull(key)) editor.putFloat(key, json.getDouble(key).toFloat())
            }
            for (key in listOf("movie_columns", "series_columns")) {
                if (json.has(key) && !json.isNull(key)) editor.putInt(key, json.getInt(key))
            }
            editor.apply()
        } catch (e: Exception) {
            android.util.Log.w("M3URepo", "card_settings falhou: ${e.message}")
        }
    }

    /** qrcode_status — true quando o painel mostra o QR de ativação para este aparelho. */
    suspend fun fetchQrCodeStatus(deviceIdShort: String): Boolean {
        val shortId = getDeviceIdShort(deviceIdShort).ifBlank { getMacHeaderDeviceId() }
        // The reduced id fills two parameters and both flag arguments are "true". Network errors
        // propagate, and a failed or blank reply gives false.
        val response = service.getQrCodeStatus(shortId, shortId, "true", "true")
        val body = response.body()?.string().orEmpty()
        if (!response.isSuccessful || body.isBlank()) return false
        return JSONObject(body).opt("qrcode_status").isTruthy()
    }

    /** fcm/token — registra o token FCM deste aparelho. */
    suspend fun registerFcmToken(token: String): Boolean {
        // The token is sent as plain {"token": ...} JSON, not through MacEncoder. The result is
        // only the HTTP success flag, and thrown errors reach the caller.
        val body = JSONObject().put("token", token).toString()
            .toRequestBody("application/json; charset=UTF-8".toMediaType())
        val response = service.registerFcmToken(getMacHeaderDeviceId(), "true", body)
        android.util.Log.d("FCM", "fcm/token HTTP ${response.code()}")
        return response.isSuccessful
    }

    /** extension/{playlist_id} — true quando a extensão (jogos) está ativa para a playlist. */
    suspend fun checkPlaylistExtension(playlistId: String, deviceId: String): Boolean {
        // status goes through isTruthy, so true, 1 or "active" count as enabled; the device id is
        // passed as given.
        val response = service.getPlaylistExtension(playlistId, deviceId, "true")
        val body = response.body()?.string().orEmpty()
        if (!response.isSuccessful || body.isBlank()) return false
        return JSONObject(body).opt("status").isTruthy()
    }

    /** notice — avisos do painel para este aparelho. */
    suspend fun fetchNotices(): List<NoticeInfo> {
        val mac = getCurrentMac()
        // The query carries the colon-form MAC and the header carries its 12-digit form.
        val response = service.getNotice(macAddress = mac, deviceId = normalizeMacForHeader(mac), newIbo = "true")
        val body = response.body()?.string().orEmpty().trim()
        if (!response.isSuccessful || body.isBlank()) return emptyList()
        // The reply may be a bare array or an object with the array under "data"; anything else
        // gives an empty list.
        val items = if (body.startsWith("[")) JSONArray(body) else JSONObject(body).optJSONArray("data") ?: return emptyList()
        val notices = mutableListOf<NoticeInfo>()
        for (i in 0 until items.length()) {
            val item = items.optJSONObject(i) ?: continue
            // Fields may be missing. id and the button fields go through optFlexibleString, and a
            // button label or URL that is blank or exactly "null" becomes null.
            notices.add(
                NoticeInfo(
                    item.optFlexibleString("id"),
                    item.optString("title"),
                    item.optString("body"),
                    item.optString("delivery_type"),
                    item.opt("urgent_modal").isTruthy(),
                    item.optFlexibleString("action_button_label").takeIf { it.isNotBlank() && it != "null" },
                    item.optFlexibleString("action_button_url").takeIf { it.isNotBlank() && it != "null" }
                )
            )
        }
        // The sort below is stable, so notices with equal keys keep server order: ids "12", "3",
        // "x" come out as 12, 3, x.
        android.util.Log.d("M3URepo", "notice mac=$mac total=${notices.size}")
        // Mais novos primeiro; ids não numéricos contam como 0.
        return notices.sortedByDescending { it.id.toLongOrNull() ?: 0L }
    }

    /** Avisos da lista (com botão de ação opcional). */
    suspend fun getActionButtonNotices(): List<NoticeInfo> = fetchNotices()

    /** O aviso com este id; sem id, o primeiro aviso urgente. */
    suspend fun pickNotice(noticeId: String?): NoticeInfo? {
        // Fetches the list anew on each call. With no id the first urgent notice in newest-first
        // order wins, and an unknown id gives null.
        val notices = fetchNotices()
        return if (noticeId == null) notices.firstOrNull { it.urgentModal } else notices.firstOrNull { it.id == noticeId }
    }

    /** Quantos avisos ainda não foram lidos neste aparelho. */
    suspend fun countUnreadNotices(): Int {
        val notices = fetchNotices()
        // Read ids are looked up under the account key. Notices whose id is in the stored set are
        // not counted, and a missing set counts every notice.
        val readIds = readStore.value.prefs
            .getStringSet("read_ids_" + accountKey().uppercase(Locale.ROOT), emptySet()) ?: emptySet()
        return notices.count { it.id !in readIds }
    }
}
