package app.ui.input;

import android.view.View;

import app.player.menu.SeriesEpisodeViewHolder;

/**
 * Focus effect of a list row, chosen by kind. Kind 4 is an episode card of the episode screen: the
 * focused card grows by 5% and shows its play overlay.
 */
public final class InputFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object holder;

    public InputFocusListener(int kind, Object holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SeriesEpisodeViewHolder episodeHolder = (SeriesEpisodeViewHolder) this.holder;
        float scale = hasFocus ? 1.05f : 1.0f;
        view.setScaleX(scale);
        view.setScaleY(scale);
        if (episodeHolder.accessoryView != null) {
            episodeHolder.accessoryView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        }
    }
}
