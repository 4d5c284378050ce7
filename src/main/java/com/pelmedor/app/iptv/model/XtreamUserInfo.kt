package com.pelmedor.app.iptv.model

import com.google.gson.annotations.SerializedName

/**
 * exp_date is Unix seconds sent as a string; it is null for an account that never expires.
 */
data class XtreamUserInfo(
    @SerializedName("username") val username: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("exp_date") val expDate: String?,
    @SerializedName("allowed_output_formats") val allowedOutputFormats: List<String>?,
    @SerializedName("max_connections") val maxConnections: String? = null
)
