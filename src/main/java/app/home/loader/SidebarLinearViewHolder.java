/*
 * Holds one ContentAdapter row, keeping the row's binding and its owning adapter. The binding root
 * is cast to LinearLayout to become the item view, so a root of another type throws.
 */
package app.home.loader;

import android.widget.LinearLayout;

import app.channel.search.ContentAdapter;
import layouts.ActivityPlaylistSelectorBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class SidebarLinearViewHolder extends RecyclerView.ViewHolder {
    public final ActivityPlaylistSelectorBinding itemBinding;
    public final ContentAdapter owner;

    public SidebarLinearViewHolder(ContentAdapter owner, ActivityPlaylistSelectorBinding itemBinding) {
        super((LinearLayout) itemBinding.root);
        this.owner = owner;
        this.itemBinding = itemBinding;
    }
}
