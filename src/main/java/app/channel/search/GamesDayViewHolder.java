/*
 * Holds a day row's binding and its owning adapter, and uses the binding's LinearLayout root as
 * the item view.
 */
package app.channel.search;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import binding.FavoritesManager;

public final class GamesDayViewHolder extends RecyclerView.ViewHolder {
    public final GamesDayAdapter adapter;
    public final FavoritesManager binding;

    public GamesDayViewHolder(GamesDayAdapter adapter, FavoritesManager binding) {
        super((LinearLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
