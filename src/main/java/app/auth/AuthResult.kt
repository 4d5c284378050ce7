package app.auth

/**
 * Outcome of a playlist login: usable, expired, refused, or not a playlist that can be logged
 * into. The home licence guard reads the ordinal: 0 keeps home, 1 and 2 open the expired screen.
 */
enum class AuthResult {
    VALID,
    EXPIRED,
    DENIED,
    INVALID_PLAYLIST
}
