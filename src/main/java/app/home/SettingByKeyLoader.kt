/*
 * Returns the logo bytes fetched for a normalized device MAC, or null.
 */
package app.home

import app.auth.M3URepo

private suspend fun settingByKeyLoader(m3uRepo: app.auth.M3URepo, normalizedMacDevice: String): ByteArray? =
    m3uRepo.fetchLogo(normalizedMacDevice)
