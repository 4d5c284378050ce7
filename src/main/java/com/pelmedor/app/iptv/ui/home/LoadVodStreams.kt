package com.pelmedor.app.iptv.ui.home

import android.util.Log
import com.pelmedor.app.iptv.model.VodStream
import kotlin.coroutines.cancellation.CancellationException

/**
 * Any exception is logged and becomes an empty list; cancellation is rethrown.
 */
internal suspend fun HomeActivity.loadVodStreams(): List<VodStream> {
    return try { repository.getVodStreams() } catch (e: CancellationException) { throw e } catch (e: Exception) {
        Log.e("HomeActivity", "Failed to load VOD streams", e)
        emptyList()
    }
}
