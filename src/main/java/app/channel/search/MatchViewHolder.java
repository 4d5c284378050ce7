/*
 * Keeps the item_match child views of one row, plus the adapter that created it, so each bind sets
 * fields directly instead of searching the row again.
 */
package app.channel.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmedor.app.iptv.R;

/**
 * Row holder for MatchAdapter. Each child view is resolved once.
 */
public final class MatchViewHolder extends RecyclerView.ViewHolder {
    public final MatchAdapter owner;
    public final TextView time;
    public final TextView status;
    public final ImageView logoA;
    public final TextView teamA;
    public final TextView score;
    public final TextView teamB;
    public final ImageView logoB;
    public final TextView channels;

    public MatchViewHolder(MatchAdapter matchAdapter, View view) {
        super(view);
        this.owner = matchAdapter;
        // If an id is absent from the layout, findViewById returns null, and the field stays null
        // until a bind calls a setter on it.
        this.time = (TextView) view.findViewById(R.id.tvMatchTime);
        this.status = (TextView) view.findViewById(R.id.tvMatchStatus);
        this.logoA = (ImageView) view.findViewById(R.id.ivLogoA);
        this.teamA = (TextView) view.findViewById(R.id.tvTeamA);
        this.score = (TextView) view.findViewById(R.id.tvScore);
        this.teamB = (TextView) view.findViewById(R.id.tvTeamB);
        this.logoB = (ImageView) view.findViewById(R.id.ivLogoB);
        this.channels = (TextView) view.findViewById(R.id.tvMatchChannels);
    }
}
