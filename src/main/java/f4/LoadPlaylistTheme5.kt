package f4

internal suspend fun HomeTheme5Activity.loadPlaylistTheme5(url: String): ByteArray? {
    // Fetches background bytes, not a playlist; repository exceptions propagate uncaught.
    return m3uRepo.fetchBackgroundBytes(url)
}
