package app.home

import com.pelmedor.app.iptv.data.HomeTitlesConfig

class ItemLoader(private val holder: HomeIconLoader, private val key: String) {
    /**
     * Any thrown exception, cancellation included, falls back to HomeTitlesConfig.DEFAULT.
     */
    suspend fun load() = runCatching { holder.repository.fetchHomeTitles(key) }.getOrDefault(HomeTitlesConfig.DEFAULT)
}
