/*
 * Loads live streams from the repository, turning any exception into an empty list.
 */
package com.pelmedor.app.iptv.ui.home

import com.pelmedor.app.iptv.model.LiveStream

internal suspend fun HomeActivity.loadLiveStreams(): List<LiveStream> {
    return try { repository.getLiveStreams() } catch (_: Exception) { emptyList() }
}
