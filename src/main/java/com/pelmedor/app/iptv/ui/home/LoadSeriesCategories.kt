/*
 * Loads series categories from the repository, turning any exception into an empty list.
 */
package com.pelmedor.app.iptv.ui.home

import com.pelmedor.app.iptv.model.Category

internal suspend fun HomeActivity.loadSeriesCategories(): List<Category> {
    return try { repository.getSeriesCategories() } catch (_: Exception) { emptyList() }
}
