package app.player.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Speed row holder: a label plus a check icon that f() shows only on the selected speed.
 */
public final class SpeedHolder extends RecyclerView.ViewHolder {

    /**
     * Read by FocusScaleListener's speed mode only to load this class, like ChannelViewHolder's.
     */
    public static final int zeroValue;

    static {
        zeroValue = 0;
    }


    public final OptionsAdapter owner;

    public final TextView label;

    public final ImageView checkIcon;

    public SpeedHolder(OptionsAdapter optionsAdapter, View view) {
        super(view);
        this.owner = optionsAdapter;
        View viewFindViewById = view.findViewById(2131362797);
        this.label = (TextView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(2131362252);
        this.checkIcon = (ImageView) viewFindViewById2;
    }
}
