/*
 * Suspend block that hands a stored list to a callback when it runs in a coroutine, and skips the
 * call if the host activity is already finishing. create builds a fresh copy bound to a new
 * continuation, and invoke runs that copy's body at once.
 */
package app.home;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class DispatchListCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final BrandingRefresher host;
    public final kotlin.jvm.functions.Function1 callback;
    public final List items;

    public DispatchListCoroutine(BrandingRefresher br, kotlin.jvm.functions.Function1 function1, List list, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches Function2's scope and continuation arguments.
        super(2, continuation);
        this.host = br;
        this.callback = function1;
        this.items = list;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new DispatchListCoroutine(this.host, this.callback, this.items, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object cont) {
        return ((DispatchListCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) cont)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resume value carries a failure, so a failed resume never reaches the
        // callback.
        kotlin.ResultKt.throwOnFailure(obj);
        BrandingRefresher brandingRefresher = this.host;
        // A closing screen does not receive the items; the list is then dropped.
        if (!brandingRefresher.activity.isFinishing()) {
            this.callback.invoke(this.items);
        }
        return kotlin.Unit.INSTANCE;
    }
}
