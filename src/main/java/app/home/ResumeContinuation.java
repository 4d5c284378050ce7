/*
 * Continuation that carries HomeButtonStyler.refreshAccountInternal's state across suspensions and
 * re-enters that method when resumed.
 */
package app.home;

import app.auth.M3URepo;
import app.auth.SessionStore;

public final class ResumeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * These four fields are neither set nor read in this class.
     */
    public SessionStore styleHolder;
    public M3URepo owner;
    public String keyA;
    public String keyB;
    public Object resultState;
    public int resultFlags;
    public final HomeButtonStyler styler;

    public ResumeContinuation(HomeButtonStyler homeButtonStyler, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.styler = homeButtonStyler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultState = obj;
        // Integer.MIN_VALUE sets only the top bit and leaves the low bits of resultFlags intact.
        // The method is then re-entered with null arguments and this object as the continuation.
        this.resultFlags |= Integer.MIN_VALUE;
        return this.styler.refreshAccountInternal(null, null, this);
    }
}
