/*
 * Shows a fixed list of series in a RecyclerView: each row is inflated from ItemContentBinding,
 * then bind sets the title, loads the cover with Glide using a cross-fade, and passes taps to
 * onClick, which does nothing by default.
 */
package com.pelmedor.app.iptv.ui.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.pelmedor.app.databinding.ItemContentBinding
import com.pelmedor.app.iptv.model.SeriesItem

class SeriesAdapter(
    private val items: List<SeriesItem>,
    private val onClick: (SeriesItem) -> Unit = {}
) : RecyclerView.Adapter<SeriesAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemContentBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SeriesItem) {
            binding.tvContentTitle.text = item.name ?: ""
            if (!item.cover.isNullOrBlank()) {
                Glide.with(binding.root).load(item.cover)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.ivPoster)
            } else {
                // Holders are recycled, so the pending Glide load and the old image must be
                // cleared, or a previous series' poster could stay on a row that has no cover.
                Glide.with(binding.root).clear(binding.ivPoster)
                binding.ivPoster.setImageDrawable(null)
            }
            // The listener is set again on every bind so that a tap reports the item the holder
            // currently shows.
            binding.root.setOnClickListener { onClick(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) { holder.bind(items[position]) }
    override fun getItemCount(): Int = items.size
}
