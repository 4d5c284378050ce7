/*
 * Loads VOD categories from the repository, turning any exception into an empty list.
 */
package com.pelmedor.app.iptv.ui.home

import com.pelmedor.app.iptv.model.Category

internal suspend fun HomeActivity.loadVodCategories(): List<Category> {
    return try { repository.getVodCategories() } catch (_: Exception) { emptyList() }
}
