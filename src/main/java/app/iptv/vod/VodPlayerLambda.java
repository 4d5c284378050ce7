/*
 * Menu callback for a VodPlayerActivity that takes a numeric argument. Both kinds pass its int
 * value to showMenuContent. Any kind other than 0 also posts a VodPlayerFocusRunnable to
 * rvContent, so it runs after showMenuContent has returned.
 */
package app.iptv.vod;

import android.view.View;

import com.pelmedor.app.iptv.ui.vod.VodPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VodPlayerLambda extends Lambda implements Function1 {
    public final int kind;
    public final VodPlayerActivity activity;

    public VodPlayerLambda(VodPlayerActivity vodPlayerActivity, int i) {
        super(1);
        this.kind = i;
        this.activity = vodPlayerActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                VodPlayerActivity.showMenuContent(this.activity, ((Number) obj).intValue());
                return Unit.INSTANCE;
            default:
                VodPlayerActivity vodPlayerActivity = this.activity;
                VodPlayerActivity.showMenuContent(vodPlayerActivity, ((Number) obj).intValue());
                // If rvContent is still uninitialised, the lateinit exception is thrown after the
                // menu content has already been shown.
                View view = vodPlayerActivity.rvContent;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvContent");
                    throw null;
                }
                view.post(new VodPlayerFocusRunnable(vodPlayerActivity, 7));
                return Unit.INSTANCE;
        }
    }
}
