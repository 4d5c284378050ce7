/*
 * Drives a season row's selected state from focus. Gaining focus highlights the title. Losing
 * focus clears the highlight unless this row is the adapter's selected season. The position was
 * captured at bind time and is compared with selected as it stands when focus changes.
 */
package app.player.menu;

import android.view.View;
import android.widget.TextView;

public final class SeasonFocusListener implements View.OnFocusChangeListener {
    public final SeasonHolder holder;
    public final int position;
    public final OptionsAdapter adapter;

    public SeasonFocusListener(SeasonHolder seasonHolder, int position, OptionsAdapter optionsAdapter) {
        this.holder = seasonHolder;
        this.position = position;
        this.adapter = optionsAdapter;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        SeasonHolder holder = this.holder;
        OptionsAdapter adapter = this.adapter;
        TextView option = holder.title;
        if (z) {
            option.setSelected(true);
        } else {
            // keep the chosen season highlighted when focus leaves it
            if (this.position != adapter.selected) {
                option.setSelected(false);
            }
        }
    }
}
