package app.player.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Subtitle row holder with the same shape as SpeedHolder, inflated from its own layout.
 */
public final class SubtitleHolder extends RecyclerView.ViewHolder {

    /**
     * Read by FocusScaleListener's subtitle mode only to load this class, like SpeedHolder's.
     */
    public static final int zeroValue;

    static {
        zeroValue = 0;
    }


    public final OptionsAdapter owner;

    public final TextView label;

    public final ImageView checkIcon;

    public SubtitleHolder(OptionsAdapter optionsAdapter, View view) {
        super(view);
        this.owner = optionsAdapter;
        View viewFindViewById = view.findViewById(2131362798);
        this.label = (TextView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(2131362536);
        this.checkIcon = (ImageView) viewFindViewById2;
    }
}
