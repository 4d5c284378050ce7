package app.auth

import com.pelmedor.app.iptv.data.GuimPlaylistUrl

/**
 * Licença revalidada na home: se está ativa e as playlists que ela libera.
 */
data class LicenseInsightResult(
    val isActive: Boolean,
    val urls: List<GuimPlaylistUrl>
)
