package com.pelmedor.app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

/**
 * A streaming platform tile of home theme 8 (layout_streaming_platform_item): the platform's
 * artwork filling its frame.
 */
public final class LayoutStreamingPlatformItemBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView platformImage;

    public LayoutStreamingPlatformItemBinding(FrameLayout root, ImageView platformImage) {
        this.root = root;
        this.platformImage = platformImage;
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
