package media

/**
 * A row of the player's audio menu. index runs over all audio tracks; groupIndex counts audio
 * groups only and trackIndex is the track inside its group.
 */
class AudioTrack2(
    val index: Int,
    @JvmField val groupIndex: Int,
    @JvmField val trackIndex: Int,
    val language: String,
    private val name: String?,
    val selected: Boolean,
) {
    /** The track's own label, or its language when the stream gives none. */
    val label: String get() = name ?: language

    fun label(): String = label
}
