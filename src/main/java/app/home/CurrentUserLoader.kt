package app.home

import app.auth.M3URepo

/**
 * Fetches the theme settings without any device key.
 */
private suspend fun currentUserLoader(m3uRepo: app.auth.M3URepo): M3URepo.SettingsResult =
    m3uRepo.fetchSettingsTheme()
