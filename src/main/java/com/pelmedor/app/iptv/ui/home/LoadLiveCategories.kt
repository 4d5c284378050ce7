/*
 * Loads live categories from the repository, turning any exception into an empty list.
 */
package com.pelmedor.app.iptv.ui.home

import com.pelmedor.app.iptv.model.Category

internal suspend fun HomeActivity.loadLiveCategories(): List<Category> {
    return try { repository.getLiveCategories() } catch (_: Exception) { emptyList() }
}
