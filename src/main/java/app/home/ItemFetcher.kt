package app.home

import com.pelmedor.app.iptv.data.HomeButtonStyle

class ItemFetcher(private val holder: HomeRefreshObserver2, private val key: String) {
    /**
     * Any thrown exception, cancellation included, gives null, as a failed call does.
     */
    suspend fun fetch(): HomeButtonStyle? = runCatching { holder.defaults.fetchButtonStyle(key) }.getOrNull()
}
