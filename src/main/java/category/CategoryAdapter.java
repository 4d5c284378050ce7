package category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.channel.search.ClickHandler;
import app.player.menu.GenreViewHolder;

import com.pelmedor.app.iptv.R;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The season row of the episode screen: one label per season, the chosen one highlighted. A click
 * moves selectedIndex and reports the row's index to listener.
 */
public final class CategoryAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final Function1<? super Integer, Unit> listener;
    public List data;
    public int selectedIndex;

    public CategoryAdapter(Context context, Function1<? super Integer, Unit> listener) {
        this.context = context;
        this.listener = listener;
        // Empty until the series info arrives and sets the season labels.
        this.data = EmptyList.INSTANCE;
    }

    @Override
    public final int getItemCount() {
        return data.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_season, parent, false);
        return new GenreViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GenreViewHolder holder = (GenreViewHolder) viewHolder;
        holder.categoryFavoriteButtonView.setText((String) data.get(position));
        holder.itemView.setSelected(position == selectedIndex);
        holder.itemView.setOnClickListener(new ClickHandler(holder, 13, this));
    }
}
