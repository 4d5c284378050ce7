/*
 * Handles a long press on a type 0 channel row. It moves the adapter's selection to the pressed
 * row, refreshes the old and new rows, and then passes the row's channel to the long-press
 * function the adapter keeps in its recyclerView field.
 */
package guide;

import app.iptv.channels.GroupedLiveChannel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class ChannelLongClickListener implements View.OnLongClickListener {
    public final ChannelViewHolder holder;
    public final ChannelAdapter adapter;
    public final GroupedLiveChannel channel;

    public ChannelLongClickListener(ChannelViewHolder channelViewHolder, ChannelAdapter channelAdapter, GroupedLiveChannel groupedLiveChannel) {
        this.holder = channelViewHolder;
        this.adapter = channelAdapter;
        this.channel = groupedLiveChannel;
    }

    @Override
    public final boolean onLongClick(View view) {
        ChannelViewHolder channelViewHolder = this.holder;
        Intrinsics.checkNotNullParameter(channelViewHolder, "this$0");
        ChannelAdapter channelAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(channelAdapter, "this$1");
        GroupedLiveChannel groupedLiveChannel = this.channel;
        Intrinsics.checkNotNullParameter(groupedLiveChannel, "$channel");
        // -1 means the holder has no adapter position at the moment, for example while its item is
        // being removed; returning false leaves the press unconsumed.
        int b3 = channelViewHolder.getAdapterPosition();
        if (b3 == -1) {
            return false;
        }
        // With row 3 selected and row 7 long-pressed, row 3 is refreshed to clear its state and
        // then row 7 is refreshed to show it. With no earlier selection (-1), only the new row is
        // refreshed.
        int i = channelAdapter.selectedPosition;
        channelAdapter.selectedPosition = b3;
        if (i >= 0) {
            channelAdapter.notifyItemChanged(i);
        }
        channelAdapter.notifyItemChanged(channelAdapter.selectedPosition);
        ((Function1) channelAdapter.recyclerView).invoke(groupedLiveChannel);
        return true;
    }
}
