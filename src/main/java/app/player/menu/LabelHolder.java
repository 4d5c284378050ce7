/*
 * Holds a row view for a ChannelAdapter and caches its channel_title TextView as label, so binding
 * does not have to search the view again.
 */
package app.player.menu;

import com.pelmedor.app.R;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import guide.ChannelAdapter;

public final class LabelHolder extends RecyclerView.ViewHolder {

    public final ChannelAdapter owner;

    public final TextView label;

    public LabelHolder(ChannelAdapter channelAdapter, View view) {
        super(view);
        this.owner = channelAdapter;
        View viewFindViewById = view.findViewById(R.id.channel_title);
        this.label = (TextView) viewFindViewById;
    }
}
