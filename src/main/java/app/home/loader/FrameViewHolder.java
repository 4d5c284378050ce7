package app.home.loader;

import android.widget.FrameLayout;

import app.channel.search.ContentAdapter;
import com.pelmedor.app.databinding.LayoutStreamingPlatformItemBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class FrameViewHolder extends RecyclerView.ViewHolder {
    public final LayoutStreamingPlatformItemBinding itemBinding;
    public final ContentAdapter owner;

    /**
     * itemBinding.root must be a FrameLayout, or the cast throws ClassCastException before the holder
     * exists.
     */
    public FrameViewHolder(ContentAdapter owner, LayoutStreamingPlatformItemBinding itemBinding) {
        super((FrameLayout) itemBinding.root);
        this.owner = owner;
        this.itemBinding = itemBinding;
    }
}
