/*
 * Loads home titles, using HomeTitlesConfig.DEFAULT whenever the fetch throws.
 */
package app.home

import com.pelmedor.app.iptv.data.HomeTitlesConfig

internal class ItemLoader(private val holder: HomeRefreshObserver, private val key: String) {
    suspend fun load() = runCatching { holder.repository.fetchHomeTitles(key) }.getOrDefault(HomeTitlesConfig.DEFAULT)
}
