package app.home

import com.pelmedor.app.iptv.data.HomeButtonStyle

class ItemFetcher(private val holder: HomeRefreshObserver2, private val key: String) {
    /**
     * Any thrown exception, cancellation included, falls back to HomeButtonStyle.DEFAULT.
     */
    suspend fun fetch() = runCatching { holder.defaults.fetchButtonStyle(key) }.getOrDefault(HomeButtonStyle.DEFAULT)
}
