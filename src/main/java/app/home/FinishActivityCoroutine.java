package app.home;

import android.content.Intent;

import app.ui.FullscreenActivity;

import kotlin.jvm.functions.Function2;

/**
 * Starts the intent from y2.a_2.o and finishes the host activity.
 */
public final class FinishActivityCoroutine extends G4.j_2 implements Function2 {
    public final BrandingRefresher host;

    public FinishActivityCoroutine(BrandingRefresher host, E4.d_2 continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public final E4.d_2 c(Object obj, E4.d_2 continuation) {
        return new FinishActivityCoroutine(this.host, continuation);
    }

    @Override
    public final Object i(Object scope, Object cont) {
        return ((FinishActivityCoroutine) c((Y4.u_2) scope, (E4.d_2) cont)).l(A4.l_2.b);
    }

    @Override
    public final Object l(Object obj) {
        F4.a_2 coroutineSingletons = F4.a_2.COROUTINE_SUSPENDED;
        n3.b_2.T(obj);
        BrandingRefresher brandingRefresher = this.host;
        // Skipped once the activity is finishing, so a late run does not start a second screen.
        if (!brandingRefresher.activity.isFinishing()) {
            FullscreenActivity fullscreenActivity = brandingRefresher.activity;
            Intent intent = y2.a_2.o(fullscreenActivity);
            // The new activity is started before this one finishes.
            fullscreenActivity.startActivity(intent);
            fullscreenActivity.finish();
        }
        return A4.l_2.b;
    }
}
