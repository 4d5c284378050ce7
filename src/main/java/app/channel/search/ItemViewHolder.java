/*
 * Row view holder for LeagueAdapter that keeps its owning adapter and the binding whose root
 * becomes the item view.
 */
package app.channel.search;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ActivityPlaylistSelectorBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final LeagueAdapter owner;
    public final ActivityPlaylistSelectorBinding binding;

    public ItemViewHolder(LeagueAdapter leagueAdapter, ActivityPlaylistSelectorBinding activityPlaylistSelectorBinding) {
        // The root must be a LinearLayout, or this cast throws.
        super((LinearLayout) activityPlaylistSelectorBinding.root);
        this.owner = leagueAdapter;
        this.binding = activityPlaylistSelectorBinding;
    }
}
