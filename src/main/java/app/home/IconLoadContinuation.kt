/*
 * Fetches the home icon config for a path through repository.defaults. It returns an empty
 * HomeIconsConfig when the call throws, so callers never see the failure.
 */
package app.home

import app.auth.HomeIconsConfig
import kotlinx.coroutines.CoroutineScope

internal class IconLoadContinuation(
    private val repository: HomeRefreshObserver2,
    private val path: String,
) : suspend (CoroutineScope) -> HomeIconsConfig {

    override suspend operator fun invoke(scope: CoroutineScope): HomeIconsConfig {
        return runCatching {
            repository.defaults.fetchHomeIcons(path)
        }.getOrElse { HomeIconsConfig() }
    }
}
