package app.home

class TokenValidationCoroutine(private val owner: ExtensionLifecycleObserver) {

    suspend fun validate(): Boolean {
        val token = owner.validateLicense()
        // A blank token returns false before any device id lookup or playlist check runs.
        if (token.isBlank()) return false

        // The normalized MAC is used only when the device id is blank.
        val m3uHost = owner.source.getDeviceId()
            .ifBlank { owner.resolver.getNormalizedMac() }

        return owner.resolver.checkPlaylistExtension(token, m3uHost)
    }
}
