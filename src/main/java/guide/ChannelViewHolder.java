/*
 * Holds one type 0 channel row, the owning adapter and the view binding whose root it registers as
 * the item view; recycled is reset to false on every bind.
 */
package guide;

import app.messaging.EpgItemBinding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public final ChannelAdapter adapter;
    public final EpgItemBinding binding;
    public boolean recycled;

    public ChannelViewHolder(ChannelAdapter channelAdapter, EpgItemBinding epgItemBinding) {
        super((LinearLayout) epgItemBinding.root);
        this.adapter = channelAdapter;
        this.binding = epgItemBinding;
    }
}
