/*
 * Caches the title TextView and check ImageView of an inflated episode row, and keeps the
 * EpisodeAdapter whose current and selected fields the bind reads.
 */
package app.player.menu;

import com.pelmedor.app.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class EpisodeHolder extends RecyclerView.ViewHolder {

    public final EpisodeAdapter owner;

    public final TextView title;

    public final ImageView checkIcon;

    public EpisodeHolder(EpisodeAdapter episodeAdapter, View view) {
        super(view);
        this.owner = episodeAdapter;
        // findViewById returns null when the layout lacks the id, and the field then holds null.
        View viewFindViewById = view.findViewById(R.id.episode_row_title);
        this.title = (TextView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.episode_row_check);
        this.checkIcon = (ImageView) viewFindViewById2;
    }
}
