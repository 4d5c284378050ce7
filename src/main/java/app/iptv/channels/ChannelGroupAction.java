/*
 * Wraps one of two activity actions on a grouped channel as a no-argument Kotlin function, so it
 * can be passed wherever a Function0 callback is expected.
 */
package app.iptv.channels;

import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChannelGroupAction extends Lambda implements Function0 {
    /**
     * 0 makes invoke select the group through onChannelSelected; any other value plays it inline.
     */
    public final int arity;
    public final LiveChannelsActivity activity;
    public final GroupedLiveChannel group;

    public ChannelGroupAction(LiveChannelsActivity liveChannelsActivity, GroupedLiveChannel groupedLiveChannel, int i) {
        super(0);
        this.arity = i;
        this.activity = liveChannelsActivity;
        this.group = groupedLiveChannel;
    }

    @Override
    public final Object invoke() {
        int i = this.arity;
        GroupedLiveChannel groupedLiveChannel = this.group;
        LiveChannelsActivity liveChannelsActivity = this.activity;
        switch (i) {
            case 0:
                liveChannelsActivity.onChannelSelected(groupedLiveChannel);
                return Unit.INSTANCE;
            default:
                liveChannelsActivity.playChannelInline(groupedLiveChannel);
                return Unit.INSTANCE;
        }
    }
}
