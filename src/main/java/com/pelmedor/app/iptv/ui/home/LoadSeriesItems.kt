/*
 * Loads series items from the repository, turning any exception into an empty list.
 */
package com.pelmedor.app.iptv.ui.home

import com.pelmedor.app.iptv.model.SeriesItem

internal suspend fun HomeActivity.loadSeriesItems(): List<SeriesItem> {
    return try { repository.getSeries() } catch (_: Exception) { emptyList() }
}
