/*
 * Shows categories as a list that works with touch and the D-pad, with one row highlighted as
 * selected. The selected index changes through selectPosition from outside or through a row click.
 * Either way only the old and new rows are redrawn. Clicks and center/enter presses report the
 * category through onCategoryClick. D-pad right is handed to onNavigateRight when one is supplied.
 */
package com.pelmedor.app.iptv.ui.live.adapter

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelmedor.app.databinding.ItemLiveCategoryBinding
import com.pelmedor.app.iptv.model.Category

class LiveCategoryAdapter(
    private val onCategoryClick: (Category) -> Unit,
    private val onNavigateRight: (() -> Unit)? = null
) : RecyclerView.Adapter<LiveCategoryAdapter.ViewHolder>() {

    private var categories = emptyList<Category>()
    /**
     * -1 means no row is selected; it is written only inside this adapter.
     */
    var selectedPosition = -1
        private set

    fun submitList(list: List<Category>) {
        categories = list
        notifyDataSetChanged()
    }

    fun selectPosition(position: Int) {
        val prevPosition = selectedPosition
        // The index is stored even when out of range; no row matches it in onBindViewHolder, so
        // nothing is highlighted. Example: moving from 0 to 2 redraws rows 0 and 2.
        selectedPosition = position
        if (prevPosition >= 0) notifyItemChanged(prevPosition)
        if (position >= 0 && position < categories.size) notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLiveCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(categories[position], position == selectedPosition)
    }

    override fun getItemCount() = categories.size

    inner class ViewHolder(private val binding: ItemLiveCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(category: Category, isSelected: Boolean) {
            binding.tvCategoryName.text = category.categoryName
            // Setting isSelected and then refreshing drawable state lets selector backgrounds and
            // colors switch for this row.
            binding.root.isSelected = isSelected

            val selectedColor = 0xFF20C7F2.toInt()
            val unselectedColor = 0xE6FFFFFF.toInt()
            binding.tvCategoryName.setTextColor(
                if (isSelected) selectedColor else unselectedColor
            )
            binding.root.refreshDrawableState()
            binding.tvCategoryName.refreshDrawableState()

            binding.root.setOnClickListener {
                val clicked = adapterPosition
                // adapterPosition is NO_POSITION while the holder is being removed or a layout is
                // pending, and the click is ignored then.
                if (clicked == RecyclerView.NO_POSITION) return@setOnClickListener
                val prev = selectedPosition
                selectedPosition = clicked
                // Selection is updated and redrawn before the callback, so onCategoryClick already
                // sees the new selectedPosition.
                if (prev >= 0) notifyItemChanged(prev)
                notifyItemChanged(selectedPosition)
                onCategoryClick(category)
            }

            binding.root.setOnKeyListener { _, keyCode, event ->
                when (event.action) {
                    // Only key-down events are handled; every other action returns false and falls
                    // through to default handling.
                    KeyEvent.ACTION_DOWN -> when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_CENTER,
                        KeyEvent.KEYCODE_ENTER -> {
                            // Routing center/enter through performClick runs the same listener as
                            // touch, so selection and callback behave identically.
                            binding.root.performClick()
                            true
                        }
                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            onNavigateRight?.invoke()
                            // The key is consumed only when a handler exists; otherwise false lets
                            // the default focus search move right.
                            onNavigateRight != null
                        }
                        else -> false
                    }
                    else -> false
                }
            }
        }
    }
}
