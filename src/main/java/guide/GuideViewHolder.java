/*
 * Holds one category row for CategoryAdapter, keeping that adapter and the row binding whose root
 * becomes the item view.
 */
package guide;

import android.widget.LinearLayout;

import categories.CategoryAdapter;

import com.pelmedor.app.databinding.ItemLiveCategoryBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class GuideViewHolder extends RecyclerView.ViewHolder {
    public final CategoryAdapter parent;
    public final ItemLiveCategoryBinding binding;

    public GuideViewHolder(CategoryAdapter categoryAdapter, ItemLiveCategoryBinding rowBinding) {
        super(rowBinding.getRoot());
        this.parent = categoryAdapter;
        this.binding = rowBinding;
    }
}
