/*
 * Builds the Media3 pieces used to play live MPEG-TS over HTTP. A single HTTP data source setup,
 * with a fixed user agent, 30 s timeouts and cross-protocol redirects, feeds both the default
 * media source factory and the progressive source. createLiveMediaSource wraps createLiveMediaItem
 * in a ProgressiveMediaSource with a TS extractor. buildExoPlayer returns a player whose default
 * factory handles items set without an explicit source. Each call builds new factories and nothing
 * is cached.
 */
package com.pelmedor.app.iptv.utils

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory

/** Construção compartilhada de fontes HTTP/MPEG-TS para live streaming. */
object LiveStreamPlayback {

    fun createHttpDataSourceFactory(): DefaultHttpDataSource.Factory =
        DefaultHttpDataSource.Factory()
            .setUserAgent("Dalvik/2.1.0 (Linux; U; Android 9; SM-S9180 Build/PQ3A.190705.01301014 release-keys)")
            .setConnectTimeoutMs(30000)
            .setReadTimeoutMs(30000)
            .setAllowCrossProtocolRedirects(true)

    fun createMediaSourceFactory(context: Context): DefaultMediaSourceFactory =
        DefaultMediaSourceFactory(context)
            .setDataSourceFactory(createHttpDataSourceFactory())

    /** Usa ProgressiveMediaSource (TS via HTTP) para a live. */
    fun createLiveMediaSource(url: String): MediaSource {
        // The flag makes the TS reader treat H.264 non-IDR I-slice frames as key frames.
        val extractorsFactory = DefaultExtractorsFactory()
            .setTsExtractorFlags(DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES)
        return ProgressiveMediaSource.Factory(createHttpDataSourceFactory(), extractorsFactory)
            .createMediaSource(createLiveMediaItem(url))
    }

    /**
     * The MIME type is forced to MPEG-TS so the URL does not decide the format. The live
     * configuration aims 5 s behind the live edge and allows at most a 2% speed-up to catch up.
     */
    fun createLiveMediaItem(url: String): MediaItem {
        return MediaItem.Builder()
            .setUri(Uri.parse(url))
            .setMimeType(MimeTypes.VIDEO_MP2T)
            .setLiveConfiguration(
                MediaItem.LiveConfiguration.Builder()
                    .setTargetOffsetMs(5000L)
                    .setMaxPlaybackSpeed(1.02f)
                    .build()
            )
            .build()
    }

    fun buildExoPlayer(context: Context): ExoPlayer =
        ExoPlayer.Builder(context)
            .setMediaSourceFactory(createMediaSourceFactory(context))
            .build()
}
