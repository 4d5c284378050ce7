/*
 * Runs the live player's loadEpg as a coroutine, passing itself as the continuation. If loadEpg
 * suspends, the later resume re-enters invokeSuspend at state 1 and ends with Unit.
 */
package app.iptv.channels;

import com.pelmedor.app.iptv.ui.live.LivePlayerActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that reloads the guide shown in the live player's overlay for the current stream.
 */
public final class EpgDisplayUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LivePlayerActivity activity;
    /**
     * Resume point: 0 before loadEpg is called, 1 once it has started.
     */
    public int label;

    public EpgDisplayUpdater(LivePlayerActivity livePlayerActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = livePlayerActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EpgDisplayUpdater(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke builds a fresh copy through create, so its label starts at 0.
        return ((EpgDisplayUpdater) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                // Set before the call so a suspended loadEpg resumes into case 1 instead of
                // calling it again.
                this.label = 1;
                if (this.activity.loadEpg(this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // The resumed value is loadEpg's outcome; a failure is thrown here.
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
