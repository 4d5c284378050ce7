package app.home.loader;

import android.widget.FrameLayout;

import app.channel.search.ContentAdapter;
import io.sentry.internal.debugmeta.c_2;
import androidx.recyclerview.widget.RecyclerView;

public final class FrameViewHolder extends RecyclerView.ViewHolder {
    public final c_2 itemBinding;
    public final ContentAdapter owner;

    /**
     * itemBinding.g must be a FrameLayout, or the cast throws ClassCastException before the holder
     * exists.
     */
    public FrameViewHolder(ContentAdapter owner, c_2 itemBinding) {
        super((FrameLayout) itemBinding.g);
        this.owner = owner;
        this.itemBinding = itemBinding;
    }
}
