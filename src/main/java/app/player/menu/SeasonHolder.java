/*
 * Holds a season row for OptionsAdapter and caches its channel_title TextView, which the bind
 * fills with the season label and marks as selected.
 */
package app.player.menu;

import com.pelmedor.app.R;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SeasonHolder extends RecyclerView.ViewHolder {

    public final OptionsAdapter owner;

    public final TextView title;

    public SeasonHolder(OptionsAdapter optionsAdapter, View view) {
        super(view);
        this.owner = optionsAdapter;
        View viewFindViewById = view.findViewById(R.id.channel_title);
        this.title = (TextView) viewFindViewById;
    }
}
