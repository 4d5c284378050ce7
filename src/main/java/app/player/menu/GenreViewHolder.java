/*
 * RecyclerView holder for a category row that keeps its `CategoryAdapter` and the category-name
 * text view.
 */
package app.player.menu;

import android.view.View;
import android.widget.TextView;

import com.pelmedor.app.iptv.R;

import androidx.recyclerview.widget.RecyclerView;

import category.CategoryAdapter;

public final class GenreViewHolder extends RecyclerView.ViewHolder {

    public final CategoryAdapter adapter;
    public final TextView categoryFavoriteButtonView;

    public GenreViewHolder(CategoryAdapter categoryAdapterN, View view) {
        super(view);

        this.adapter = categoryAdapterN;

        View view2 = view.findViewById(R.id.category_name);
        this.categoryFavoriteButtonView = (TextView) view2;

        // The row can take focus from a D-pad or keyboard, but a touch clicks it without focusing
        // it first.
        view.setFocusable(true);
        view.setFocusableInTouchMode(false);
    }
}
