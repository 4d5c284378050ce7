/*
 * Exposes the repository's full live-stream fetch as a suspend call.
 */
package app.iptv.channels

import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity

suspend fun LiveChannelsActivity.prefetchRepositoryData() = repository.fetchLiveStreams()
