/*
 * Holds the suspension state of HomeRefreshObserver.refreshTitles: the result delivered on resume,
 * the step label, and the host and flag kept across suspension. Resuming re-enters refreshTitles
 * with this same object.
 */
package app.home;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class HomeLoadContinuation extends ContinuationImpl {
    public HomeRefreshObserver spilledHost;
    public boolean spilledFlag;
    public Object result;
    public int label;
    public final HomeRefreshObserver host;

    public HomeLoadContinuation(HomeRefreshObserver host, Continuation completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this object as a resumed frame when refreshTitles
        // receives it again.
        this.label |= Integer.MIN_VALUE;
        return this.host.refreshTitles(false, (HomeLoadContinuation) this);
    }
}
