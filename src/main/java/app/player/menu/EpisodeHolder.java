package app.player.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for EpisodeAdapter: title text plus a check icon shown only on the current episode.
 */
public final class EpisodeHolder extends RecyclerView.ViewHolder {

    public final EpisodeAdapter owner;

    public final TextView title;

    public final ImageView checkIcon;

    public EpisodeHolder(EpisodeAdapter episodeAdapter, View view) {
        super(view);
        this.owner = episodeAdapter;
        View viewFindViewById = view.findViewById(2131362783);
        this.title = (TextView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(2131362433);
        this.checkIcon = (ImageView) viewFindViewById2;
    }
}
