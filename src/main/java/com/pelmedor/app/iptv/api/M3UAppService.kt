/*
 * Retrofit interface for the backend's v5 API: settings, branding, home layout, ads, QR status,
 * DNS lists, registration, licensing, playlist extras and FCM tokens. Most calls send the device
 * id together with an x-new-ibo header. Some send the mac as a query parameter, and
 * getAllAdsLegacy sends it as a header instead. Calls that return Response let the caller check
 * the HTTP status itself. Those that return a bare ResponseBody (getLogo, getDnsList,
 * registerDevice) throw on a non-2xx reply, as Retrofit suspend functions do.
 */
package com.pelmedor.app.iptv.api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface M3UAppService {

    @GET("api/v5/setting.php")
    suspend fun getSettings(
        @Header("device-id") deviceId: String,
        @Header("x-new-ibo") newIbo: String
    ): Response<ResponseBody>

    @GET("api/v5/app_update")
    suspend fun getAppUpdate(
        @Header("device-id") deviceId: String,
        @Header("x-new-ibo") newIbo: String
    ): Response<ResponseBody>

    @GET("api/v5/logo.php")
    suspend fun getLogo(
        @Header("device-id") deviceId: String,
        @Header("x-new-ibo") newIbo: String
    ): ResponseBody

    /**
     * Spelled Device-Id here; HTTP header names are case-insensitive, so the server sees the same
     * header as device-id.
     */
    @GET("api/v5/notice")
    suspend fun getNotice(
        @Query("mac") macAddress: String,
        @Header("Device-Id") deviceId: String,
        @Header("x-new-ibo") newIbo: String
    ): Response<ResponseBody>

    @GET("api/v5/bg_roku")
    suspend fun getBackgroundMetadata(
        @Query("mac") macAddress: String,
        @Header("device-id") deviceId: String,
        @Header("x-new-ibo") newIbo: String
    ): Response<ResponseBody>

    /**
     * No device headers are sent here. An absolute URL replaces the base URL entirely, and a
     * relative one is resolved against it.
     */
    @GET
    suspend fun downloadBackground(
        @Url backgroundUrl: String
    ): Response<ResponseBody>

    @GET("api/v5/home_titles")
    suspend fun getHomeTitles(
        @Header("device-id") deviceId: String,
        @Header("x-new-ibo") newIbo: String
    ): Response<ResponseBody>

    @GET("api/v5/home_icons")
    suspend fun getHomeIcons(
        @Header("device-id") deviceId: String,
        @Header("x-new-ibo") newIbo: String
    ): Response<ResponseBody>

    @GET("api/v5/home_icon_size")
    suspend fun getHomeIconSize(
        @Query("mac") macAddress: String,
        @Header("device-id") deviceId: String,
        @Header("x-new-ibo") newIbo: String
    ): Response<ResponseBody>

    @GET("api/v5/card_settings")
    suspend fun getCardSettings(
        @Header("Device-Id") deviceId: String,
        @Header("x-new-ibo") newIbo: String
    ): Response<ResponseBody>

    @GET("api/v5/button_style")
    suspend fun getButtonStyle(
        @Query("mac") macAddress: String,
        @Header("device-id") deviceId: String,
        @Header("x-new-ibo") newIbo: String
    ): Response<ResponseBody>

    @GET("api/v5/demo_mode")
    suspend fun getDemoMode(
        @Header("device-id") deviceId: String,
        @Header("x-new-ibo") newIbo: String
    ): Response<ResponseBody>

    /**
     * Same endpoint as getAllAdsByMacDeviceId; the only difference is the extra mac-address
     * header.
     */
    @GET("api/v5/allads.php")
    suspend fun getAllAdsLegacy(
        @Header("device-id") deviceId: String,
        @Header("mac-address") macAddress: String,
        @Header("x-new-ibo") newIbo: String
    ): Response<ResponseBody>

    @GET("api/v5/allads.php")
    suspend fun getAllAdsByMacDeviceId(
        @Header("device-id") deviceId: String,
        @Header("x-new-ibo") newIbo: String
    ): Response<ResponseBody>

    /**
     * Sends both Device-Id and device-id as separate header entries, plus a new-ibo flag next to
     * x-new-ibo, so the request carries four headers.
     */
    @GET("api/v5/qrcode_status")
    suspend fun getQrCodeStatus(
        @Header("Device-Id") deviceIdHeader: String,
        @Header("device-id") deviceId: String,
        @Header("new-ibo") newIboFlag: String,
        @Header("x-new-ibo") newIbo: String
    ): Response<ResponseBody>

    /**
     * Unlike most calls, this one has no x-new-ibo header; how the body is encoded is up to the
     * RequestBody the caller builds.
     */
    @POST("api/v5/getdns_list")
    suspend fun getDnsList(
        @Header("device-id") deviceId: String,
        @Body body: RequestBody
    ): ResponseBody

    @POST("api/v5/register.php")
    suspend fun registerDevice(
        @Header("device-id") deviceId: String,
        @Body body: RequestBody
    ): ResponseBody

    /**
     * Returns Response, so a rejected license reaches the caller as a status code rather than as
     * an exception.
     */
    @POST("api/v5/guim.php")
    suspend fun checkLicense(
        @Header("device-id") deviceId: String,
        @Header("x-new-ibo") newIbo: String,
        @Body body: RequestBody
    ): Response<ResponseBody>

    /**
     * Retrofit percent-encodes playlistId, so a slash inside it is escaped rather than splitting
     * the path.
     */
    @GET("api/v5/extension/{playlist_id}")
    suspend fun getPlaylistExtension(
        @Path("playlist_id") playlistId: String,
        @Header("device-id") deviceId: String,
        @Header("x-new-ibo") newIbo: String
    ): Response<ResponseBody>

    @POST("api/v5/playlist_renewal_link")
    suspend fun getPlaylistRenewalLink(
        @Header("device-id") deviceId: String,
        @Body body: RequestBody
    ): Response<ResponseBody>

    /**
     * Uses the same path as unregisterFcmToken; only the HTTP verb differs between them.
     */
    @POST("api/v5/fcm/token")
    suspend fun registerFcmToken(
        @Header("Device-Id") deviceId: String,
        @Header("x-new-ibo") newIbo: String,
        @Body body: RequestBody
    ): Response<ResponseBody>

    // A plain DELETE may not carry a body, so the method is declared with hasBody
    @HTTP(method = "DELETE", path = "api/v5/fcm/token", hasBody = true)
    suspend fun unregisterFcmToken(
        @Header("Device-Id") deviceId: String,
        @Header("x-new-ibo") newIbo: String,
        @Body body: RequestBody
    ): Response<ResponseBody>

}
