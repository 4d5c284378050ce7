/*
 * Focus listener whose behaviour is set by an int mode fixed at construction. Modes 0 and 1
 * enlarge a focused view to 105% and 110% and restore scale 1.0 when it loses focus. Every other
 * mode leaves the view untouched.
 */
package app.player.menu;

import android.view.View;

public final class FocusScaleListener implements View.OnFocusChangeListener {

    public final int layerType;

    public FocusScaleListener(int type) {
        layerType = type;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (layerType) {
            case 0:
                // Both axes get the same factor, so the view grows evenly around its pivot instead
                // of stretching.
                view.setScaleX(hasFocus ? 1.05F : 1.0F);
                view.setScaleY(hasFocus ? 1.05F : 1.0F);
                return;

            case 1:
                view.setScaleX(hasFocus ? 1.1F : 1.0F);
                view.setScaleY(hasFocus ? 1.1F : 1.0F);
                return;

            // The remaining modes only touch the holder class and do nothing else.
            case 2: {
                int value = ChannelViewHolder.defaultType;
                return;
            }

            case 3: {
                int value = SpeedHolder.zeroValue;
                return;
            }

            default: {
                int value = SubtitleHolder.zeroValue;
                return;
            }
        }
    }
}
