/*
 * Row holder that wraps an EpisodeBinding, using its root LinearLayout as the item view and
 * keeping the MediaListAdapter that created it.
 */
package app.player.menu;

import app.messaging.EpisodeBinding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class BindingHolder extends RecyclerView.ViewHolder {

    public final MediaListAdapter owner;

    public final EpisodeBinding binding;

    public BindingHolder(MediaListAdapter mediaListAdapter, EpisodeBinding binding) {
        super((LinearLayout) binding.root);
        this.owner = mediaListAdapter;
        this.binding = binding;
    }
}
