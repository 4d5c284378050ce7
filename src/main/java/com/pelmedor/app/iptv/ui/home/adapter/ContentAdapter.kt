/*
 * Lists VOD items in a RecyclerView, each with a title and a poster, and passes the tapped
 * VodStream to onClick. The list is fixed when the adapter is built, and the item count is its
 * size. Posters load through Glide with a cross-fade, and no placeholder or error image is set.
 */
package com.pelmedor.app.iptv.ui.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.pelmedor.app.databinding.ItemContentBinding
import com.pelmedor.app.iptv.model.VodStream

class ContentAdapter(
    private val items: List<VodStream>,
    private val onClick: (VodStream) -> Unit = {}
) : RecyclerView.Adapter<ContentAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemContentBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: VodStream) {
            // A null name is shown as an empty title.
            binding.tvContentTitle.text = item.name ?: ""
            
            val iconNode = item.streamIcon
            // With no icon URL, nothing is loaded and the poster view is cleared.
            if (!iconNode.isNullOrBlank()) {
                Glide.with(binding.root)
                    .load(iconNode)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.ivPoster)
            } else {
                // Clearing also cancels any load still pending from an earlier item in this
                // recycled holder, so that item's poster cannot appear here later.
                Glide.with(binding.root).clear(binding.ivPoster)
            }
            
            // The listener is replaced on every bind, so a recycled holder always reports its
            // current item.
            binding.root.setOnClickListener { onClick(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])
    override fun getItemCount(): Int = items.size
}
