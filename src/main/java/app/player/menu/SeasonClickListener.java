/*
 * Handles a click on a season row. It makes this row the adapter's selected position, redraws the
 * previous and new rows so their highlight updates, then passes the season number and the position
 * to onSelect.
 */
package app.player.menu;

import android.view.View;

public final class SeasonClickListener implements View.OnClickListener {
    public final OptionsAdapter adapter;
    public final int position;
    public final int season;

    public SeasonClickListener(OptionsAdapter optionsAdapter, int position, int season) {
        this.adapter = optionsAdapter;
        this.position = position;
        this.season = season;
    }

    @Override
    public final void onClick(View view) {
        OptionsAdapter adapter = this.adapter;
        int previous = adapter.selected;
        int fromValue = this.position;
        adapter.selected = fromValue;
        adapter.notifyItemChanged(previous);
        adapter.notifyItemChanged(adapter.selected);
        adapter.onSelect.invoke(Integer.valueOf(this.season), Integer.valueOf(fromValue));
    }
}
