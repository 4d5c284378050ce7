/*
 * Handles a click on a row of the player's menu lists. It stores the clicked position as the
 * adapter's selection and asks the adapter to redraw the old and the new row. It then passes the
 * item and its position to the adapter's onSelect. mode picks the row kind: 0 an audio track in an
 * OptionsAdapter, 1 an episode in an EpisodeAdapter, and any other value a subtitle track in an
 * OptionsAdapter.
 */
package app.player.menu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import media.AudioTrack2;
import media.Episode;
import media.SubtitleTrack;

public final class ItemClickListener implements View.OnClickListener {

    /**
     * onClick casts holder and item according to mode, so a mode that does not match them throws
     * ClassCastException on the click.
     */
    public final int mode;
    public final RecyclerView.Adapter holder;
    public final int position;
    public final Object item;

    /**
     * The last argument, rowType, becomes mode; the others fill the fields in order.
     */
    public ItemClickListener(RecyclerView.Adapter adapter, int index, Object value, int rowType) {
        mode = rowType;
        holder = adapter;
        position = index;
        item = value;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                OptionsAdapter audioAdapter = (OptionsAdapter) holder;
                AudioTrack2 audio = (AudioTrack2) item;
                // The old index is read before selected is overwritten, so both rows are redrawn.
                // With selected 2 and a click on row 5, rows 2 and 5 are notified and onSelect
                // gets (item, 5). A click on the row already selected notifies that row twice.
                int selectedN = audioAdapter.selected;
                int newId = position;
                audioAdapter.selected = newId;
                audioAdapter.notifyItemChanged(selectedN);
                audioAdapter.notifyItemChanged(audioAdapter.selected);
                Integer numN = Integer.valueOf(newId);
                audioAdapter.onSelect.invoke(audio, numN);
                return;
            case 1:
                EpisodeAdapter episodeAdapter = ((EpisodeAdapter) holder);
                Episode episode = ((Episode) item);
                int selectedId_episode = episodeAdapter.selected;
                int newId_episode = position;
                episodeAdapter.selected = newId_episode;
                episodeAdapter.notifyItemChanged(selectedId_episode);
                episodeAdapter.notifyItemChanged(episodeAdapter.selected);
                Integer selectedId_episodeInt = newId_episode;
                episodeAdapter.onSelect.invoke(episode, selectedId_episodeInt);
                return;
            default:
                OptionsAdapter optionsAdapter = ((OptionsAdapter) holder);
                SubtitleTrack subtitleTrack = ((SubtitleTrack) item);
                int selectedId_subtitle = optionsAdapter.selected;
                int newId_subtitle = position;
                optionsAdapter.selected = newId_subtitle;
                optionsAdapter.notifyItemChanged(selectedId_subtitle);
                optionsAdapter.notifyItemChanged(optionsAdapter.selected);
                Integer selectedId_subtitleInt = newId_subtitle;
                optionsAdapter.onSelect.invoke(subtitleTrack, selectedId_subtitleInt);
                return;
        }
    }
}
