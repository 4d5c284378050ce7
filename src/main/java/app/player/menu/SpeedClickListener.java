/*
 * Handles a click on a playback speed row. It makes this row the adapter's selected position,
 * redraws the previous and new rows so the check icon moves, then passes the speed as a Float,
 * with the position, to onSelect.
 */
package app.player.menu;

import android.view.View;

public final class SpeedClickListener implements View.OnClickListener {
    public final OptionsAdapter adapter;
    public final int position;
    public final float speed;

    public SpeedClickListener(OptionsAdapter optionsAdapter, int position, float speed) {
        this.adapter = optionsAdapter;
        this.position = position;
        this.speed = speed;
    }

    @Override
    public final void onClick(View view) {
        OptionsAdapter adapter = this.adapter;
        int previous = adapter.selected;
        int fromValue = this.position;
        adapter.selected = fromValue;
        adapter.notifyItemChanged(previous);
        adapter.notifyItemChanged(adapter.selected);
        adapter.onSelect.invoke(Float.valueOf(this.speed), Integer.valueOf(fromValue));
    }
}
