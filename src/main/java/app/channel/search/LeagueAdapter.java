/*
 * Shows football leagues as rows inflated from ActivityPlaylistSelectorBinding, each with the
 * league name and a logo loaded through Glide. Binding marks the row whose position equals
 * selectedPosition as selected and gives it click and focus handlers built from that position and
 * this adapter. selectedPosition starts at 0, so the first row is drawn highlighted until the
 * owner sets another value.
 */
package app.channel.search;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ActivityPlaylistSelectorBinding;

import com.bumptech.glide.Glide;
import com.pelmedor.app.iptv.model.FootballLeague;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * League list with one highlighted row, tracked by selectedPosition. A click or a gained focus
 * passes the row's position to onSelect; the owner moves the highlight.
 */
public final class LeagueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<FootballLeague> items;
    public final Function1 onSelect;
    /**
     * Read only while binding, so a new value shows only on rows that are bound again afterwards.
     */
    public int selectedPosition;

    public LeagueAdapter(List<FootballLeague> items, Function1<? super Integer, Unit> onSelected) {
        this.items = items;
        this.onSelect = onSelected;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new ItemViewHolder(this, ActivityPlaylistSelectorBinding.inflate(LayoutInflater.from(parent.getContext()), parent));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActivityPlaylistSelectorBinding binding = ((ItemViewHolder) holder).binding;
        FootballLeague league = this.items.get(position);
        binding.name.setText(league.getName());
        Glide.with(binding.logo).load(league.getLogo()).into(binding.logo);
        LinearLayout row = binding.root;
        // With selectedPosition 2, row 2 binds as selected and every other row binds as not
        // selected, which also clears the highlight on a recycled row that carried it before.
        row.setSelected(position == this.selectedPosition);
        row.setOnClickListener(new ClickHandler2(position, 0, this));
        row.setOnFocusChangeListener(new FocusHandler(position, 0, this));
    }
}
