/*
 * Binds FootballMatch rows from the item_match layout. onCreateViewHolder builds a MatchViewHolder
 * that has already looked up its child views, and onBindViewHolder fills it by position with the
 * time, the coloured status, the teams, the score, two Glide logos and the channel names.
 */
package app.channel.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelmedor.app.iptv.R;
import com.pelmedor.app.iptv.model.FootballMatch;
import com.pelmedor.app.iptv.model.MatchChannel;
import com.pelmedor.app.iptv.model.MatchStatus;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * The matches of one league. A click on a row passes its FootballMatch to listener.
 */
public final class MatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<FootballMatch> items;
    public final Function1 listener;

    public MatchAdapter(List<FootballMatch> items, Function1 onMatch) {
        this.items = items;
        this.listener = onMatch;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match, parent, false);
        return new MatchViewHolder(this, view);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MatchViewHolder.
        MatchViewHolder row = (MatchViewHolder) holder;
        FootballMatch match = this.items.get(position);
        row.time.setText(match.getTimeLabel());
        MatchStatus status = match.getMatchStatus();
        row.status.setText(status.getLabel());
        row.status.setTextColor(status.getColor());
        row.teamA.setText(match.getTeamA());
        row.teamB.setText(match.getTeamB());
        // Before kick-off, or without a score, the teams are separated by an "x".
        row.score.setText(match.getHasScore() ? match.getScoreA() + " - " + match.getScoreB() : "x");
        // Each load targets the same ImageView on every bind, so a recycled row's image is
        // replaced by this match's logo.
        Glide.with(row.itemView).load(match.getLogoA()).into(row.logoA);
        Glide.with(row.itemView).load(match.getLogoB()).into(row.logoB);
        // Names are joined with ", " only between entries, so channels A, B and C give "A, B, C",
        // and an empty channel list gives empty text.
        StringBuilder names = new StringBuilder();
        for (MatchChannel channel : match.getChannels()) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(channel.getName());
        }
        row.channels.setText(names);
        // The listener is replaced on every bind, so a click on a recycled row reports the match
        // now at this position.
        row.itemView.setOnClickListener(new ClickHandler(this, 2, match));
    }
}
