/*
 * Shows one row per day with its label and date and marks one row as selected. selectedPosition is
 * a list position, not a day index; selectDay translates a day's index field into a position. Each
 * row's click goes to ClickHandler with this adapter, code 1 and the day. Holders keep a reference
 * back to this adapter, and binding reads the list and the selection through it.
 */
package app.channel.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmedor.app.iptv.R;

import androidx.recyclerview.widget.RecyclerView;

import binding.FavoritesManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GamesDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<GamesDay> days;
    public final Function1 listener;
    /**
     * List position of the highlighted row. Its default of 0 highlights the first row before any
     * selectDay call.
     */
    public int selectedPosition;

    public GamesDayAdapter(ArrayList<GamesDay> days, Function1<? super Integer, Unit> listener) {
        this.days = days;
        this.listener = listener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.days.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View viewInflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_date_item, parent, false);
        // missingId tracks the last child looked up, so the exception names whichever of the two
        // text views is absent.
        int missingId = R.id.tv_day_name;
        TextView textView = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.tv_day_name);
        if (textView != null) {
            missingId = R.id.tv_full_date;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.tv_full_date);
            if (textView2 != null) {
                FavoritesManager favoritesManager = new FavoritesManager((LinearLayout) viewInflate, textView, textView2, 11);
                return new GamesDayViewHolder(this, favoritesManager);
            }
        }
        String resourceName = viewInflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GamesDayViewHolder gamesDayViewHolder = (GamesDayViewHolder) holder;
        GamesDayAdapter owner = gamesDayViewHolder.adapter;
        GamesDay day = owner.days.get(position);
        FavoritesManager favoritesManager = gamesDayViewHolder.binding;
        ((TextView) favoritesManager.title).setText(day.label);
        ((TextView) favoritesManager.secondary).setText(day.date);
        // Setting selected on the root at every bind keeps the highlight correct when rows are
        // recycled.
        boolean selected = position == owner.selectedPosition;
        LinearLayout linearLayout = (LinearLayout) favoritesManager.root;
        linearLayout.setSelected(selected);
        linearLayout.setOnClickListener(new ClickHandler(owner, 1, day));
    }

    public final void selectDay(int dayIndex) {
        int previous = this.selectedPosition;
        // Linear search for the first day whose index equals dayIndex, with found counting
        // positions; for days with indexes -1, 0 and 1 and a dayIndex of 1, found ends at 2.
        Iterator<GamesDay> it = this.days.iterator();
        int found = 0;
        while (true) {
            if (!it.hasNext()) {
                found = -1;
                break;
            } else if (it.next().index == dayIndex) {
                break;
            } else {
                found++;
            }
        }
        // Falls back to the first day when no day has the requested index.
        this.selectedPosition = found < 0 ? 0 : found;
        // Both the old row and the new row are redrawn, so one loses the highlight and the other
        // gains it. When they are the same row, only one notification is sent.
        if (previous != this.selectedPosition) {
            notifyItemChanged(previous);
        }
        notifyItemChanged(this.selectedPosition);
    }
}
