package guide;

import android.widget.LinearLayout;

import categories.CategoryAdapter;

import io.sentry.internal.debugmeta.CategoryRowBinding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for a category row. It keeps its owning adapter and the row binding, whose root is the
 * item view.
 */
public final class GuideViewHolder extends RecyclerView.ViewHolder {
    public final CategoryAdapter parent;
    public final CategoryRowBinding binding;

    public GuideViewHolder(CategoryAdapter categoryAdapter, CategoryRowBinding rowBinding) {
        super((LinearLayout) rowBinding.root);
        this.parent = categoryAdapter;
        this.binding = rowBinding;
    }
}
