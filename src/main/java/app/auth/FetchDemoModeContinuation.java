/*
 * Holds the suspended state of M3URepo.fetchDemoMode: a saved repository reference, PrefsStore and
 * string, plus the latest result and the label.
 */
package app.auth;

import app.messaging.PrefsStore;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchDemoModeContinuation extends ContinuationImpl {
    public M3URepo L$0;
    public PrefsStore L$1;
    public String L$2;
    public Object result;
    public int label;
    public final M3URepo this$0;

    public FetchDemoModeContinuation(M3URepo repository, Continuation continuation) {
        super(continuation);
        this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label marks this object as resuming before fetchDemoMode is re-entered
        // with it.
        this.label |= Integer.MIN_VALUE;
        return this$0.fetchDemoMode(this);
    }
}
