package com.pelmedor.app.iptv.data

/**
 * Dados para renovação de uma playlist.
 */
data class PlaylistRenewalInfo(
    val userId: String = "",
    val playlistId: String = "",
    val serverName: String = "",
    @JvmField val paymentLink: String? = null,
    val contactUs: String? = null
) {
    /**
     * Blank strings count as absent, the same as null.
     */
    val hasPaymentLink: Boolean get() = !paymentLink.isNullOrBlank()
    val hasContactUs: Boolean get() = !contactUs.isNullOrBlank()

    /** The link the renew button and its QR code open. */
    @JvmField val renewUrl: String? = paymentLink

    /** Renewal is offered only with a payment link. */
    fun canRenew(): Boolean = hasPaymentLink

    fun isRenewalRequired(): Boolean = hasPaymentLink
}
