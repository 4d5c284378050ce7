/*
 * Saves the state of PlaylistRouter.routeOnLaunch between suspension points, keeping the activity,
 * session and url in fields.
 */
package app.expired;

import app.auth.SessionStore;

import android.app.Activity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionCheckContinuation extends ContinuationImpl {
    public Activity activity;
    public final PlaylistRouter host;
    public Object pending;
    public SessionStore session;
    public PlaylistRouter owner;
    public Object result;
    public int label;
    public String url;

    public SessionCheckContinuation(PlaylistRouter playlistRouter, Continuation continuation) {
        super(continuation);
        this.host = playlistRouter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // With label's sign bit set, routeOnLaunch continues from this object instead of starting
        // a new call.
        this.label |= Integer.MIN_VALUE;
        Object routeOnLaunch = this.host.routeOnLaunch(null, null, null, this);
        return routeOnLaunch;
    }
}
