package app.expired;

import app.auth.SessionStore;

import android.app.Activity;

/**
 * Resumption state for PlaylistRouter.loadAndRoute. The fields keep its locals across suspensions.
 */
public final class ExpiredRenewContinuation extends G4.c_2 {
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

    public ExpiredRenewContinuation(PlaylistRouter playlistRouter, E4.d_2 continuation) {
        super(continuation);
        this.host = playlistRouter;
    }

    @Override
    public final Object l(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Placeholder arguments are passed because the resumed call reads its state from this
        // object.
        Object loadAndRoute = this.host.loadAndRoute(null, null, null, null, null, null, null, null, false, this);
        return loadAndRoute;
    }
}
