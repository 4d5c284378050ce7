/*
 * Continuation that holds BrandingRefresher.loadBranding's state across suspensions and re-enters
 * it on resume.
 */
package app.home;

public final class StateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public BrandingRefresher host;
    public Object value;
    public Object key;
    public int resultState;
    public final BrandingRefresher binder;

    public StateContinuation(BrandingRefresher binder, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.binder = binder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.key = obj;
        // The resume value goes into key, not value. The top bit of resultState is set before
        // loadBranding is called again with this object.
        this.resultState |= Integer.MIN_VALUE;
        return BrandingRefresher.loadBranding(this.binder, this);
    }
}
