/*
 * Holds the suspension state of ExtensionLifecycleObserver.refreshState: the resume result, the
 * step label and the observer kept across suspension. Resuming passes this same object back into
 * refreshState.
 */
package app.home;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class HomeStateContinuation extends ContinuationImpl {
    public ExtensionLifecycleObserver spilledHost;
    public Object result;
    public int label;
    public final ExtensionLifecycleObserver host;

    public HomeStateContinuation(ExtensionLifecycleObserver extensionLifecycleObserver, Continuation continuation) {
        super(continuation);
        this.host = extensionLifecycleObserver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label flags this as a resumed frame for refreshState.
        this.label |= Integer.MIN_VALUE;
        return ExtensionLifecycleObserver.refreshState(this.host, (HomeStateContinuation) this);
    }
}
