package app.auth

/**
 * Outcome of a playlist login: usable, expired, not a playlist that can be logged into, or
 * refused.
 */
enum class AuthResult {
    VALID,
    EXPIRED,
    INVALID_PLAYLIST,
    DENIED
}
