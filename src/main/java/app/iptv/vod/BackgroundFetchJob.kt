package app.iptv.vod

import android.content.Context
import app.auth.M3URepo

/**
 * The browser background the panel keeps for this device; null when it has none. The caller runs
 * fetch on IO.
 */
class BackgroundFetchJob(private val context: Context, private val mac: String) {

    suspend fun fetch(): ByteArray? = M3URepo(context).fetchBackgroundBytes(mac)
}
