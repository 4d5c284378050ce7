/*
 * Sets up app-wide services once when the process starts. It stores the application context in
 * AppSupport first, then tries to start Sentry and chains a crash reporter in front of whatever
 * default handler exists at that point. It then reads the hardware MAC once and passes it to
 * Sentry tagging, DiagLogTunnel and the start log line. Finally it starts the FCM token sync on a
 * background coroutine.
 */
package com.pelmedor.app

import android.app.Application
import app.fcm.FcmSyncTokenTask
import app.auth.M3URepo
import crashreport.UncaughtExceptionReporter
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroid
import io.sentry.protocol.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.pelmedor.app.iptv.util.DiagLogTunnel
import app.support.AppSupport

class IboApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AppSupport.appContext = applicationContext
        // Initialize Sentry
        val dsn = "https://YOUR_SENTRY_KEY@YOUR_SENTRY_ORG.ingest.us.sentry.io/YOUR_SENTRY_PROJECT".trim()
        if (dsn.isNotEmpty()) {
            // A DSN that Sentry rejects (this build's is a placeholder) leaves crash reporting
            // off instead of stopping the app.
            runCatching {
            SentryAndroid.init(this) { options ->
                options.dsn = dsn
                options.tracesSampleRate = 0.3
            }
            }
        }
        // Wrap the previous default uncaught exception handler
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The handler is read after Sentry init, so whichever handler is default by then becomes
        // the one the reporter passes crashes on to.
        Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionReporter(0, defaultHandler))
        // Any exception while reading the MAC, not only a missing address, yields the string
        // "unknown", which then ends up in the Sentry tags and the diagnostic log.
        val rawMac = runCatching {
            M3URepo(this).readHardwareMac()
        }.getOrDefault("unknown")
        // Tag Sentry events with the device MAC address
        if ("https://YOUR_SENTRY_KEY@YOUR_SENTRY_ORG.ingest.us.sentry.io/YOUR_SENTRY_PROJECT".trim().isNotEmpty()) {
            // For example, "AA:BB:CC:DD:EE:FF" becomes the user id "aabbccddeeff", while the mac
            // tag keeps the raw colon form.
            val macId = rawMac.replace(":", "").lowercase()
            Sentry.setUser(User().apply { id = macId })
            Sentry.setTag("mac", rawMac)
            Sentry.setTag("build_type", "release")
        }
        DiagLogTunnel.start(rawMac)
        DiagLogTunnel.log("app start version=5.0.126 code=626 verbose=false mac=$rawMac")
        val ctx = applicationContext
        // The scope is created here and tied to no lifecycle, so onCreate returns at once and
        // nothing in this class ever cancels the sync.
        CoroutineScope(Dispatchers.IO).launch { FcmSyncTokenTask(ctx).run() }
    }
}
