/*
 * Keeps the signed-in session in the private SharedPreferences file "iptv_session". It stores the
 * server URL, username, password, reseller code, the auth response as Gson JSON, a device id, the
 * active playlist, and license ids taken from a LicenseStatus. String getters return "" instead of
 * null, and the license-id getters also trim. A sign-in with a different server or username resets
 * XtreamRepository's static caches, and so does clearing the session: cacheVersion goes up,
 * refreshing is set, and vodCache, seriesCache and cacheKey are nulled. Several methods are
 * aliases that read or write the same key as another method.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelmedor.app.iptv.data.LicenseStatus;
import com.pelmedor.app.iptv.data.PlaylistRenewalInfo;
import com.pelmedor.app.iptv.model.XtreamAuthResponse;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SessionStore {

    /**
     * One Gson per store, used to write the auth response in saveCredentials and read it back in
     * getAuthResponse.
     */
    public final com.google.gson.Gson gson;

    public final SharedPreferences prefs;

    /**
     * resellerCode is not null-checked. Passing null to SharedPreferences.putString removes the
     * "reseller_code" key.
     */
    public static void saveCredentials(SessionStore variant, String serverUrl, String username, String password, String resellerCode, XtreamAuthResponse authResponse) {
        // Throws NullPointerException when variant is null, before anything is read or written.
        variant.getClass();
        Intrinsics.checkNotNullParameter(serverUrl, "serverUrl");
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(authResponse, "authResponse");
        // This is computed before the writes below, because afterwards the stored values would
        // already match the new ones and an account switch could not be detected. Both sides are
        // trimmed, so "user1 " and "user1" count as the same account.
        boolean accountChanged = !Intrinsics.areEqual(StringsKt.trim(variant.getServerUrl()).toString(), StringsKt.trim(serverUrl).toString()) || !Intrinsics.areEqual(StringsKt.trim(variant.getUsername()).toString(), StringsKt.trim(username).toString());
        // Each key gets its own edit and apply. apply updates the in-memory values at once and
        // writes to disk in the background, so the getters see the new values immediately.
        variant.prefs.edit().putString("server_url", serverUrl).apply();
        variant.prefs.edit().putString("username", username).apply();
        variant.prefs.edit().putString("password", password).apply();
        variant.prefs.edit().putString("reseller_code", resellerCode).apply();
        // Any saved logo is blanked on every login.
        variant.prefs.edit().putString("app_logo", "").apply();
        variant.prefs.edit().putString("auth_response", variant.gson.toJson(authResponse)).apply();
        variant.prefs.edit().putBoolean("is_logged_in", true).apply();
        // Logging in again to the same server and username keeps the repository caches; only a
        // change drops them.
        if (accountChanged) {
            XtreamRepository.cacheVersion++;
            XtreamRepository.refreshing = true;
            XtreamRepository.vodCache = null;
            XtreamRepository.seriesCache = null;
            XtreamRepository.cacheKey = null;
        }
    }

    public SessionStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("iptv_session", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.prefs = sharedPreferences;
        this.gson = new com.google.gson.Gson();
    }

    public final String getServerUrl() {
        String string = this.prefs.getString("server_url", "");
        return string != null ? string : "";
    }

    public final String getUsername() {
        String string = this.prefs.getString("username", "");
        return string != null ? string : "";
    }

    public final String getPassword() {
        String string = this.prefs.getString("password", "");
        return string != null ? string : "";
    }

    public final XtreamAuthResponse getAuthResponse() {
        String json = this.prefs.getString("auth_response", null);
        if (json == null) {
            return null;
        }
        try {
            return (XtreamAuthResponse) this.gson.fromJson(json, XtreamAuthResponse.class);
        } catch (Exception unused) {
            return null;
        }
    }

    public final void clearSession() {
        // The device id is read first and written back after clear(), so it survives logout. A
        // blank id is not restored.
        String deviceId = getDeviceId();
        if (StringsKt.isBlank(deviceId)) {
            deviceId = null;
        }
        // Removes every key, including credentials, license ids and the active playlist.
        this.prefs.edit().clear().apply();
        if (deviceId != null) {
            setDeviceId(deviceId);
        }
        // The caches are reset on every call, whether or not a session existed.
        XtreamRepository.cacheVersion++;
        XtreamRepository.refreshing = true;
        XtreamRepository.vodCache = null;
        XtreamRepository.seriesCache = null;
        XtreamRepository.cacheKey = null;
    }

    public final String getDeviceId() {
        String string = this.prefs.getString("device_id", "");
        return string != null ? string : "";
    }

    public final void setDeviceId(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.prefs.edit().putString("device_id", value).apply();
    }

    public final String getGuimUserId() {
        // The value is trimmed on read, so a stored " 12 " returns "12" and a blank value returns
        // "".
        String userId = trimmedOrNull(this.prefs.getString("guim_user_id", ""));
        return userId != null ? userId : "";
    }

    public final String getGuimPlaylistId() {
        String playlistId = trimmedOrNull(this.prefs.getString("guim_playlist_id", ""));
        return playlistId != null ? playlistId : "";
    }

    public final String getActivePlaylistUrl() {
        String string = this.prefs.getString("active_playlist_url", "");
        return string != null ? string : "";
    }

    public final void setActivePlaylistUrl(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.prefs.edit().putString("active_playlist_url", value).apply();
    }

    public final String getActivePlaylistName() {
        String string = this.prefs.getString("active_playlist_name", "");
        return string != null ? string : "";
    }

    public final void setActivePlaylistName(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.prefs.edit().putString("active_playlist_name", value).apply();
    }

    public final PlaylistRenewalInfo getRenewalInfo() {
        String userId = getGuimUserId();
        String playlistId = getGuimPlaylistId();
        String renewalServerName = this.prefs.getString("renewal_server_name", "");
        String paymentLink = this.prefs.getString("payment_link", "");
        if (paymentLink == null) {
            paymentLink = "";
        }
        String contactUs = this.prefs.getString("contact_us", "");
        if (contactUs == null) {
            contactUs = "";
        }
        // A blank payment link or contact becomes null, but a blank renewal server name stays "".
        // Both ids come from the trimmed getters.
        return new PlaylistRenewalInfo(userId, playlistId, renewalServerName == null ? "" : renewalServerName, StringsKt.isBlank(paymentLink) ? null : paymentLink, StringsKt.isBlank(contactUs) ? null : contactUs);
    }

    public final String resolvePlaylistId() {
        String trimmedOrNull = trimmedOrNull(getGuimPlaylistId());
        // The license playlist id wins only when it parses as an Int. Values such as "abc" or
        // "99999999999" (outside Int range) are rejected, and the active playlist id is tried
        // instead.
        if (trimmedOrNull != null && StringsKt.toIntOrNull(trimmedOrNull) != null) {
            return trimmedOrNull;
        }
        String trimmedOrNull2 = trimmedOrNull(this.prefs.getString("active_playlist_id", ""));
        if (trimmedOrNull2 == null) {
            trimmedOrNull2 = "";
        }
        String trimmedOrNull3 = trimmedOrNull(trimmedOrNull2);
        // Example: license id "abc" and active id " 42 " give "42". When neither parses, the
        // result is "".
        return (trimmedOrNull3 == null || StringsKt.toIntOrNull(trimmedOrNull3) == null) ? "" : trimmedOrNull3;
    }

    public final String resolvePlaylistName(String fallbackName) {
        // Order of preference: the trimmed active playlist name, then the trimmed fallbackName,
        // then the trimmed username. A blank name, a null fallback and username " user1 " give
        // "user1".
        String trim = StringsKt.trim(getActivePlaylistName()).toString();
        if (StringsKt.isBlank(trim)) {
            if (fallbackName != null) {
                fallbackName = StringsKt.trim(fallbackName).toString();
            }
            trim = fallbackName == null ? "" : fallbackName;
        }
        return (StringsKt.isBlank(trim) ? StringsKt.trim(getUsername()).toString() : trim).toString();
    }

    public final void saveLicense(LicenseStatus licenseStatus) {
        Intrinsics.checkNotNullParameter(licenseStatus, "license");
        // Blank or missing ids are skipped rather than written, so a LicenseStatus with empty ids
        // leaves the previously saved ids in place.
        String trimmedOrNull = trimmedOrNull(licenseStatus.userId);
        if (trimmedOrNull != null) {
            String trimmedOrNull2 = trimmedOrNull(trimmedOrNull);
            if (trimmedOrNull2 != null) {
                this.prefs.edit().putString("guim_user_id", trimmedOrNull2).apply();
            }
        }
        String trimmedOrNull3 = trimmedOrNull(licenseStatus.playlistId);
        if (trimmedOrNull3 != null) {
            String trimmedOrNull4 = trimmedOrNull(trimmedOrNull3);
            if (trimmedOrNull4 != null) {
                this.prefs.edit().putString("guim_playlist_id", trimmedOrNull4).apply();
            }
        }
        // contactUs may be null. Only a non-blank value is stored, trimmed; otherwise the saved
        // contact is kept.
        String contactUs = licenseStatus.contactUs;
        if (contactUs != null) {
            String strTrim = StringsKt.trim(contactUs).toString();
            if (strTrim != null && !StringsKt.isBlank(strTrim)) {
                this.prefs.edit().putString("contact_us", strTrim).apply();
            }
        }
    }

    public final void clearLicense() {
        // Removes the five license-related keys in one edit, leaving credentials, device id and
        // the playlist selection intact.
        this.prefs.edit().remove("guim_user_id").remove("guim_playlist_id").remove("payment_link").remove("contact_us").remove("renewal_server_name").apply();
    }

    public final boolean hasLicense() {
        // Both ids must be non-blank; a saved user id on its own is not enough.
        return trimmedOrNull(getGuimUserId()) != null && trimmedOrNull(getGuimPlaylistId()) != null;
    }

    /**
     * Alias of hasLicense.
     */
    public final boolean getCachedIds() {
        return hasLicense();
    }

    /**
     * This and the next three methods are aliases of saveLicense, getRenewalInfo, getGuimUserId
     * and getGuimPlaylistId, and touch the same keys.
     */
    public final void saveLicenseStatus(LicenseStatus licenseStatus) {
        saveLicense(licenseStatus);
    }

    public final PlaylistRenewalInfo getAccountInfo() {
        return getRenewalInfo();
    }

    public final String getGuimPrimaryId() {
        return getGuimUserId();
    }

    public final String getGuimSecondaryId() {
        return getGuimPlaylistId();
    }

    public final String getActivePlaylistId() {
        // Raw stored value, not trimmed; resolvePlaylistId is the method that trims it and checks
        // that it is numeric.
        String string = this.prefs.getString("active_playlist_id", "");
        return string != null ? string : "";
    }

    public final void setActivePlaylistId(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.prefs.edit().putString("active_playlist_id", value).apply();
    }

    public final String activePlaylistUrl() {
        return getActivePlaylistUrl();
    }

    /**
     * The playlist the user last picked, which is the active playlist URL.
     */
    public final String selectedPlaylist() {
        return getActivePlaylistUrl();
    }

    /**
     * The MAC saved as the device id at login; "" when none was saved.
     */
    public final String getSavedMac() {
        return getDeviceId();
    }

    /**
     * Returns the same device id as getSavedMac.
     */
    public final String getMac() {
        return getDeviceId();
    }

    /**
     * Exposes the underlying preferences. Writes made through it skip the trimming here and the
     * cache resets in saveCredentials and clearSession.
     */
    public final SharedPreferences runViewportPass() {
        return this.prefs;
    }

    /**
     * Trims the value; null when it is null or blank.
     */
    private static String trimmedOrNull(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = StringsKt.trim(value).toString();
        return StringsKt.isBlank(trimmed) ? null : trimmed;
    }
}
