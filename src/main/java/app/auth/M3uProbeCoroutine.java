/*
 * Probes a playlist URL and answers whether the server's reply looks like an expired or blocked
 * account. It sends a blocking GET with fixed User-Agent and Accept headers through the shared
 * client from ApiClient, then passes the status code and at most 64 KiB of decoded body to
 * PlaylistResponseUtils.isExpiredResponse. The answer is boxed as a Boolean; any Exception or
 * OutOfMemoryError leaves it false, so network trouble never marks a playlist as expired.
 */
package app.auth;

import android.util.Log;

import java.nio.charset.Charset;

import kotlin.jvm.functions.Function2;

import com.pelmedor.app.iptv.api.ApiClient;
import okhttp3.Request;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import kotlin.io.CloseableKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import logging.AppLog;
import kotlin.text.Charsets;

public final class M3uProbeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $url;

    public M3uProbeCoroutine(String str, Continuation continuation) {
        super(2, continuation);
        this.$url = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Makes a new instance bound to the given continuation, carrying over only the URL; the
        // scope argument is not kept.
        return new M3uProbeCoroutine(this.$url, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance and runs its body directly, so the probe's Boolean comes back as
        // the return value.
        return ((M3uProbeCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any request is made.
        ResultKt.throwOnFailure(obj);
        boolean expired = false;
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(this.$url);
            builder.method("GET", null);
            builder.header("User-Agent", "Dalvik/2.1.0 (Linux; U; Android 9; SM-S9180 Build/PQ3A.190705.01301014 release-keys)");
            builder.header("Accept", "*/*");
            Request request = builder.build();
            OkHttpClient httpClient = (OkHttpClient) ApiClient.xtreamLazyClient.getValue();
            // execute() blocks the calling thread until the response arrives, so this body has to
            // run off the Android main thread.
            Response response = httpClient.newCall(request).execute();
            boolean isExpired;
            try {
                int code = response.code();
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    // A missing body is judged as an empty string: a 2xx code then counts as
                    // expired, while for example 500 counts as not expired.
                    isExpired = PlaylistResponseUtils.isExpiredResponse(code, "");
                } else {
                    MediaType mediaType = responseBody.contentType();
                    // Uses the charset named in Content-Type, falling back to UTF-8 when the
                    // header or its charset is absent.
                    Charset forName = mediaType != null ? mediaType.charset(null) : null;
                    isExpired = PlaylistResponseUtils.isExpiredResponse(code,
                            PlaylistResponseUtils.readBodyText(responseBody.source().inputStream(), forName == null ? Charsets.UTF_8 : forName));
                }
            } catch (Throwable th) {
                // close the response while keeping the original failure
                CloseableKt.closeFinally(response, th);
                throw th;
            }
            CloseableKt.closeFinally(response, null);
            expired = isExpired;
        } catch (OutOfMemoryError e6) {
            Log.e("M3uProbe", "OOM no probe — tratando como não-expirado", e6);
        } catch (Exception e7) {
            String message = e7.getMessage();
            AppLog.logMessage("probe falhou (rede): ", message, "M3uProbe");
        }
        return Boolean.valueOf(expired);
    }
}
