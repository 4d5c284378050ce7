/*
 * Holds a playback speed row for OptionsAdapter and caches its label TextView and check ImageView.
 * Binding then sets the speed text and shows the check on the selected row.
 */
package app.player.menu;

import com.pelmedor.app.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SpeedHolder extends RecyclerView.ViewHolder {

    /**
     * Read by FocusScaleListener's speed mode only to load this class, like ChannelViewHolder's.
     */
    public static final int zeroValue;

    static {
        zeroValue = 0;
    }


    /**
     * The adapter whose selected field decides whether this row shows its check icon.
     */
    public final OptionsAdapter owner;

    public final TextView label;

    public final ImageView checkIcon;

    public SpeedHolder(OptionsAdapter optionsAdapter, View view) {
        super(view);
        this.owner = optionsAdapter;
        View viewFindViewById = view.findViewById(R.id.speed_row_label);
        this.label = (TextView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.speed_row_check);
        this.checkIcon = (ImageView) viewFindViewById2;
    }
}
