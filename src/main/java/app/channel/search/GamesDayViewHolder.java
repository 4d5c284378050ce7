package app.channel.search;

import android.widget.LinearLayout;

import binding.FavoritesManager;
import recyclerview.RecyclerItemHolder;

/**
 * Keeps the adapter so binding can read its day list and current selection.
 */
public final class GamesDayViewHolder extends RecyclerItemHolder {
    public final GamesDayAdapter adapter;
    public final FavoritesManager binding;

    public GamesDayViewHolder(GamesDayAdapter adapter, FavoritesManager binding) {
        super((LinearLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
