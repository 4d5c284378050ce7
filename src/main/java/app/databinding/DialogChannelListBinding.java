/*
 * Holds a picker's root LinearLayout, its channel RecyclerView and its title TextView, all
 * supplied by the constructor. getRoot returns that root already typed as a LinearLayout, so
 * callers need no cast.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The match's channel picker: the match title above the list of its channels.
 */
public final class DialogChannelListBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView recyclerChannels;
    public final TextView txtMatchTitle;

    public DialogChannelListBinding(LinearLayout root, RecyclerView recyclerChannels, TextView txtMatchTitle) {
        this.root = root;
        this.recyclerChannels = recyclerChannels;
        this.txtMatchTitle = txtMatchTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
