/*
 * Keeps the device awake during playback by combining a per-window keep-screen-on flag with one
 * process-wide partial wake lock shared by all activities. activate and deactivate must be paired
 * per activity because they adjust activeCount. The wake lock is taken on activate when it is
 * missing or no longer held, and released once the count falls to zero. Both are synchronized on
 * the object, so count and wake lock changes do not interleave. The battery optimization helpers
 * do not touch that state and only ask or query the system.
 */
package com.pelmedor.app.iptv.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import android.view.WindowManager

object ScreenKeepAliveManager {
    private const val TAG = "KeepAlive"
    private const val WAKELOCK_TAG = "com.pelmedor.app:playback"

    /**
     * Acquired with a timeout, so it can be non-null yet no longer held; activate checks isHeld
     * for that case.
     */
    private var globalWakeLock: PowerManager.WakeLock? = null
    private var activeCount = 0

    @Synchronized
    fun activate(activity: Activity) {
        try {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            Log.w(TAG, "Erro ao adicionar FLAG_KEEP_SCREEN_ON: ${e.message}")
        }

        activeCount++
        if (globalWakeLock == null || !globalWakeLock!!.isHeld) {
            acquireWakeLock(activity)
        }
        Log.d(TAG, "KeepAlive ativado. Activities ativas: $activeCount")
    }

    @Synchronized
    fun deactivate(activity: Activity) {
        try {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            Log.w(TAG, "Erro ao remover FLAG_KEEP_SCREEN_ON: ${e.message}")
        }

        activeCount--
        if (activeCount <= 0) {
            activeCount = 0
            releaseWakeLock()
        }
        Log.d(TAG, "KeepAlive desativado. Activities ativas: $activeCount")
    }

    // ─── WakeLock ────────────────────────────────────────────────────────────

    private fun acquireWakeLock(context: Context) {
        try {
            val pm = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
                ?: return
            // Drops any previous lock first so a still-held instance is not lost when the field is
            // overwritten.
            releaseWakeLock()

            globalWakeLock = pm.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                WAKELOCK_TAG
            ).apply {
                // Not reference counted, so one release call frees it fully.
                setReferenceCounted(false)
                // Timeout de segurança de 12 horas — evita WakeLock eterno
                acquire(12 * 60 * 60 * 1000L)
            }
            Log.i(TAG, "WakeLock global adquirido (12h timeout)")
        } catch (e: Exception) {
            Log.e(TAG, "Erro ao adquirir WakeLock: ${e.message}")
        }
    }

    private fun releaseWakeLock() {
        try {
            if (globalWakeLock != null && globalWakeLock!!.isHeld) {
                globalWakeLock!!.release()
                Log.i(TAG, "WakeLock global liberado")
            }
            // Cleared even when not held, such as after the timeout expired, so the next activate
            // builds a new lock.
            globalWakeLock = null
        } catch (e: Exception) {
            Log.w(TAG, "Erro ao liberar WakeLock: ${e.message}")
        }
    }

    // ─── Helper público — exclusão de otimização de bateria ──────────────────

    fun requestBatteryOptimizationExemption(activity: Activity) {
        // Battery optimization exemptions only exist from API 23, so older devices need nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        try {
            val pm = activity.getSystemService(Context.POWER_SERVICE) as? PowerManager
                ?: return
            if (!pm.isIgnoringBatteryOptimizations(activity.packageName)) {
                val intent = Intent(
                    Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                ).apply {
                    data = Uri.parse("package:${activity.packageName}")
                }
                // Launched only when some activity can handle the intent, which avoids
                // ActivityNotFoundException on devices without that settings screen.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                    Log.i(TAG, "Solicitação de exclusão de otimização de bateria enviada")
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "Erro ao solicitar exclusão de bateria: ${e.message}")
        }
    }

    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        // Below API 23 there is no such restriction, so this reports true; a missing PowerManager
        // or any exception reports false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
        return try {
            val pm = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
                ?: return false
            pm.isIgnoringBatteryOptimizations(context.packageName)
        } catch (e: Exception) { false }
    }
}
