package app.iptv.vod;

import android.view.View;

import com.pelmedor.app.iptv.ui.vod.VodPlayerActivity;

/**
 * Single-argument callback whose behavior depends on kind. Both branches take an int and pass it
 * to showMenuContent.
 */
public final class VodPlayerLambda extends P4.i_2 implements O4.l_2 {
    public final int kind;
    public final VodPlayerActivity activity;

    public VodPlayerLambda(VodPlayerActivity vodPlayerActivity, int i) {
        super(1);
        this.kind = i;
        this.activity = vodPlayerActivity;
    }

    @Override
    public final Object b(Object obj) {
        switch (this.kind) {
            case 0:
                VodPlayerActivity.showMenuContent(this.activity, ((Number) obj).intValue());
                return A4.l_2.b;
            default:
                // Any kind other than 0 also moves focus after the menu content changes.
                VodPlayerActivity vodPlayerActivity = this.activity;
                VodPlayerActivity.showMenuContent(vodPlayerActivity, ((Number) obj).intValue());
                View view = vodPlayerActivity.rvContent;
                if (view == null) {
                    P4.h.h("rvContent");
                    throw null;
                }
                // Posted rather than run directly, so it runs after rvContent has handled the
                // content just set.
                view.post(new VodPlayerFocusRunnable(vodPlayerActivity, 7));
                return A4.l_2.b;
        }
    }
}
