package app.player.menu;

import android.view.View;
import android.widget.TextView;

import recyclerview.Z_2;
import guide.ChannelAdapter;

/**
 * Holder for ChannelAdapter rows; it looks up the same view id as SeasonHolder's title.
 */
public final class LabelHolder extends Z_2 {

    public final ChannelAdapter owner;

    public final TextView label;

    public LabelHolder(ChannelAdapter channelAdapter, View view) {
        super(view);
        this.owner = channelAdapter;
        View viewFindViewById = view.findViewById(2131362788);
        this.label = (TextView) viewFindViewById;
    }
}
