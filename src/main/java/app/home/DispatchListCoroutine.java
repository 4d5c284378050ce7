package app.home;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Passes items to callback unless the activity is finishing.
 */
public final class DispatchListCoroutine extends G4.j_2 implements Function2 {
    public final BrandingRefresher host;
    public final O4.l_2 callback;
    public final List items;

    public DispatchListCoroutine(BrandingRefresher br, O4.l_2 function1, List list, E4.d_2 continuation) {
        super(continuation);
        this.host = br;
        this.callback = function1;
        this.items = list;
    }

    @Override
    public final E4.d_2 c(Object obj, E4.d_2 continuation) {
        return new DispatchListCoroutine(this.host, this.callback, this.items, continuation);
    }

    @Override
    public final Object i(Object scope, Object cont) {
        return ((DispatchListCoroutine) c((Y4.u_2) scope, (E4.d_2) cont)).l(A4.l_2.b);
    }

    @Override
    public final Object l(Object obj) {
        F4.a_2 coroutineSingletons = F4.a_2.COROUTINE_SUSPENDED;
        n3.b_2.T(obj);
        BrandingRefresher brandingRefresher = this.host;
        // While the activity is finishing, the list is dropped and the callback is never called.
        if (!brandingRefresher.activity.isFinishing()) {
            this.callback.b(this.items);
        }
        return A4.l_2.b;
    }
}
