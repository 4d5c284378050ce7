/*
 * Lists live channels in a RecyclerView and hands the tapped LiveStream to onClick. Each row shows
 * a channel name and an icon. Depending on showGroupedName, the name is either the grouped base
 * name from ChannelGrouping or the full name. Icons load through Glide with a cross-fade, and
 * ic_channels is shown when there is no URL, while a load is pending or when it fails.
 */
package com.pelmedor.app.iptv.ui.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.pelmedor.app.R
import com.pelmedor.app.databinding.ItemChannelBinding
import com.pelmedor.app.iptv.model.LiveStream
import com.pelmedor.app.iptv.ui.live.ChannelGrouping

class ChannelAdapter(
    private val items: List<LiveStream>,
    private val showGroupedName: Boolean = true,
    private val onClick: (LiveStream) -> Unit = {},
) : RecyclerView.Adapter<ChannelAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemChannelBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: LiveStream) {
            // Com showGroupedName mostra o nome AGRUPADO (base); senão o nome COMPLETO.
            binding.tvChannelName.text = if (showGroupedName) {
                // If the base name comes out blank, the full name is used instead. A null name
                // becomes an empty string, so the text is never null.
                ChannelGrouping.baseName(item.name).ifBlank { item.name.orEmpty() }
            } else {
                item.name.orEmpty()
            }
            
            val iconNode = item.streamIcon
            // A null or blank URL cancels any pending load and sets the default icon directly. The
            // same icon is the placeholder and the error image.
            if (!iconNode.isNullOrBlank()) {
                Glide.with(binding.root)
                    .load(iconNode)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(R.drawable.ic_channels)
                    .error(R.drawable.ic_channels)       // Fallback se o carregamento falhar
                    .into(binding.ivChannelIcon)
            } else {
                // This clear is needed because holders are recycled. Without it, a load started
                // for an earlier channel could finish later and replace the default icon set on
                // the next line.
                Glide.with(binding.root).clear(binding.ivChannelIcon)
                binding.ivChannelIcon.setImageResource(R.drawable.ic_channels)
            }

            // The listener is set again on every bind, so a recycled row reports the item it shows
            // now, not the one it was first bound to.
            binding.root.setOnClickListener { onClick(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])
    override fun getItemCount(): Int = items.size
}
