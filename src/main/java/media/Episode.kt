package media

/**
 * One entry of the player's episode queue. The episode number is [episodeNumber] for Java callers
 * and [number] for Kotlin ones; the constructor takes it as episode.
 */
class Episode(
    val episodeId: String,
    @JvmField val season: Int,
    episode: Int,
    val title: String,
    val url: String,
    val poster: String,
    val collection: String,
    val duration: Int,
) {
    @JvmField val episodeNumber: Int = episode

    val number: Int get() = episodeNumber
}
