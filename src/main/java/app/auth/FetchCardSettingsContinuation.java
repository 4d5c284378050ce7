/*
 * Holds the suspended state of M3URepo.fetchCardSettings: a saved PrefsStore and string, plus the
 * latest result and the label.
 */
package app.auth;

import app.messaging.PrefsStore;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchCardSettingsContinuation extends ContinuationImpl {
    public PrefsStore L$0;
    public String L$1;
    public Object result;
    public int label;
    public final M3URepo this$0;

    public FetchCardSettingsContinuation(M3URepo repository, Continuation continuation) {
        super(continuation);
        this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label marks this object as resuming before fetchCardSettings is
        // re-entered with it.
        this.label |= Integer.MIN_VALUE;
        return this$0.fetchCardSettings(this);
    }
}
