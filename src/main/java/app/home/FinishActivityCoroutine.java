/*
 * Suspend block that replaces the host screen with the home screen. It starts the intent built by
 * HomeRouter and then finishes the current activity, unless that activity is already finishing.
 */
package app.home;

import android.content.Intent;

import app.ui.FullscreenActivity;

import kotlin.jvm.functions.Function2;

public final class FinishActivityCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final BrandingRefresher host;

    public FinishActivityCoroutine(BrandingRefresher host, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.host = host;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new FinishActivityCoroutine(this.host, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object cont) {
        return ((FinishActivityCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) cont)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        BrandingRefresher brandingRefresher = this.host;
        // When the activity is already finishing, no home screen is started from it and nothing
        // else happens.
        if (!brandingRefresher.activity.isFinishing()) {
            FullscreenActivity fullscreenActivity = brandingRefresher.activity;
            Intent intent = com.pelmedor.app.iptv.ui.home.HomeRouter.INSTANCE.createHomeIntent(fullscreenActivity);
            fullscreenActivity.startActivity(intent);
            // Finishing after startActivity removes this screen from the back stack, so pressing
            // back does not return to it.
            fullscreenActivity.finish();
        }
        return kotlin.Unit.INSTANCE;
    }
}
