/*
 * Stores the locals of PlaylistRouter.loadAndRoute while it is suspended, including name, url,
 * session and a boolean flag. The label field records the suspension point so the call can
 * continue later.
 */
package app.expired;

import app.auth.SessionStore;

import android.app.Activity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ExpiredRenewContinuation extends ContinuationImpl {
    public Activity activity;
    public final PlaylistRouter host;
    public boolean flag;
    public Object pending;
    public SessionStore session;
    public PlaylistRouter owner;
    public Object result;
    public int label;
    public String name;
    public String url;

    public ExpiredRenewContinuation(PlaylistRouter playlistRouter, Continuation continuation) {
        super(continuation);
        this.host = playlistRouter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marking label's sign bit makes loadAndRoute treat this call as a resumption that uses
        // this continuation.
        this.label |= Integer.MIN_VALUE;
        Object loadAndRoute = this.host.loadAndRoute(null, null, null, null, null, null, null, null, false, this);
        return loadAndRoute;
    }
}
