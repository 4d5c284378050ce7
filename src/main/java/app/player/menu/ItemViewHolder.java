/*
 * Holder for a series row in `MediaListAdapter` mode 0. It keeps the owning adapter and the
 * binding whose root becomes the item view.
 */
package app.player.menu;

import app.messaging.EpisodeBinding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public final MediaListAdapter owner;
    public final EpisodeBinding binding;

    public ItemViewHolder(MediaListAdapter ownerN, EpisodeBinding bindingN) {
        // The binding root must be a `LinearLayout`, or this cast throws.
        super((LinearLayout) bindingN.root);
        owner = ownerN;
        binding = bindingN;
    }
}
