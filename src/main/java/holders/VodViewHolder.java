package holders;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.channel.search.ContentAdapter;
import binding.FavoritesManager;

/**
 * Poster card holder. The adapter is kept for the card's click callback.
 */
public final class VodViewHolder extends RecyclerView.ViewHolder {
    public final ContentAdapter owner;
    public final FavoritesManager binding;

    public VodViewHolder(ContentAdapter owner, FavoritesManager binding) {
        super((FrameLayout) binding.root);
        this.owner = owner;
        this.binding = binding;
    }
}
