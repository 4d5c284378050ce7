/*
 * Normalises payment links into a plan-details API URL. It accepts both the hash-routed checkout
 * form and the API form, and returns null for anything else.
 */
package com.pelmedor.app.iptv.data

import kotlin.text.Regex
import kotlin.text.RegexOption

/**
 * Links de pagamento do tipo `https://dominio/#/checkout/{token}/{hash}` são transformados em:
 * `https://dominio/api/checkout/{token}/{hash}/plan-details`
 */
object BlazeCheckoutUrl {

    /**
     * The host group is scheme plus authority, and the token and hash are single path segments. An
     * optional trailing slash is allowed, and matching ignores case.
     */
    private val hashCheckoutRegex = Regex(
        """^(https?://[^/#\s]+)/#/checkout/([^/?#\s]+)/([^/?#\s]+)/?$""",
        RegexOption.IGNORE_CASE
    )

    private val apiCheckoutRegex = Regex(
        """^(https?://[^/#\s]+)/api/checkout/([^/?#\s]+)/([^/?#\s]+)(?:/plan-details)?/?$""",
        RegexOption.IGNORE_CASE
    )

    fun isBlazeCheckoutLink(paymentLink: String?): Boolean =
        toPlanDetailsUrl(paymentLink) != null

    fun toPlanDetailsUrl(paymentLink: String?): String? {
        val link = paymentLink?.trim().orEmpty()
        if (link.isBlank()) return null

        hashCheckoutRegex.find(link)?.let { match ->
            val host = match.groupValues[1]
            val token = match.groupValues[2]
            val hash = match.groupValues[3]
            return "$host/api/checkout/$token/$hash/plan-details"
        }

        // API-form links, with or without /plan-details, are rebuilt from their groups, so the
        // result always ends in /plan-details.
        apiCheckoutRegex.find(link)?.let { match ->
            val host = match.groupValues[1]
            val token = match.groupValues[2]
            val hash = match.groupValues[3]
            return "$host/api/checkout/$token/$hash/plan-details"
        }

        return null
    }
}
