package media

/**
 * A row of the player's subtitle menu. Row 0 is the "off" entry: isOff is set and its indexes are
 * -1. The other rows number text tracks like [AudioTrack2] numbers audio tracks.
 */
class SubtitleTrack(
    val selected: Boolean,
    val index: Int,
    @JvmField val groupIndex: Int,
    @JvmField val trackIndex: Int,
    val flags: Int,
    @JvmField val isOff: Boolean,
    val language: String,
    private val name: String?,
) {
    /** The track's own label, or its language when the stream gives none. */
    val label: String get() = name ?: language

    fun label(): String = label
}
