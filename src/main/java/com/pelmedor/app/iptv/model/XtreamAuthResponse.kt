package com.pelmedor.app.iptv.model

import com.google.gson.annotations.SerializedName

/**
 * Reply of player_api.php with only the credentials; it is also stored as JSON in the session.
 */
data class XtreamAuthResponse(
    @SerializedName("user_info") val userInfo: XtreamUserInfo?,
    @SerializedName("server_info") val serverInfo: XtreamServerInfo?
)

data class XtreamServerInfo(
    @SerializedName("url") val url: String?,
    @SerializedName("port") val port: String?,
    @SerializedName("server_protocol") val serverProtocol: String?
)
