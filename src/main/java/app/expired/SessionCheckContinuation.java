package app.expired;

import app.auth.SessionStore;

import android.app.Activity;

public final class SessionCheckContinuation extends G4.c_2 {
    public Activity activity;
    public final PlaylistRouter host;
    public Object pending;
    public SessionStore session;
    public PlaylistRouter owner;
    public Object result;
    public int label;
    public String url;

    public SessionCheckContinuation(PlaylistRouter playlistRouter, E4.d_2 continuation) {
        super(continuation);
        this.host = playlistRouter;
    }

    @Override
    public final Object l(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Null arguments are passed because the resumed call reads its state from this object.
        Object routeOnLaunch = this.host.routeOnLaunch(null, null, null, this);
        return routeOnLaunch;
    }
}
