package app.messaging;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * A row of three views under a LinearLayout, as start, middle and end. The views keep their own
 * classes, so each adapter casts them to what its layout holds.
 */
public final class EpgItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final View startView;
    public final View middleView;
    public final View endView;

    public EpgItemBinding(LinearLayout root, View startView, View middleView, View endView) {
        this.root = root;
        this.startView = startView;
        this.middleView = middleView;
        this.endView = endView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
