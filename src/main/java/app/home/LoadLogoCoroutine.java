package app.home;

import android.app.Activity;
import android.widget.ImageView;

import app.ui.BrandingImages;

import kotlin.jvm.functions.Function2;

public final class LoadLogoCoroutine extends G4.j_2 implements Function2 {
    public final BrandingRefresher host;
    public final byte[] imageBytes;

    public LoadLogoCoroutine(BrandingRefresher host, byte[] bArr, E4.d_2 continuation) {
        super(continuation);
        this.host = host;
        this.imageBytes = bArr;
    }

    @Override
    public final E4.d_2 c(Object scope, E4.d_2 cont) {
        return new LoadLogoCoroutine(this.host, this.imageBytes, cont);
    }

    @Override
    public final Object i(Object scope, Object cont) {
        return ((LoadLogoCoroutine) c((Y4.u_2) scope, (E4.d_2) cont)).l(A4.l_2.b);
    }

    @Override
    public final Object l(Object obj) {
        F4.a_2 coroutineSingletons = F4.a_2.COROUTINE_SUSPENDED;
        n3.b_2.T(obj);
        BrandingRefresher brandingRefresher = this.host;
        ImageView imageView = brandingRefresher.logoView;
        A4.l_2 unit = null;
        // Returns null when logoView is unset. When the view is set, unit is returned even if the
        // activity was destroyed and nothing was loaded.
        if (imageView != null) {
            Activity activity = brandingRefresher.activity;
            // Loading is skipped once the activity is destroyed.
            if (!activity.isDestroyed()) {
                BrandingImages.loadBackground(activity, imageView, this.imageBytes, true);
            }
            unit = A4.l_2.b;
        }
        return unit;
    }
}
