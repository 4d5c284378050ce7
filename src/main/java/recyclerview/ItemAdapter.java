package recyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for list adapters: subclasses supply the count, holder creation and binding, and changes
 * reach observers through the notify methods. getItemId returns -1 (no id) and hasStableIds is
 * false unless a subclass changes them.
 */
abstract public class ItemAdapter {
    public final int viewType = 1;

    public abstract int getItemCount();

    public abstract void onBindViewHolder(RecyclerItemHolder holder, int i);

    public abstract RecyclerItemHolder onCreateViewHolder(ViewGroup viewGroup);

    public long getItemId(int i) {
        return -1;
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    }

    public final AdapterDataObservable observers = new AdapterDataObservable();
    public boolean hasStableIds = false;


    public final void notifyItemChanged(int i) {
        this.observers.notifyItemChanged(i);
    }

    public final void notifyDataSetChanged() {
        this.observers.notifyChanged();
    }
}
