/*
 * Applies a boolean state to an ExtensionLifecycleObserver through its static applyState, but only
 * while the observer's activity is still alive. Each launch gets its own copy through create, and
 * the body returns Unit without suspending.
 */
package app.home;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class HomeRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ExtensionLifecycleObserver host;
    /**
     * The flag passed unchanged to applyState.
     */
    public final boolean host2;

    public HomeRefreshCoroutine(ExtensionLifecycleObserver extensionLifecycleObserver, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.host = extensionLifecycleObserver;
        this.host2 = enabled;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HomeRefreshCoroutine(this.host, this.host2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The copy is bound to the caller's continuation; since the body never suspends, Unit is
        // returned directly.
        HomeRefreshCoroutine coroutine = (HomeRefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ExtensionLifecycleObserver host = this.host;
        // The update is skipped for a finishing or destroyed activity, so no views of a closing
        // screen are touched.
        if (host.activity.isFinishing() || host.activity.isDestroyed()) {
            return Unit.INSTANCE;
        }
        ExtensionLifecycleObserver.applyState(host, this.host2);
        return Unit.INSTANCE;
    }

}
