/*
 * Holds the suspended state of M3URepo.fetchBackgroundBytes: a saved repository reference, the
 * latest result and the label.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchBackgroundBytesContinuation extends ContinuationImpl {
    public M3URepo L$0;
    public Object result;
    public int label;
    public final M3URepo this$0;

    public FetchBackgroundBytesContinuation(M3URepo repository, Continuation continuation) {
        super(continuation);
        this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label marks a resume; the null argument is passed because the saved
        // fields carry the state.
        this.label |= Integer.MIN_VALUE;
        return this$0.fetchBackgroundBytes(null, this);
    }
}
