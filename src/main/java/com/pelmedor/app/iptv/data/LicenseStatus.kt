/*
 * Holds license and subscription state. With all defaults it describes an inactive, unpaid,
 * unregistered, unexpired license with no URLs.
 */
package com.pelmedor.app.iptv.data

data class LicenseStatus(
    val isActive: Boolean = false,
    val isGooglePaid: Boolean = false,
    val isPaid: Boolean = false,
    val macRegistered: Boolean = false,
    val expireDate: String? = null,
    val isExpired: Boolean = false,
    val deviceKey: String? = null,
    val notification: String? = null,
    val returnedMacAddress: String? = null,
    @JvmField val userId: String = "",
    @JvmField val playlistId: String = "",
    @JvmField val contactUs: String? = null,
    val urls: List<GuimPlaylistUrl> = emptyList()
)
