package app.tls

/**
 * The urgent notice last shown on the home screen, kept for the life of the process so the same
 * notice opens only once.
 */
object UrgentNoticeState {
    var lastShownId: String? = null
}
