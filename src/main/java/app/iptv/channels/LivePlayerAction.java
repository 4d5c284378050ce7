package app.iptv.channels;

import com.pelmedor.app.iptv.ui.live.LivePlayerActivity;

public final class LivePlayerAction extends P4.i_2 implements O4.a_2 {
    public final LivePlayerActivity activity;
    public final int arity;

    public LivePlayerAction(LivePlayerActivity livePlayerActivity, int i) {
        super(0);
        this.arity = i;
        this.activity = livePlayerActivity;
    }

    @Override
    public final Object a() {
        // Both values run the same callback and return the same result, so the value makes no
        // difference here.
        switch (this.arity) {
            case 0:
                LivePlayerActivity.onPlayerCallback(this.activity);
                return A4.l_2.b;
            default:
                LivePlayerActivity.onPlayerCallback(this.activity);
                return A4.l_2.b;
        }
    }
}
