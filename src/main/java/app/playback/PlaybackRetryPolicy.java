package app.playback;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.source.BehindLiveWindowException;

import java.io.IOException;

import media.playback.ActionRunnable;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * Gerencia a política de retentativa de playback na URL atual.
 *
 * Erros recuperáveis são retentados até 4 vezes com backoff linear de 1.2s
 * (1.2s, 2.4s, 3.6s, 4.8s). BEHIND_LIVE_WINDOW reabre o stream após 400ms.
 */
public final class PlaybackRetryPolicy {

    // ── Configuração ────────────────────────────────────────────────────────
    public final int  maxRetries;       // retentativas com URL atual
    public final long retryDelayMs;     // delay base entre retentativas
    public final long retryWindowMs;    // janela máxima de retentativas (ms)

    // ── Estado interno ───────────────────────────────────────────────────────
    public final String     logTag;
    public final Handler    handler;

    /**
     * Counts consecutive same-URL retries. Only reset() sets it back to 0. onError only increments
     * it while it is below maxRetries, so it never exceeds 4.
     */
    public int retryCount = 0;                    // retentativas consecutivas com a URL atual

    /** SystemClock.elapsedRealtime() no início do ciclo atual de retentativas. */
    public long     firstFailureTime = 0L;

    @Nullable public ActionRunnable pendingRetry;

    @Nullable public Runnable pendingReload;

    // ── Construção ───────────────────────────────────────────────────────────

    public PlaybackRetryPolicy(String logTag, Handler handler) {
        this.logTag = logTag;
        this.handler = handler;
        this.maxRetries = 4;
        this.retryWindowMs = 15_000L;
        this.retryDelayMs = 1_200L; // 1.2s base → delays reais: 1.2s, 2.4s, 3.6s, 4.8s
    }

    // ── API pública ──────────────────────────────────────────────────────────

    /**
     * Marca o início do ciclo (se ainda não marcado) e agenda a verificação
     * ao fim da janela de retentativas.
     */
    public void startRetryWindow(Function0 interactions) {
        // Only the first failure of a cycle records the start time. Later calls keep it, so the
        // cycle is measured from that first failure.
        if (firstFailureTime == 0L) {
            firstFailureTime = SystemClock.elapsedRealtime();
        }
        // Cancelling before posting keeps at most one window check pending. Each call restarts the
        // 15 s timer from now.
        cancelPendingRetry();
        pendingRetry = new ActionRunnable(this, 17, interactions);
        handler.postDelayed(pendingRetry, retryWindowMs);
    }

    /**
     * Processa uma falha de playback. Decide se deve tentar reabrir na mesma URL
     * ou desistir (sem retentativas suficientes).
     *
     * @return true se um recarregamento foi agendado
     */
    public boolean onError(
            PlaybackException error,
            Function0 interactions) {
        // Every error drops the pending window check, and nothing here posts it again.
        cancelPendingRetry();

        final int code = error.errorCode;
        
        // BEHIND_LIVE_WINDOW no código ou em alguma causa da cadeia
        boolean behindLiveWindow = code == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW;
        // The exception may arrive wrapped, so the whole cause chain is walked. The loop stops at
        // the first match or at the end of the chain.
        Throwable rootCause = error.getCause();
        while (!behindLiveWindow && rootCause != null) {
            behindLiveWindow = rootCause instanceof BehindLiveWindowException;
            rootCause = rootCause.getCause();
        }
        if (behindLiveWindow) {
            Log.w(logTag, "Behind live window — reopening stream");
            // This path does not touch retryCount, so behind-window reloads never use up the
            // same-URL retries.
            scheduleReload("behind_live_window", interactions, 400L);
            return true;
        }

        // Códigos recuperáveis: gerais (1000, 1003), I/O (2000-2004),
        // parsing (3001-3003), decoder (4001, 4003) e áudio (5001, 5002)
        boolean isRecoverable = code == 1000 || code == 1003
                || (code >= 2000 && code <= 2004)
                || (code >= 3001 && code <= 3003)
                || code == 4001 || code == 4003
                || code == 5001 || code == 5002;

        // A code outside the list is still retried when the message mentions a source error or
        // response code, or when the direct cause is an IOException.
        if (!isRecoverable) {
            // Dupla verificação de segurança para mensagens de erro de source
            String msg = error.getMessage();
            if (msg == null) {
                msg = "";
            }
            if (!StringsKt.contains(msg, "Source error", true)
                    && !StringsKt.contains(msg, "Response code", true)
                    && !(error.getCause() instanceof IOException)) {
                Log.w(logTag, "Non-recoverable error code=" + code + ": " + error.getMessage());
                return false;
            }
        }

        // ── Fase: retentativas com mesma URL ─────────────────────────────────
        if (retryCount < maxRetries) {
            final int attempt = retryCount + 1;
            retryCount = attempt;
            // Linear backoff: attempts 1 to 4 wait 1200, 2400, 3600 and 4800 ms.
            long delay = retryDelayMs * attempt;
            Log.w(logTag, "Recoverable error code=" + code
                    + " — retry " + attempt + "/" + maxRetries
                    + " in " + delay + "ms");
            scheduleReload("player_error", interactions, delay);
            return true;
        }

        // Nothing is reset here, so every later error also returns false until reset() is called.
        Log.w(logTag, "Same-URL retries exhausted (" + retryCount + ")");
        return false;
    }

    /**
     * Reseta todo o estado interno de retentativas e cancela qualquer retry pendente.
     */
    public void reset() {
        retryCount = 0;
        firstFailureTime = 0L;
        cancelPendingRetry();
        if (pendingReload != null) {
            handler.removeCallbacks(pendingReload);
        }
        pendingReload = null;
    }

    // ── Helpers internos ────────────────────────────────────────────────────

    /**
     * Agenda um recarregamento da URL atual, substituindo o que estiver pendente.
     * @param source      origem do reload ("player_error", etc.) para diagnóstico
     * @param interactions callback de interações
     * @param delayMs     delay em milissegundos antes de executar o reload (negativo = 0)
     */
    public void scheduleReload(String source, @Nullable Function0 interactions, long delayMs) {
        // At most one reload is ever pending. A new request replaces the old one along with its
        // delay.
        if (pendingReload != null) {
            handler.removeCallbacks(pendingReload);
        }
        pendingReload = () -> {
            // Limpo antes de recarregar, para que um reset posterior não remova um callback já executado.
            pendingReload = null;
            Log.i(logTag, "Restarting live stream (reason=" + source + ", attempt=" + retryCount + ")");
            if (interactions != null) {
                interactions.invoke();
            }
        };
        // Negative delays are clamped to 0.
        handler.postDelayed(pendingReload, delayMs < 0 ? 0 : delayMs);
    }

    /**
     * Always clears the field, whether or not a check was pending.
     */
    public void cancelPendingRetry() {
        if (pendingRetry != null) {
            handler.removeCallbacks(pendingRetry);
        }
        pendingRetry = null;
    }
}
