/*
 * Holds the resume state of a suspended XtreamRepository.fetchVodStreams call, with I$0 and L$0
 * kept across the suspension. On completion, invokeSuspend stores the outcome, sets the sign bit
 * of state and calls fetchVodStreams(false, this) again.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationM extends ContinuationImpl {

    public int I$0;
    public XtreamRepository L$0;
    public Object result;
    public int state;
    public final XtreamRepository this$0;

    public ContinuationM(XtreamRepository variant, Continuation continuation) {
        super(continuation);
        this.this$0 = variant;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.fetchVodStreams(false, this);
    }
}
