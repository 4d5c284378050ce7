/*
 * Pairs a numeric id with a DNS entry string.
 */
package com.pelmedor.app.iptv.data

data class DnsServer(
    val id: Int,
    val dns: String
)
