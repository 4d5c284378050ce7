/*
 * RecyclerView holder for a poster card. It caches the poster image, title, year text, card frame
 * and badge views when it is built.
 */
package app.player.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmedor.app.iptv.R;

import androidx.recyclerview.widget.RecyclerView;

public final class PosterViewHolder extends RecyclerView.ViewHolder {

    public final ImageView poster;
    public final LinearLayout container;
    public final TextView title;
    public final TextView subtitle;
    public final TextView badge;

    public PosterViewHolder(View viewTint) {
        super(viewTint);

        View view = viewTint.findViewById(R.id.ivPoster);
        poster = (ImageView) view;
        view = viewTint.findViewById(R.id.tvTitle);
        title = (TextView) view;
        // The `subtitle` field is the view with id `tvYear`.
        view = viewTint.findViewById(R.id.tvYear);
        subtitle = (TextView) view;
        // The card frame must be a `LinearLayout` in the layout, or this cast throws while the
        // holder is being built.
        view = viewTint.findViewById(R.id.card_frame);
        container = (LinearLayout) view;
        view = viewTint.findViewById(R.id.tvBadge);
        badge = (TextView) view;
    }
}
