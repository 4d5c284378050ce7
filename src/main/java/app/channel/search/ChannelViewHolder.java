/*
 * Keeps one row's ChannelBinding and its owning ContentAdapter, and the binding's root view
 * becomes the ViewHolder's item view.
 */
package app.channel.search;

import channelviews.ChannelBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public final ChannelBinding item;
    public final ContentAdapter parent;

    public ChannelViewHolder(ContentAdapter contentAdapter, ChannelBinding binding) {
        super(binding.root);
        this.parent = contentAdapter;
        this.item = binding;
    }
}
