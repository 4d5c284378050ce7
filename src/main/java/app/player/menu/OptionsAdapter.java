/*
 * Serves one of four option lists from a single RecyclerView adapter: audio tracks, season
 * numbers, playback speeds or subtitle tracks. Each constructor fixes mode and the initial items,
 * and getItemCount(), onCreateViewHolder() and onBindViewHolder() switch on mode to choose the
 * layout, holder and binding. The click listeners share the int selected: they move it and call
 * notifyItemChanged(), so a rebind redraws the check icon or highlight. The season and speed
 * listeners then pass the chosen value and its position to onSelect.
 */
package app.player.menu;

import com.pelmedor.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;

import app.iptv.channels.ViewKeyListener;
import app.iptv.vod.SelectionCallback;
import media.AudioTrack2;
import media.SubtitleTrack;

/**
 * One adapter serves four option lists. The constructor sets mode, and mode picks the layout,
 * holder class and binding in every switch below, so a new list type needs a case in getItemCount(),
 * onCreateViewHolder() and onBindViewHolder().
 */
public final class OptionsAdapter extends RecyclerView.Adapter {
    // 0: audio tracks, 1: seasons, 2: playback speeds, 3: subtitles
    public final int mode;
    /**
     * Holds AudioTrack2, season Integer, Number speed or SubtitleTrack elements according to mode.
     * onBindViewHolder casts each element to the matching type, so a list of the wrong type throws
     * ClassCastException when it is bound.
     */
    public List items;
    public final Function2 onSelect;
    /**
     * Position drawn as chosen. The int default 0 makes row 0 the first choice, except in speed
     * mode, which sets it to 2.
     */
    public int selected;

    public OptionsAdapter(ArrayList seasons, SelectionCallback onSelect) {
        this.mode = 1;
        this.items = seasons;
        this.onSelect = onSelect;
    }

    public OptionsAdapter(List speeds, SelectionCallback onSelect) {
        this.mode = 2;
        this.items = speeds;
        this.onSelect = onSelect;
        this.selected = 2;
    }

    public OptionsAdapter(SelectionCallback onSelect) {
        this.mode = 0;
        // Audio and subtitle lists start empty, so getItemCount() returns 0 until items is replaced.
        this.items = EmptyList.INSTANCE;
        this.onSelect = onSelect;
    }

    /**
     * The byte parameter only gives this subtitle constructor a different signature from the audio
     * one, and its value is never read.
     */
    public OptionsAdapter(SelectionCallback onSelect, byte overloadMarker) {
        this.mode = 3;
        this.items = EmptyList.INSTANCE;
        this.onSelect = onSelect;
    }

