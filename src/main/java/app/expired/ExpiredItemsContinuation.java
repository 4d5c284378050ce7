package app.expired;

import app.auth.SessionStore;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Resumption state for PlaylistRouter.routeWithPlaylists. The fields keep its locals across
 * suspensions.
 */
public final class ExpiredItemsContinuation extends G4.c_2 {
    public Activity activity;
    public final PlaylistRouter host;
    public ArrayList items;
    public boolean flag;
    public Object result;
    public int label;
    public SessionStore session;
    public PlaylistRouter owner;

    public ExpiredItemsContinuation(PlaylistRouter playlistRouter, E4.d_2 continuation) {
        super(continuation);
        this.host = playlistRouter;
    }

    @Override
    public final Object l(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Placeholder arguments are passed because the resumed call reads its state from this
        // object.
        Object routeWithPlaylists = this.host.routeWithPlaylists(null, null, null, null, null, null, false, this);
        return routeWithPlaylists;
    }
}
