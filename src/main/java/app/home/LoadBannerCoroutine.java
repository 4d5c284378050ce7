package app.home;

import android.app.Activity;
import android.widget.ImageView;

import app.ui.BrandingImages;

import kotlin.jvm.functions.Function2;

public final class LoadBannerCoroutine extends G4.j_2 implements Function2 {
    public final BrandingRefresher host;
    public final byte[] imageBytes;

    public LoadBannerCoroutine(BrandingRefresher host, byte[] bArr, E4.d_2 continuation) {
        super(continuation);
        this.host = host;
        this.imageBytes = bArr;
    }

    @Override
    public final E4.d_2 c(Object scope, E4.d_2 cont) {
        return new LoadBannerCoroutine(this.host, this.imageBytes, cont);
    }

    @Override
    public final Object i(Object scope, Object cont) {
        return ((LoadBannerCoroutine) c((Y4.u_2) scope, (E4.d_2) cont)).l(A4.l_2.b);
    }

    @Override
    public final Object l(Object obj) {
        F4.a_2 coroutineSingletons = F4.a_2.COROUTINE_SUSPENDED;
        n3.b_2.T(obj);
        BrandingRefresher brandingRefresher = this.host;
        ImageView imageView = brandingRefresher.backgroundView;
        A4.l_2 unit = null;
        // Returns null when backgroundView is unset. When the view is set, unit is returned even
        // if the activity was destroyed and nothing was loaded.
        if (imageView != null) {
            Activity activity = brandingRefresher.activity;
            // Loading is skipped once the activity is destroyed.
            if (!activity.isDestroyed()) {
                BrandingImages.loadLogo(activity, imageView, this.imageBytes, true);
            }
            unit = A4.l_2.b;
        }
        return unit;
    }
}
