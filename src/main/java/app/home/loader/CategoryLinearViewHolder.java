package app.home.loader;

import android.widget.LinearLayout;

import app.channel.search.ContentAdapter;
import binding.ActivityPlaylistSelectorBinding;
import recyclerview.Z_2;

public final class CategoryLinearViewHolder extends Z_2 {
    public final ActivityPlaylistSelectorBinding itemBinding;
    public final ContentAdapter owner;

    /**
     * The binding root must be a LinearLayout, or the cast throws ClassCastException before the
     * holder is built.
     */
    public CategoryLinearViewHolder(ContentAdapter owner, ActivityPlaylistSelectorBinding itemBinding) {
        super((LinearLayout) itemBinding.root);
        this.owner = owner;
        this.itemBinding = itemBinding;
    }
}