    @Override
    public final int getItemCount() {
        // Every mode returns items.size(). The switch only mirrors the other two methods.
        switch (this.mode) {
            case 0 -> {
                return this.items.size();
            }
            case 1 -> {
                return this.items.size();
            }
            case 2 -> {
                return this.items.size();
            }
            default -> {
                return this.items.size();
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.mode) {
            case 0 -> {
                View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_audio_row, viewGroup, false);
                return new AudioTrackHolder(this, viewInflate);
            }
            case 1 -> {
                View viewInflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_label_row, viewGroup, false);
                return new SeasonHolder(this, viewInflate2);
            }
            case 2 -> {
                View viewInflate3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_speed_row, viewGroup, false);
                return new SpeedHolder(this, viewInflate3);
            }
            default -> {
                View viewInflate4 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_subtitle_row, viewGroup, false);
                return new SubtitleHolder(this, viewInflate4);
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (this.mode) {
            case 0 -> {
                AudioTrackHolder audioHolder = (AudioTrackHolder) viewHolder;
                AudioTrack2 audio = (AudioTrack2) this.items.get(i);
                audioHolder.label.setText(audio.getLabel());
                // owner is this adapter, so the check icon and the selected state both follow its
                // selected field.
                OptionsAdapter owner = audioHolder.owner;
                boolean z = i == owner.selected;
                audioHolder.checkIcon.setVisibility(z ? View.VISIBLE : View.GONE);
                View view = audioHolder.itemView;
                view.setSelected(z);
                // Audio passes 0 here and 7 to ViewKeyListener. Each list uses its own numbers,
                // and subtitles pass 2 to the same ItemClickListener.
                view.setOnClickListener(new ItemClickListener(owner, i, audio, 0));
                view.setOnKeyListener(new ViewKeyListener(7, audioHolder));
                view.setOnFocusChangeListener(new FocusScaleListener(2));
                return;
            }
            case 1 -> {
                SeasonHolder seasonHolder = (SeasonHolder) viewHolder;
                // Items are season numbers. With more than 4 seasons every row uses
                // season_label_short: 5 seasons all get the short label, while 4 get season_label.
                // The number fills the format argument.
                int intValue = ((Number) this.items.get(i)).intValue();
                OptionsAdapter owner = seasonHolder.owner;
                // the label text depends on how many seasons there are
                String string = seasonHolder.itemView.getContext()
                        .getString(owner.items.size() > 4 ? R.string.season_label_short : R.string.season_label, Integer.valueOf(intValue));
                TextView textView = seasonHolder.title;
                textView.setText(string);
                // Season rows have no check icon. Only the TextView's selected state marks the
                // chosen season, and SeasonFocusListener keeps that state set when focus leaves
                // the row.
                textView.setSelected(i == owner.selected);
                textView.setOnClickListener(new SeasonClickListener(owner, i, intValue));
                textView.setOnKeyListener(new ViewKeyListener(11, seasonHolder));
                textView.setOnFocusChangeListener(new SeasonFocusListener(seasonHolder, i, owner));
                return;
            }
            case 2 -> {
                SpeedHolder speedHolder = (SpeedHolder) viewHolder;
                float fFloatValue = ((Number) this.items.get(i)).floatValue();
                // Seven known speeds get fixed labels, and 2.0f and 3.0f drop their ".0" to give
                // "2X" and "3X". Any other value falls back to Float's string plus X, so 1.75f
                // gives "1.75X".
                speedHolder.label.setText(fFloatValue == 0.5f ? "0.5X" : fFloatValue == 0.75f ? "0.75X" : fFloatValue == 1.0f ? "1.0X" : fFloatValue == 1.25f ? "1.25X" : fFloatValue == 1.5f ? "1.5X" : fFloatValue == 2.0f ? "2X" : fFloatValue == 3.0f ? "3X" : fFloatValue + "X");
                OptionsAdapter owner = speedHolder.owner;
                boolean z2 = i == owner.selected;
                speedHolder.checkIcon.setVisibility(z2 ? View.VISIBLE : View.GONE);
                View view2 = speedHolder.itemView;
                view2.setSelected(z2);
                view2.setOnClickListener(new SpeedClickListener(owner, i, fFloatValue));
                view2.setOnKeyListener(new ViewKeyListener(12, speedHolder));
                view2.setOnFocusChangeListener(new FocusScaleListener(3));
                return;
            }
            default -> {
                // Subtitle rows bind like audio rows. They differ only in the holder, the item
                // type and the numbers passed to the listeners.
                SubtitleHolder subtitleHolder = (SubtitleHolder) viewHolder;
                SubtitleTrack subtitle = (SubtitleTrack) this.items.get(i);
                subtitleHolder.label.setText(subtitle.getLabel());
                OptionsAdapter owner = subtitleHolder.owner;
                boolean z3 = i == owner.selected;
                subtitleHolder.checkIcon.setVisibility(z3 ? View.VISIBLE : View.GONE);
                View view3 = subtitleHolder.itemView;
                view3.setSelected(z3);
                view3.setOnClickListener(new ItemClickListener(owner, i, subtitle, 2));
                view3.setOnKeyListener(new ViewKeyListener(13, subtitleHolder));
                view3.setOnFocusChangeListener(new FocusScaleListener(4));
                return;
            }
        }
    }
}
