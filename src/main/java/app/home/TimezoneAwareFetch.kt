/*
 * Returns whatever repository.fetchAppUpdate gives for the key, typed as Any?. The scope is
 * unused.
 */
package app.home

import app.auth.M3URepo
import kotlinx.coroutines.CoroutineScope

internal class TimezoneAwareFetch(
    private val repository: M3URepo,
    private val key: String,
) : suspend (CoroutineScope) -> Any? {

    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        return repository.fetchAppUpdate(key)
    }
}
