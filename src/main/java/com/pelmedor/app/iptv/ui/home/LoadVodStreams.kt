package com.pelmedor.app.iptv.ui.home

import com.pelmedor.app.iptv.model.VodStream

/**
 * Any exception becomes an empty list without being logged.
 */
internal suspend fun HomeActivity.loadVodStreams(): List<VodStream> {
    return try { repository.getVodStreams() } catch (_: Exception) { emptyList() }
}
