package app.splash

/**
 * Where the splash screen goes after the start-up licence check: on to the playlist, to the
 * activation screen, or to the expired-playlist screen.
 */
enum class AccessResult {
    VALID,
    DENIED,
    PLAYLIST_EXPIRED
}
