/*
 * Holds the suspension state of HomeRefreshObserver2.applyButtonStyle: the resume result, the step
 * label, and the host and flag kept across suspension. Resuming calls applyButtonStyle again with
 * this same object.
 */
package app.home;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class TitleLoadContinuation extends ContinuationImpl {
    public HomeRefreshObserver2 spilledHost;
    public boolean spilledFlag;
    public Object result;
    public int label;
    public final HomeRefreshObserver2 host;

    public TitleLoadContinuation(HomeRefreshObserver2 host, Continuation completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks this as a resumed frame when applyButtonStyle receives it.
        this.label |= Integer.MIN_VALUE;
        return HomeRefreshObserver2.applyButtonStyle(this.host, false, (TitleLoadContinuation) this);
    }
}
