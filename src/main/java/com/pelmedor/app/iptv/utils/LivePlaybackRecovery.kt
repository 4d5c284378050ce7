/*
 * Decides when a live stream should be restarted on the same URL, driven by player callbacks the
 * caller forwards. onBuffering arms a watchdog that restarts playback if buffering outlasts
 * stallTimeoutMs, and onReady or onIsPlaying(true) disarm it. onPlayerError sorts the error and
 * either schedules a restart with a growing delay or returns false so the caller can give up. Each
 * restart is a Runnable posted on handler, and each new one cancels the previous, so at most one
 * retry and one watchdog are pending. The counter, timestamp and Runnables are plain fields with
 * no locking, also written by the posted Runnables on the handler's thread.
 */
package com.pelmedor.app.iptv.utils

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.source.BehindLiveWindowException
import java.io.IOException

/**
 * Recuperação para streams ao vivo HTTP (TS/MPEG-TS).
 *
 * - Retries na MESMA URL (reconexão da origem), não troca de servidor
 * - Watchdog de BUFFERING prolongado (~15s)
 */
class LivePlaybackRecovery(
    private val tag: String,
    private val handler: Handler = Handler(Looper.getMainLooper()),
    private val maxSameUrlRetries: Int = 4,
    private val stallTimeoutMs: Long = 15_000L,
    private val baseDelayMs: Long = 1_200L
) {
    /**
     * Counts player-error retries since the last onReady or reset; stall and behind-live-window
     * restarts do not increase it.
     */
    private var sameUrlRetries = 0
    /**
     * Elapsed-realtime timestamp of the first onBuffering in the current buffering spell; 0 means
     * no spell is running.
     */
    private var bufferingSinceElapsed = 0L
    /**
     * Posted restart Runnable, kept so it can be removed from handler before it runs.
     */
    private var pendingRetry: Runnable? = null
    private var stallWatchdog: Runnable? = null

    fun reset() {
        sameUrlRetries = 0
        bufferingSinceElapsed = 0L
        cancelPending()
    }

    /**
     * Same as reset: removes any posted watchdog or retry so nothing fires after the owner is
     * done.
     */
    fun release() {
        reset()
    }

    /**
     * Playback reaching ready clears the retry budget, so maxSameUrlRetries limits consecutive
     * failures rather than lifetime ones; an already pending restart is left in place.
     */
    fun onReady() {
        sameUrlRetries = 0
        bufferingSinceElapsed = 0L
        cancelStallWatchdog()
    }

    fun onIsPlaying(isPlaying: Boolean) {
        if (isPlaying) {
            bufferingSinceElapsed = 0L
            cancelStallWatchdog()
        }
    }

    /**
     * Only the first call of a spell sets the start time, but each call re-posts the watchdog. It
     * therefore fires stallTimeoutMs after the latest call and measures the wait from the first.
     * Example: calls at t=0 and t=10s give a check at t=25s with waited=25s.
     */
    fun onBuffering(restartSameUrl: () -> Unit) {
        if (bufferingSinceElapsed == 0L) {
            bufferingSinceElapsed = SystemClock.elapsedRealtime()
        }
        cancelStallWatchdog()
        stallWatchdog = Runnable {
            val waited = SystemClock.elapsedRealtime() - bufferingSinceElapsed
            // Skips the restart if onReady or onIsPlaying cleared the spell before this Runnable
            // ran.
            if (bufferingSinceElapsed > 0 && waited >= stallTimeoutMs) {
                Log.w(tag, "Playback stalled in BUFFERING for ${waited}ms — retrying")
                scheduleSameUrlRetry("stall", restartSameUrl)
            }
        }
        handler.postDelayed(stallWatchdog!!, stallTimeoutMs)
    }

    /**
     * Returns true when a restart has been scheduled and false when the caller must handle the
     * failure itself. Behind-live-window is checked first and restarts after 400 ms without using
     * the retry budget.
     */
    fun onPlayerError(error: PlaybackException, restartSameUrl: () -> Unit): Boolean {
        cancelStallWatchdog()
        if (isBehindLiveWindow(error)) {
            Log.w(tag, "Behind live window — reopening stream")
            scheduleSameUrlRetry("behind_live_window", restartSameUrl, delayMs = 400L)
            return true
        }
        if (!isRecoverable(error)) {
            Log.w(tag, "Non-recoverable error code=${error.errorCode}: ${error.message}")
            return false
        }
        if (sameUrlRetries >= maxSameUrlRetries) {
            Log.w(tag, "Same-URL retries exhausted ($sameUrlRetries)")
            return false
        }
        sameUrlRetries++
        val delay = baseDelayMs * sameUrlRetries
        Log.w(tag, "Recoverable error code=${error.errorCode} — retry $sameUrlRetries/$maxSameUrlRetries in ${delay}ms")
        scheduleSameUrlRetry("player_error", restartSameUrl, delayMs = delay)
        return true
    }

    private fun scheduleSameUrlRetry(
        reason: String,
        restartSameUrl: () -> Unit,
        delayMs: Long = baseDelayMs
    ) {
        cancelPendingRetry()
        // Clears its own reference first, so a later cancelPendingRetry has nothing stale to
        // remove.
        pendingRetry = Runnable {
            pendingRetry = null
            Log.i(tag, "Restarting live stream (reason=$reason, attempt=$sameUrlRetries)")
            restartSameUrl()
        }
        handler.postDelayed(pendingRetry!!, delayMs.coerceAtLeast(0L))
    }

    private fun cancelPending() {
        cancelStallWatchdog()
        cancelPendingRetry()
    }

    private fun cancelStallWatchdog() {
        stallWatchdog?.let { handler.removeCallbacks(it) }
        stallWatchdog = null
    }

    private fun cancelPendingRetry() {
        pendingRetry?.let { handler.removeCallbacks(it) }
        pendingRetry = null
    }

    /**
     * Walks the whole cause chain because the exception may be wrapped more than once.
     */
    private fun isBehindLiveWindow(error: PlaybackException): Boolean {
        if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) return true
        var cause: Throwable? = error.cause
        while (cause != null) {
            if (cause is BehindLiveWindowException) return true
            cause = cause.cause
        }
        return false
    }

    private fun isRecoverable(error: PlaybackException): Boolean = when (error.errorCode) {
        PlaybackException.ERROR_CODE_UNSPECIFIED,
        PlaybackException.ERROR_CODE_TIMEOUT,
        PlaybackException.ERROR_CODE_DECODER_INIT_FAILED,
        PlaybackException.ERROR_CODE_DECODING_FAILED,
        PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED,
        PlaybackException.ERROR_CODE_AUDIO_TRACK_WRITE_FAILED,
        PlaybackException.ERROR_CODE_IO_UNSPECIFIED,
        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT,
        PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE,
        PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS,
        PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED,
        PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED,
        PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED -> true
        else -> {
            // Codes outside the list still count as recoverable when the message mentions a source
            // or response-code error, or when the direct cause is an IOException. A null message
            // becomes empty and matches nothing.
            val msg = error.message.orEmpty()
            msg.contains("Source error", ignoreCase = true)
                || msg.contains("Response code", ignoreCase = true)
                || error.cause is IOException
        }
    }
}
