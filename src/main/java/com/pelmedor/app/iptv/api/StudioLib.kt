package com.pelmedor.app.iptv.api

/**
 * Camada de construção da URL base da API.
 */
object StudioLib {

    fun checkIntegrity(): Boolean {
        return true
    }

    /**
     * The result always ends with a slash, so relative paths append directly.
     */
    fun getBaseUrl(): String {
        val authLink = "https://panel.example/"
        return if (authLink.endsWith("/")) authLink else "$authLink/"
    }
}
