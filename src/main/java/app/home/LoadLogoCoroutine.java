/*
 * Suspend block that loads logo image bytes into the host's logo view through BrandingImages, and
 * skips the load once the activity has been destroyed.
 */
package app.home;

import android.app.Activity;
import android.widget.ImageView;

import app.ui.BrandingImages;

import kotlin.jvm.functions.Function2;

public final class LoadLogoCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final BrandingRefresher host;
    public final byte[] imageBytes;

    public LoadLogoCoroutine(BrandingRefresher host, byte[] bArr, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.host = host;
        this.imageBytes = bArr;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation cont) {
        return new LoadLogoCoroutine(this.host, this.imageBytes, cont);
    }

    @Override
    public final Object invoke(Object scope, Object cont) {
        return ((LoadLogoCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) cont)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown before the logo view is read.
        kotlin.ResultKt.throwOnFailure(obj);
        BrandingRefresher brandingRefresher = this.host;
        ImageView imageView = brandingRefresher.logoView;
        // The result is null only when the logo view is missing. A destroyed activity still yields
        // Unit, with nothing loaded.
        kotlin.Unit unit = null;
        if (imageView != null) {
            Activity activity = brandingRefresher.activity;
            if (!activity.isDestroyed()) {
                BrandingImages.loadLogo(activity, imageView, this.imageBytes, true);
            }
            unit = kotlin.Unit.INSTANCE;
        }
        return unit;
    }
}
