/*
 * Holds the resume state of a suspended M3URepo.checkLicense call, with L$0 and L$1 kept across
 * the suspension. When the awaited work completes, invokeSuspend records the outcome and calls
 * checkLicense again with this object.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BackgroundFetchJob extends ContinuationImpl {

    public M3URepo L$0;
    public String L$1;
    public Object result;
    public int state;
    public final M3URepo this$0;

    public BackgroundFetchJob(M3URepo variant, Continuation continuation) {
        super(continuation);
        this.this$0 = variant;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.checkLicense(null, null, this);
    }
}
