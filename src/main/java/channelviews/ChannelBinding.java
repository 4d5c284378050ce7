/*
 * Holds a channel tile's root, logo and name together, so callers reach both child views without
 * searching the tree; getRoot narrows the return type to LinearLayout.
 */
package channelviews;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * A channel tile: the logo above the name, under a LinearLayout.
 */
public final class ChannelBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView logo;
    public final TextView name;

    public ChannelBinding(LinearLayout root, ImageView logo, TextView name) {
        this.root = root;
        this.logo = logo;
        this.name = name;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
