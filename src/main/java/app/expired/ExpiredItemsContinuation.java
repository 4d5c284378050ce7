/*
 * Holds the state of PlaylistRouter.routeWithPlaylists while it is suspended. Its fields keep the
 * locals that must outlive a suspension, and label records where execution resumes.
 */
package app.expired;

import app.auth.SessionStore;

import android.app.Activity;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ExpiredItemsContinuation extends ContinuationImpl {
    public Activity activity;
    public final PlaylistRouter host;
    public ArrayList items;
    public boolean flag;
    public Object result;
    public int label;
    public SessionStore session;
    public PlaylistRouter owner;

    public ExpiredItemsContinuation(PlaylistRouter playlistRouter, Continuation continuation) {
        super(continuation);
        this.host = playlistRouter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this call as a resumption with this continuation
        // rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        Object routeWithPlaylists = this.host.routeWithPlaylists(null, null, null, null, null, null, false, this);
        return routeWithPlaylists;
    }
}
