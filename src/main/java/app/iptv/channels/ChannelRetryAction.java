package app.iptv.channels;

import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Retry callback of the live channels preview player: 1 comes from a stalled buffering, 2 from a
 * player error. Both rebuild the player on the current URL.
 */
public final class ChannelRetryAction extends Lambda implements Function0 {
    public final LiveChannelsActivity activity;
    public final int arity;

    public ChannelRetryAction(LiveChannelsActivity liveChannelsActivity, int i) {
        super(0);
        this.arity = i;
        this.activity = liveChannelsActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.arity) {
            case 1:
                this.activity.retryPlayback();
                return Unit.INSTANCE;
            default:
                this.activity.retryPlayback();
                return Unit.INSTANCE;
        }
    }
}
