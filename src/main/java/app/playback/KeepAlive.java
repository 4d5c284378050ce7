package app.playback;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.pelmedor.app.R;

import logging.AppLog;

/**
 * Mantém a tela ligada durante a execução do app.
 * Funciona através de FLAG_KEEP_SCREEN_ON na window principal e um WakeLock global que evita sleep do dispositivo.
 * Cada Activity é marcada para MANTER a tela ligada enquanto ativa.
 */
public final class KeepAlive {

    private static final String TAG = "KeepAlive";
    public static final KeepAlive instance = new KeepAlive();

    // WakeLock é GLOBAL (não atrelado a activity específica)
    public static PowerManager.WakeLock wakeLock;
    /**
     * Net count of keepScreenOn over allowScreenOff calls. It is clamped to 0, so extra
     * allowScreenOff calls never drive it negative.
     */
    public static int activityCount;
    public static volatile boolean mustWarn;
    public static volatile boolean screenLocked;

    public static void acquireWakeLock(Context context) {
        try {
            PowerManager powerManager = null;
            Object service = context.getSystemService(Context.POWER_SERVICE);
            if (service instanceof PowerManager) {
                powerManager = (PowerManager) service;
            }
            // Without a PowerManager the method returns before touching the current lock.
            if (powerManager == null) return;

            // Libera WakeLock antigo se ainda segurado
            releaseWakeLock();

            PowerManager.WakeLock lock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "com.example.app:playback"
            );
            // Not reference-counted, so one release() frees the lock however often it was
            // acquired.
            lock.setReferenceCounted(false);
            // Timeout: 12 horas
            lock.acquire(12 * 60 * 60 * 1000L);
            wakeLock = lock;
            Log.i(TAG, "WakeLock global adquirido (12h timeout)");
        } catch (Exception e) {
            Log.e(TAG, "Erro ao adquirir WakeLock: " + e.getMessage());
        }
    }

    public static boolean showToastIfFlagged(Context context) {
        // The volatile flag is read once, so the toast and the return value always agree.
        boolean warn = mustWarn;
        if (warn) {
            Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
        }
        return warn;
    }

    public static void releaseWakeLock() {
        try {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                Log.i(TAG, "WakeLock global liberado");
            }
            // Cleared even when the lock was no longer held, for example after the timeout.
            wakeLock = null;
        } catch (Exception e) {
            AppLog.log("Erro ao liberar WakeLock: ", e.getMessage(), TAG);
        }
    }

    public synchronized void keepScreenOn(Activity activity) {
        try {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            Log.w(TAG, "Erro ao adicionar FLAG_KEEP_SCREEN_ON: " + e.getMessage());
        }
        activityCount++;

        // Adquire WakeLock global (independente da activity)
        if (wakeLock == null || !wakeLock.isHeld()) {
            acquireWakeLock(activity);
        }

        Log.d(TAG, "KeepAlive ativado. Activities ativas: " + activityCount);
    }

    public synchronized void allowScreenOff(Activity activity) {
        try {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            Log.w(TAG, "Erro ao remover FLAG_KEEP_SCREEN_ON: " + e.getMessage());
        }
        activityCount--;

        // Se não há mais activities ativas, libera o WakeLock global
        if (activityCount <= 0) {
            activityCount = 0;
            releaseWakeLock();
        }
        Log.d(TAG, "KeepAlive desativado. Activities ativas: " + activityCount);
    }
}
