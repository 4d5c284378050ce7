/*
 * Fetches the home icon size for the given key from the observer's repository, returning null on
 * any error.
 */
package app.home

import com.pelmedor.app.iptv.data.HomeIconSize

internal class FetchResultTask(private val observer: HomeRefreshObserver, private val key: String) {
    suspend operator fun invoke(): HomeIconSize? = try {
        observer.repository.fetchHomeIconSize(key)
    } catch (_: Throwable) {
        null
    }
}
