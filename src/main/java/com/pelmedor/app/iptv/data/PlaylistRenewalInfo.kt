package com.pelmedor.app.iptv.data

/**
 * Dados para renovação de uma playlist.
 */
data class PlaylistRenewalInfo(
    val userId: String = "",
    val playlistId: String = "",
    val serverName: String = "",
    val paymentLink: String? = null,
    val contactUs: String? = null
) {
    /**
     * Blank strings count as absent, the same as null.
     */
    val hasPaymentLink: Boolean get() = !paymentLink.isNullOrBlank()
    val hasContactUs: Boolean get() = !contactUs.isNullOrBlank()
}
