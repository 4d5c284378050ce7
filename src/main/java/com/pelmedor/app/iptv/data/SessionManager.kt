/*
 * Keeps an IPTV login session, renewal contact data, a DNS server list cache and a DNS id in one
 * private SharedPreferences file. Each property reads or writes its own key on every access rather
 * than holding a copy in memory. Missing strings read back as empty, and object values are stored
 * as Gson JSON, coming back as null or an empty list when absent or unparsable. saveSession writes
 * the login and calls IptvRepository.clearCatalogCache when the account changes, while
 * clearSession wipes the file but keeps the device id. GUIM ids pass through normalizeGuimId on
 * both read and write.
 */
package com.pelmedor.app.iptv.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelmedor.app.iptv.model.XtreamAuthResponse

class SessionManager(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("iptv_session", Context.MODE_PRIVATE)

    private val gson = Gson()

    /**
     * Each setter uses apply(), so later reads through this preferences object see the new value
     * at once while the disk write happens in the background.
     */
    var isLoggedIn: Boolean
        get() = prefs.getBoolean(KEY_IS_LOGGED_IN, false)
        set(value) = prefs.edit().putBoolean(KEY_IS_LOGGED_IN, value).apply()

    /**
     * String getters fall back to "" both for a missing key and for a null from getString, so
     * callers never receive null.
     */
    var serverUrl: String
        get() = prefs.getString(KEY_SERVER_URL, "") ?: ""
        set(value) = prefs.edit().putString(KEY_SERVER_URL, value).apply()

    var username: String
        get() = prefs.getString(KEY_USERNAME, "") ?: ""
        set(value) = prefs.edit().putString(KEY_USERNAME, value).apply()

    var password: String
        get() = prefs.getString(KEY_PASSWORD, "") ?: ""
        set(value) = prefs.edit().putString(KEY_PASSWORD, value).apply()

    var resellerCode: String
        get() = prefs.getString(KEY_RESELLER_CODE, "") ?: ""
        set(value) = prefs.edit().putString(KEY_RESELLER_CODE, value).apply()

    var appLogo: String
        get() = prefs.getString(KEY_APP_LOGO, "") ?: ""
        set(value) = prefs.edit().putString(KEY_APP_LOGO, value).apply()

    var deviceId: String
        get() = prefs.getString(KEY_DEVICE_ID, "") ?: ""
        set(value) = prefs.edit().putString(KEY_DEVICE_ID, value).apply()

    var activePlaylistUrl: String
        get() = prefs.getString(KEY_ACTIVE_PLAYLIST_URL, "") ?: ""
        set(value) = prefs.edit().putString(KEY_ACTIVE_PLAYLIST_URL, value).apply()

    var activePlaylistName: String
        get() = prefs.getString(KEY_ACTIVE_PLAYLIST_NAME, "") ?: ""
        set(value) = prefs.edit().putString(KEY_ACTIVE_PLAYLIST_NAME, value).apply()

    /**
     * Reading normalizes the stored value, so a stored "0" or "null" comes back as "".
     */
    var guimUserId: String
        get() = normalizeGuimId(prefs.getString(KEY_GUIM_USER_ID, "")) ?: ""
        set(value) {
            // An unusable value such as "", " 0 " or "NULL" is ignored rather than written, so the
            // previous id stays; only clearRenewalCache or clearSession remove it.
            normalizeGuimId(value)?.let { prefs.edit().putString(KEY_GUIM_USER_ID, it).apply() }
        }

    var guimPlaylistId: String
        get() = normalizeGuimId(prefs.getString(KEY_GUIM_PLAYLIST_ID, "")) ?: ""
        set(value) {
            normalizeGuimId(value)?.let { prefs.edit().putString(KEY_GUIM_PLAYLIST_ID, it).apply() }
        }

    var cachedPaymentLink: String
        get() = prefs.getString(KEY_PAYMENT_LINK, "") ?: ""
        set(value) = prefs.edit().putString(KEY_PAYMENT_LINK, value).apply()

    var cachedContactUs: String
        get() = prefs.getString(KEY_CONTACT_US, "") ?: ""
        set(value) = prefs.edit().putString(KEY_CONTACT_US, value).apply()

    var cachedRenewalServerName: String
        get() = prefs.getString(KEY_RENEWAL_SERVER_NAME, "") ?: ""
        set(value) = prefs.edit().putString(KEY_RENEWAL_SERVER_NAME, value).apply()

    /**
     * Overwrites the cached ids and contact text only with usable values, e.g. a license with
     * userId "0" and contactUs " " leaves both stored values untouched.
     */
    fun applyGuimLicense(license: LicenseStatus) {
        normalizeGuimId(license.userId)?.let { guimUserId = it }
        normalizeGuimId(license.playlistId)?.let { guimPlaylistId = it }
        license.contactUs?.trim()?.takeIf { it.isNotBlank() }?.let { cachedContactUs = it }
    }

    /**
     * Unlike applyGuimLicense, the payment link and server name are always overwritten, a null
     * link becoming "", while contact text and ids change only when the new value is usable.
     */
    fun saveRenewalInfo(info: PlaylistRenewalInfo) {
        cachedPaymentLink = info.paymentLink.orEmpty()
        info.contactUs?.trim()?.takeIf { it.isNotBlank() }?.let { cachedContactUs = it }
        cachedRenewalServerName = info.serverName
        normalizeGuimId(info.userId)?.let { guimUserId = it }
        normalizeGuimId(info.playlistId)?.let { guimPlaylistId = it }
    }

    /**
     * Rebuilds the info from stored fields, turning a blank payment link or contact text back into
     * null; ids come back as "" when unset.
     */
    fun getRenewalInfo(): PlaylistRenewalInfo = PlaylistRenewalInfo(
        userId = guimUserId,
        playlistId = guimPlaylistId,
        serverName = cachedRenewalServerName,
        paymentLink = cachedPaymentLink.takeIf { it.isNotBlank() },
        contactUs = cachedContactUs.takeIf { it.isNotBlank() }
    )

    fun hasPaymentLink(): Boolean = cachedPaymentLink.isNotBlank()

    /**
     * The getters already normalize, so this is true only when both stored ids are non-empty.
     */
    fun hasGuimRenewalIds(): Boolean =
        normalizeGuimId(guimUserId) != null && normalizeGuimId(guimPlaylistId) != null

    /**
     * Picks the first non-blank of the trimmed active playlist name, the trimmed fallback, then
     * the trimmed username, e.g. ("  ", " Home ") gives "Home"; it returns "" when all three are
     * blank.
     */
    fun displayPlaylistName(fallbackProfileName: String? = null): String {
        val playlist = activePlaylistName.trim()
        if (playlist.isNotBlank()) return playlist
        val profile = fallbackProfileName?.trim().orEmpty()
        if (profile.isNotBlank()) return profile
        return username.trim()
    }

    fun saveAuthResponse(response: XtreamAuthResponse) {
        prefs.edit().putString(KEY_AUTH_RESPONSE, gson.toJson(response)).apply()
    }

    /**
     * Returns null both when nothing was saved and when the stored JSON cannot be parsed into
     * XtreamAuthResponse.
     */
    fun getAuthResponse(): XtreamAuthResponse? {
        val json = prefs.getString(KEY_AUTH_RESPONSE, null) ?: return null
        return try {
            gson.fromJson(json, XtreamAuthResponse::class.java)
        } catch (_: Exception) {
            null
        }
    }

    fun saveSession(
        serverUrl: String,
        username: String,
        password: String,
        resellerCode: String,
        authResponse: XtreamAuthResponse,
        appLogo: String = ""
    ) {
        val sameAccount = this.serverUrl.trim() == serverUrl.trim() &&
            this.username.trim() == username.trim()

        this.serverUrl = serverUrl
        this.username = username
        this.password = password
        this.resellerCode = resellerCode
        this.appLogo = appLogo
        saveAuthResponse(authResponse)
        isLoggedIn = true

        // On a first login the stored values are "", so any non-empty server or username counts as
        // a different account and the catalog cache is cleared.
        if (!sameAccount) {
            IptvRepository.clearCatalogCache()
        }
    }

    /**
     * Signature and server list go in one edit so they are applied together.
     */
    fun saveDnsCache(signature: String, servers: List<CachedDnsServer>) {
        prefs.edit()
            .putString(KEY_DNS_CACHE_SIGNATURE, signature)
            .putString(KEY_DNS_CACHE_JSON, gson.toJson(servers))
            .apply()
    }

    fun getDnsCache(signature: String): List<CachedDnsServer> {
        val saved = prefs.getString(KEY_DNS_CACHE_SIGNATURE, null) ?: return emptyList()
        // A different signature means the list belongs to another lookup, so saved "a" with
        // requested "b" yields an empty list.
        if (saved != signature) return emptyList()
        val json = prefs.getString(KEY_DNS_CACHE_JSON, null) ?: return emptyList()
        return try {
            val type = object : TypeToken<List<CachedDnsServer>>() {}.type
            // orEmpty covers fromJson returning null and a parse error lands in the catch, so
            // callers always get a list.
            gson.fromJson<List<CachedDnsServer>>(json, type).orEmpty()
        } catch (_: Exception) {
            emptyList()
        }
    }

    /**
     * -1 is returned when no id has been saved.
     */
    fun getDnsId(): Int = prefs.getInt(KEY_DNS_ID, -1)

    fun setDnsId(id: Int) {
        prefs.edit().putInt(KEY_DNS_ID, id).apply()
    }

    /**
     * Removes only the renewal keys, leaving login, auth response, DNS data and device id in
     * place.
     */
    fun clearRenewalCache() {
        prefs.edit()
            .remove(KEY_GUIM_USER_ID)
            .remove(KEY_GUIM_PLAYLIST_ID)
            .remove(KEY_PAYMENT_LINK)
            .remove(KEY_CONTACT_US)
            .remove(KEY_RENEWAL_SERVER_NAME)
            .apply()
    }

    fun clearSession() {
        // The device id is read before clear() and written back afterwards so it survives logout;
        // a blank id is not rewritten.
        val keptDeviceId = deviceId.ifBlank { null }
        prefs.edit().clear().apply()
        keptDeviceId?.let { deviceId = it }
        IptvRepository.clearCatalogCache()
    }

    companion object {
        private const val KEY_IS_LOGGED_IN = "is_logged_in"
        private const val KEY_SERVER_URL = "server_url"
        private const val KEY_USERNAME = "username"
        private const val KEY_PASSWORD = "password"
        private const val KEY_RESELLER_CODE = "reseller_code"
        private const val KEY_APP_LOGO = "app_logo"
        private const val KEY_DEVICE_ID = "device_id"
        private const val KEY_ACTIVE_PLAYLIST_URL = "active_playlist_url"
        private const val KEY_ACTIVE_PLAYLIST_NAME = "active_playlist_name"
        private const val KEY_GUIM_USER_ID = "guim_user_id"
        private const val KEY_GUIM_PLAYLIST_ID = "guim_playlist_id"
        private const val KEY_PAYMENT_LINK = "payment_link"
        private const val KEY_CONTACT_US = "contact_us"
        private const val KEY_RENEWAL_SERVER_NAME = "renewal_server_name"
        private const val KEY_AUTH_RESPONSE = "auth_response"
        private const val KEY_DNS_CACHE_SIGNATURE = "dns_cache_signature"
        private const val KEY_DNS_CACHE_JSON = "dns_cache_json"
        private const val KEY_DNS_ID = "dns_id"

        /** Chuẩn hóa ID GUIM: trả về null nếu rỗng, "0" hoặc "null". */
        fun normalizeGuimId(raw: String?): String? {
            val trimmed = raw?.trim().orEmpty()
            if (trimmed.isBlank() || trimmed == "0" || trimmed.equals("null", ignoreCase = true)) {
                return null
            }
            return trimmed
        }
    }
}
