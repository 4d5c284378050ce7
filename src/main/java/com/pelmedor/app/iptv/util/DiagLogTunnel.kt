/*
 * Collects diagnostic events in a bounded in-memory queue and sends them in JSON batches by HTTP
 * POST from a dedicated handler thread. start() must run first to record the MAC and create the
 * worker. emit() redacts and enqueues each event, then posts a flush to the worker, while fatal
 * events are drained synchronously through flushBlocking(). flush() reschedules itself every 2.5 s
 * for as long as batches are non-empty. Caller threads and the worker share the queue under lock,
 * and start and emit return at once whenever enabled() is false.
 */
package com.pelmedor.app.iptv.util

import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import java.net.URLEncoder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.collections.ArrayDeque
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Túnel HTTP para logcat remoto.
 *
 * Backend esperado:
 *   POST TUNNEL_URL?mac=<mac codificado>
 *   Body JSON: { "mac", "device_id", "version", "version_code", "events": [{ "ts", "tag", "message", "fatal" }] }
 */
object DiagLogTunnel {
    private const val TAG = "IBO_TUNNEL"
    /**
     * Queue cap: when the queue is full, emit drops the oldest event before appending, so the 81st
     * event evicts the first.
     */
    private const val MAX_QUEUE = 80
    /**
     * Maximum events per POST: 30 queued events go out as 12, 12 and 6 across successive flushes.
     */
    private const val BATCH = 12
    private const val TUNNEL_URL = ""
    private const val VERSION_NAME = "5.0.97"
    private const val VERSION_CODE = 597
    private val JSON = "application/json; charset=utf-8".toMediaType()

    /**
     * Matches key=value for the listed keys in any case, with the value ending at &, whitespace or
     * a quote. For example, "user=a&password=s3cret x" becomes "user=a&password=*** x".
     */
    private val secretPattern = Regex(
        "(?i)(username|password|token|passwd|pwd)=([^&\\s\"']+)",
    )

    /**
     * Makes sure the worker thread is created only once, even if start is called repeatedly or
     * concurrently.
     */
    private val started = AtomicBoolean(false)
    /**
     * Shared by caller threads (emit) and the worker (drain); every access holds lock.
     */
    private val queue = ArrayDeque<JSONObject>()
    private val lock = Any()

    @Volatile private var mac = ""
    @Volatile private var deviceId = ""
    /**
     * Null until start runs. Before that, emit enqueues but posts no flush, and flushBlocking
     * posts on the calling thread.
     */
    private var worker: Handler? = null

    private val http: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(12, TimeUnit.SECONDS)
            .writeTimeout(12, TimeUnit.SECONDS)
            .build()
    }

    /** Redact portal credentials from breadcrumbs and tunnel payloads. */
    fun redact(text: String): String =
        text.replace(secretPattern) { "${it.groupValues[1]}=***" }

    fun enabled(): Boolean {
        // Diagnóstico remoto desativado.
        return false
    }

    fun start(macAddress: String) {
        if (!enabled()) return
        // The MAC and device ID are overwritten on every call, even once the worker exists.
        // deviceId strips colons and lowercases, so AA:BB:CC becomes aabbcc.
        mac = macAddress
        deviceId = macAddress.replace(":", "").lowercase()
        if (!started.compareAndSet(false, true)) return
        val thread = HandlerThread("ibo-diag-tunnel").apply { start() }
        worker = Handler(thread.looper)
        Log.i(TAG, "tunnel  mac=${mac}")
        emit(TAG, "start mac=${mac} version=${VERSION_NAME}")
        // The first flush waits 800 ms, so events queued at startup in that window share one
        // batch.
        worker?.postDelayed({ flush() }, 800)
    }

    fun emit(tag: String, message: String, fatal: Boolean = false) {
        if (!enabled()) return
        // The message is redacted and then cut to 1500 chars before it is stored, so the queue
        // holds only redacted text.
        val event = JSONObject()
            .put("ts", System.currentTimeMillis())
            .put("tag", tag)
            .put("fatal", fatal)
            .put("message", redact(message).take(1500))
        synchronized(lock) {
            if (queue.size >= MAX_QUEUE) queue.removeFirst()
            queue.addLast(event)
        }
        // A fatal event blocks the caller until the worker has drained and posted one batch, or
        // until 4 s pass.
        if (fatal) {
            flushBlocking()
            return
        }
        worker?.post { flush() }
    }

    /** A non-fatal event under the tunnel's own tag. */
    fun log(message: String) {
        emit(TAG, message)
    }

    private fun flush() {
        val batch = drain()
        if (batch.length() == 0) return
        post(batch)
        // Clears every pending flush, including those posted by emit, so only one timer stays
        // armed, then re-arms it at 2.5 s. An empty drain ends the cycle until the next emit.
        worker?.removeCallbacksAndMessages(null)
        worker?.postDelayed({ flush() }, 2_500)
    }

    private fun flushBlocking() {
        // With no worker yet, the batch is posted synchronously on the caller's thread.
        val handler = worker ?: run {
            post(drain())
            return
        }
        val latch = CountDownLatch(1)
        handler.post {
            try {
                post(drain())
            } finally {
                latch.countDown()
            }
        }
        // Returns after 4 s even if the post is still running; the result of await is ignored.
        latch.await(4, TimeUnit.SECONDS)
    }

    private fun drain(): JSONArray {
        val batch = JSONArray()
        synchronized(lock) {
            // return@repeat only skips an iteration, so a short queue yields a shorter or empty
            // array.
            repeat(BATCH) {
                if (queue.isEmpty()) return@repeat
                batch.put(queue.removeFirst())
            }
        }
        return batch
    }

    private fun post(events: JSONArray) {
        if (events.length() == 0) return
        val body = JSONObject()
            .put("mac", mac)
            .put("device_id", deviceId)
            .put("version", VERSION_NAME)
            .put("version_code", VERSION_CODE)
            .put("events", events)
            .toString()
        try {
            val encodedMac = URLEncoder.encode(mac, "UTF-8")
            val url = TUNNEL_URL.trim()
            val urlWithMac = if (url.contains("mac=", ignoreCase = true)) {
                url
            } else {
                val sep = if (url.contains("?")) "&" else "?"
                "$url${sep}mac=$encodedMac"
            }
            val request = Request.Builder()
                .url(urlWithMac)
                .addHeader("Content-Type", "application/json")
                .addHeader("x-new-ibo", "true")
                .addHeader("ngrok-skip-browser-warning", "true")
                .addHeader("User-Agent", "IBO-Diag/5.0.92")
                .post(body.toRequestBody(JSON))
                .build()
            http.newCall(request).execute().use { response ->
                Log.i(TAG, "posted ${events.length()} lines HTTP ${response.code}")
            }
        } catch (t: Throwable) {
            // Failures are only logged. The drained events are not re-queued, so they are lost.
            Log.w(TAG, "post falhou: ${t.message}")
        }
    }
}
