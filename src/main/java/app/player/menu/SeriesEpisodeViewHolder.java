/*
 * Holder for one episode row in `SeriesEpisodesAdapter`. It keeps the adapter and caches the
 * image, episode-number text, title, progress bar and an accessory view for binding.
 */
package app.player.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmedor.app.iptv.R;

import androidx.recyclerview.widget.RecyclerView;

public final class SeriesEpisodeViewHolder extends RecyclerView.ViewHolder {

    public final SeriesEpisodesAdapter adapter;
    public final ImageView imageView;
    public final TextView tvEpisodeNum;
    public final TextView tvTitle;
    public final ProgressBar progressBar;
    public final View accessoryView;

    public SeriesEpisodeViewHolder(SeriesEpisodesAdapter adapterN, View viewTint) {
        super(viewTint);

        this.adapter = adapterN;
        View view = viewTint.findViewById(R.id.imageView);
        this.imageView = (ImageView) view;
        view = viewTint.findViewById(R.id.tvEpisodeNum);
        this.tvEpisodeNum = (TextView) view;
        view = viewTint.findViewById(R.id.tvTitle);
        this.tvTitle = (TextView) view;
        view = viewTint.findViewById(R.id.progressBar);
        this.progressBar = (ProgressBar) view;
        // Kept as a plain `View` without a cast, so the `controlView` id can be any widget type.
        this.accessoryView = viewTint.findViewById(R.id.controlView);

        // The row can take focus from a D-pad or keyboard, while a touch clicks it without
        // focusing it first.
        viewTint.setFocusable(true);
        viewTint.setFocusableInTouchMode(false);
    }
}
