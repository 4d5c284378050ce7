package app.auth;

import android.util.Log;

import java.nio.charset.Charset;

import kotlin.jvm.functions.Function2;

import app.api.typeref.ApiClients;
import app.messaging.Request;
import app.support.TypefaceCompatHelper;
import builders.RequestBuilder;
import coroutines.Continuation;
import coroutinesimpl.SuspendLambdaBase;
import http.HttpClient;
import http.HttpResponse;
import http.MediaType;
import http.ResponseBody;
import httpcall.RealCall;
import io.sentry.config.CloseableHelper;
import kotlincore.Unit;
import launcher.CoroutineScope;
import logging.AppLog;
import regex.Charsets;

/**
 * Probes a playlist URL once and resolves to a Boolean that is true only when the response looks
 * like an expired or rejected account.
 */
public final class M3uProbeCoroutine extends SuspendLambdaBase implements Function2 {
    public final String $url;

    public M3uProbeCoroutine(String str, Continuation continuation) {
        super(continuation);
        this.$url = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a new instance bound to the same URL.
        return new M3uProbeCoroutine(this.$url, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((M3uProbeCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        TypefaceCompatHelper.throwIfFailed(obj);
        // This stays false on any exception or OutOfMemoryError, so a failed probe never reports
        // expiry.
        boolean expired = false;
        try {
            RequestBuilder builder = new RequestBuilder(7);
            builder.url(this.$url);
            builder.method("GET", null);
            builder.header("User-Agent", "Dalvik/2.1.0 (Linux; U; Android 9; SM-S9180 Build/PQ3A.190705.01301014 release-keys)");
            builder.header("Accept", "*/*");
            Request request = builder.build();
            HttpClient httpClient = (HttpClient) ApiClients.xtreamLazyClient.getValue();
            // This is a synchronous call, and the response is closed on both the success path and
            // the failure path below.
            HttpResponse response = new RealCall(httpClient, request).execute();
            boolean isExpired;
            try {
                int code = response.code;
                ResponseBody responseBody = response.body;
                if (responseBody == null) {
                    // With no body, a 2xx status counts as expired, while other unlisted codes do
                    // not.
                    isExpired = PlaylistResponseUtils.isExpiredResponse(code, "");
                } else {
                    MediaType mediaType = responseBody.contentType();
                    // The charset comes from Content-Type and falls back to UTF-8 when none is
                    // given.
                    Charset forName = mediaType != null ? mediaType.charset(null) : null;
                    isExpired = PlaylistResponseUtils.isExpiredResponse(code,
                            PlaylistResponseUtils.readBodyText(responseBody.source().inputStream(), forName == null ? Charsets.UTF_8 : forName));
                }
            } catch (Throwable th) {
                // close the response while keeping the original failure
                CloseableHelper.closeFinally(response, th);
                throw th;
            }
            CloseableHelper.closeFinally(response, null);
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
