/*
 * Category column adapter: each row is inflated from ItemLiveCategoryBinding into a
 * GuideViewHolder, which receives this adapter, and onBindViewHolder sets the name, the highlight
 * and fresh click and key listeners. Callers replace items whole and notify themselves; select
 * moves the highlight by repainting just two rows.
 */
package categories;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.ClickListener;

import com.pelmedor.app.databinding.ItemLiveCategoryBinding;
import com.pelmedor.app.iptv.model.Category;

import guide.GuideViewHolder;
import guide.RowKeyListener;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Category column: onClick gets the chosen Category, onRightPressed runs on DPAD_RIGHT. -1 in
 * selectedPosition means no row is highlighted.
 */
public final class CategoryAdapter extends RecyclerView.Adapter {
    public List items;
    public int selectedPosition;
    public final Function1 onClick;
    public final Function0 onRightPressed;

    public CategoryAdapter(Function1 onClick, Function0 onRightPressed) {
        super();
        this.onClick = onClick;
        this.onRightPressed = onRightPressed;
        // Starting empty makes getItemCount return 0 until a caller assigns items; assigning does
        // not notify, so callers such as setupSeriesCategories must call notifyDataSetChanged.
        this.items = EmptyList.INSTANCE;
        this.selectedPosition = -1;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ItemLiveCategoryBinding binding = ItemLiveCategoryBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new GuideViewHolder(this, binding);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerItemHolder, int i) {
        GuideViewHolder holder = (GuideViewHolder) recyclerItemHolder;
        Category category = (Category) items.get(i);
        LinearLayout root = holder.binding.getRoot();
        TextView name = holder.binding.tvCategoryName;
        // With selectedPosition at -1 no index matches, so every row binds unhighlighted.
        boolean selected = i == selectedPosition;
        name.setText(category.getCategoryName());
        root.setSelected(selected);
        // The highlighted row is cyan and the others a slightly transparent white.
        name.setTextColor(selected ? -14628878 : -419430401);
        // Refreshing drawable state makes state-dependent backgrounds follow the new selected flag
        // when a recycled row is rebound.
        root.refreshDrawableState();
        name.refreshDrawableState();
        // Listeners are replaced on every bind because a recycled holder must report the category
        // now at this position.
        root.setOnClickListener(new ClickListener(this, holder, category, 1));
        root.setOnKeyListener(new RowKeyListener(holder, this));
    }

    /**
     * Highlights the row at position; the browsers use it for the category they open first.
     */
    public final void select(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        // The -1 guard skips the repaint when nothing was highlighted; selecting 3 after 0
        // repaints rows 0 and 3.
        if (previous >= 0) {
            notifyItemChanged(previous);
        }
        notifyItemChanged(position);
    }
}
