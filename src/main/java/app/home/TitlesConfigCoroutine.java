/*
 * Applies a HomeTitlesConfig to the host observer's list of home views through
 * HomeTitlesBinder.applyConfig, but only while the host activity is still alive. Each launch gets
 * its own copy via create, and the body finishes without suspending.
 */
package app.home;

import java.util.ArrayList;

import com.pelmedor.app.iptv.data.HomeTitlesConfig;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TitlesConfigCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final HomeRefreshObserver host;
    public final HomeTitlesConfig config;

    public TitlesConfigCoroutine(HomeRefreshObserver homeRefreshObserver, HomeTitlesConfig homeTitlesConfig, Continuation continuation) {
        super(2, continuation);
        this.host = homeRefreshObserver;
        this.config = homeTitlesConfig;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TitlesConfigCoroutine(this.host, this.config, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The new copy takes the caller's continuation; Unit is returned directly because the body
        // has no suspension point.
        TitlesConfigCoroutine coroutine = (TitlesConfigCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        HomeRefreshObserver host = this.host;
        // Views of a finishing or destroyed activity are left alone.
        if (host.activity.isFinishing() || this.host.activity.isDestroyed()) {
            return Unit.INSTANCE;
        }
        // host.items must be an ArrayList, since applyConfig takes one; any other list type fails
        // this cast.
        HomeTitlesBinder.applyConfig((ArrayList) host.items, this.config);
        return Unit.INSTANCE;
    }

}
