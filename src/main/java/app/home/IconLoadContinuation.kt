package app.home

import app.auth.HomeIconsConfig
import kotlinx.coroutines.CoroutineScope

internal class IconLoadContinuation(
    private val repository: ContainerIconLoader,
    private val path: String,
) : suspend (CoroutineScope) -> HomeIconsConfig {

    override suspend operator fun invoke(scope: CoroutineScope): HomeIconsConfig {
        // Any exception from fetchIcons yields a default HomeIconsConfig instead of propagating.
        return runCatching {
            repository.repo.fetchHomeIcons(path)
        }.getOrElse { HomeIconsConfig() }
    }
}
