/*
 * RecyclerView holder for a channel row. It keeps its `OptionsAdapter` and caches the channel-name
 * text view and the image view.
 */
package app.player.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmedor.app.iptv.R;

import androidx.recyclerview.widget.RecyclerView;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {

    /**
     * Always 0. `FocusScaleListener` reads it in its mode 2, which otherwise does nothing.
     */
    public static final int defaultType;
    public final ImageView imageView;
    public final TextView channelNameView;
    public final OptionsAdapter item;

    static {
        defaultType = 0;
    }

    public ChannelViewHolder(OptionsAdapter optionsAdapter, View view) {
        super(view);

        this.item = optionsAdapter;

        // Both lookups happen once here, so binds never search the view tree again.
        View view2 = view.findViewById(R.id.channel_name);
        this.channelNameView = (TextView) view2;

        View view3 = view.findViewById(R.id.imageView);
        this.imageView = (ImageView) view3;
    }
}
