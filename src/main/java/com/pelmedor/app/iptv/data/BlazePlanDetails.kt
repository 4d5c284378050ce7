package com.pelmedor.app.iptv.data

import java.util.Date

/**
 * Vencimento do plano retornado pelo endpoint plan-details da Blaze.
 * `expires_at` vem no horário de Brasília (yyyy-MM-dd HH:mm:ss) ou ISO.
 */
data class BlazePlanDetails(
    val expiresAtRaw: String,
    val expiresAt: Date,
    val username: String? = null,
    val packageName: String? = null
) {
    /**
     * Compared against the device clock on every read, not cached.
     */
    val isExpired: Boolean
        get() = expiresAt.before(Date())
}
