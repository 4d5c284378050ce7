/*
 * Returns the banner image URLs the repository fetches for a normalized device MAC.
 */
package app.home

import app.auth.M3URepo

private suspend fun listByKeyLoader(m3uRepo: app.auth.M3URepo, normalizedMacDevice: String): List<String> =
    m3uRepo.fetchBannerImageUrls(normalizedMacDevice)
