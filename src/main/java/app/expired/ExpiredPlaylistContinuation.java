/*
 * Keeps the state of ExpiredPlaylistActivity.validateSession across suspensions. The activity is
 * fixed at construction, the pending fields keep values saved between suspension points, and label
 * holds the point to resume from.
 */
package app.expired;

import com.pelmedor.app.iptv.ui.expired.ExpiredPlaylistActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ExpiredPlaylistContinuation extends ContinuationImpl {
    public ExpiredPlaylistActivity activityCopy;
    public final ExpiredPlaylistActivity activity;
    public String pendingText;
    public Object pendingValue;
    public Object pendingSession;
    public String pendingUrl;
    public Object result;
    public int label;

    public ExpiredPlaylistContinuation(ExpiredPlaylistActivity expiredPlaylistActivity, Continuation continuation) {
        super(continuation);
        this.activity = expiredPlaylistActivity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label tells validateSession it is being resumed with this object, not
        // called afresh.
        this.label |= Integer.MIN_VALUE;
        Object validateSession = ExpiredPlaylistActivity.validateSession(this.activity, this);
        return validateSession;
    }
}
