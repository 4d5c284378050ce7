/*
 * Returns the theme string fetched by the repository's settings call.
 */
package app.home

import app.auth.M3URepo

private suspend fun currentUserLoader(m3uRepo: app.auth.M3URepo): String =
    m3uRepo.fetchSettingsTheme()
