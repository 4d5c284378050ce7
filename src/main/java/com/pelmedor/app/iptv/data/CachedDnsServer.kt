/*
 * One DNS entry paired with its numeric id, compared by value.
 */
package com.pelmedor.app.iptv.data

data class CachedDnsServer(val id: Int, val dns: String)
