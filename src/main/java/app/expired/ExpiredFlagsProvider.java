/*
 * Computes one of two booleans for the expired-playlist screen, chosen by flagId. With 0 it reads
 * the auto_check_renewal intent extra, which defaults to true when absent. Any other value reports
 * whether the device is a TV. As a zero-argument function object, each invoke call reads the
 * activity again.
 */
package app.expired;

import android.app.UiModeManager;
import android.content.Context;

import com.pelmedor.app.iptv.ui.expired.ExpiredPlaylistActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExpiredFlagsProvider extends Lambda implements Function0 {
    public final int flagId;
    public final ExpiredPlaylistActivity activity;

    public ExpiredFlagsProvider(ExpiredPlaylistActivity expiredPlaylistActivity, int i) {
        super(0);
        this.flagId = i;
        this.activity = expiredPlaylistActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.flagId) {
            case 0:
                return Boolean.valueOf(this.activity.getIntent().getBooleanExtra("auto_check_renewal", true));
            default:
                // True on TV devices: television UI mode or leanback feature
                Intrinsics.checkNotNullParameter(this.activity, "context");
                Object systemService = this.activity.getSystemService("uimode");
                UiModeManager uiModeManager = systemService instanceof UiModeManager ? (UiModeManager) systemService : null;
                boolean z2 = true;
                // Mode type 4 is the television UI mode. If the uimode service is absent or
                // reports another mode, the leanback feature alone decides the result.
                if (uiModeManager == null || uiModeManager.getCurrentModeType() != 4) {
                    if (!this.activity.getPackageManager().hasSystemFeature("android.software.leanback")) {
                        z2 = false;
                    }
                }
                return Boolean.valueOf(z2);
        }
    }
}
