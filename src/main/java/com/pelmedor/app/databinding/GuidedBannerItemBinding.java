package com.pelmedor.app.databinding;

import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

/**
 * A banner of the home carousels (guided_banner_item): the image is the whole item.
 */
public final class GuidedBannerItemBinding implements ViewBinding {
    public final ImageView root;

    public GuidedBannerItemBinding(ImageView root) {
        this.root = root;
    }

    @Override
    public ImageView getRoot() {
        return this.root;
    }
}
