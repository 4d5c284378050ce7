/*
 * Shows Episode rows in a RecyclerView, each with a title and a check icon. Two int fields drive
 * each bind: current shows the check icon, and selected sets the view's selected state. select()
 * moves both to one position and redraws the old and new rows. Each bind gives the row new click,
 * key and focus listeners that carry its position and this adapter.
 */
package app.player.menu;

import com.pelmedor.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

import app.channel.search.FocusHandler;
import app.iptv.channels.ViewKeyListener;
import app.iptv.vod.SelectionCallback;
import media.Episode;

public final class EpisodeAdapter extends RecyclerView.Adapter {
    /**
     * Row drawn in the view's selected state. It stays at the int default 0 until select() is
     * called, while current starts at -1, so row 0 can look selected with no check icon shown.
     */
    public int selected;
    public List items;
    public final Function2 onSelect;
    // position that shows the check icon, -1 for none
    public int current;

    public EpisodeAdapter(List arrayList, SelectionCallback onSelect) {
        this.items = arrayList;
        this.onSelect = onSelect;
        this.current = -1;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_episode_row, viewGroup, false);
        return new EpisodeHolder(this, viewInflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        EpisodeHolder episodeHolder = (EpisodeHolder) viewHolder;
        Episode episode = (Episode) this.items.get(i);
        String str = episode.getTitle();
        episodeHolder.title.setText(str);
        // owner is this adapter for every holder made in onCreateViewHolder, so both flags read
        // this adapter's fields.
        EpisodeAdapter owner = episodeHolder.owner;
        episodeHolder.checkIcon.setVisibility(i == owner.current ? View.VISIBLE : View.GONE);
        boolean z = i == owner.selected;
        View view = episodeHolder.itemView;
        view.setSelected(z);
        view.setOnClickListener(new ItemClickListener(owner, i, episode, 1));
        view.setOnKeyListener(new ViewKeyListener(8, episodeHolder));
        view.setOnFocusChangeListener(new FocusHandler(i, 2, owner));
    }

    public final void select(int position) {
        int previous = this.current;
        this.current = position;
        this.selected = position;
        // This guard keeps -1 from being passed to notifyItemChanged().
        if (previous >= 0) {
            notifyItemChanged(previous);
        }
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }
}
