/*
 * Renders grouped live channels with a number, a name, a Glide-loaded icon and a star for
 * favorites. One selected position is kept. Clicks and long clicks set it, and a new list resets
 * it. Click, long press and focus gain are forwarded to the constructor callbacks. The favorite
 * refresh methods only rebind rows, so the star is recomputed from isFavoriteChannel. On the
 * D-pad, holding center/enter becomes a single long click per press.
 */
package com.pelmedor.app.iptv.ui.live.adapter

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelmedor.app.R
import com.pelmedor.app.databinding.ItemLiveChannelBinding
import com.pelmedor.app.iptv.ui.live.GroupedLiveChannel

class LiveChannelAdapter(
    private val onChannelClick: (GroupedLiveChannel) -> Unit,
    private val onChannelFocus: (GroupedLiveChannel) -> Unit,
    private val onChannelLongPress: (GroupedLiveChannel) -> Unit,
    private val isFavoriteChannel: (GroupedLiveChannel) -> Boolean
) : RecyclerView.Adapter<LiveChannelAdapter.ViewHolder>() {

    private var channels = emptyList<GroupedLiveChannel>()
    private var selectedPosition = -1

    fun getChannels(): List<GroupedLiveChannel> = channels

    fun submitList(list: List<GroupedLiveChannel>) {
        channels = list
        // Reset because an index into the old list would point at an unrelated channel in the new
        // one.
        selectedPosition = -1
        notifyDataSetChanged()
    }

    /**
     * Rebinding every row re-asks isFavoriteChannel; no list data changes.
     */
    fun refreshFavoritesState() {
        notifyDataSetChanged()
    }

    fun refreshChannelFavoriteState(channel: GroupedLiveChannel) {
        // Matches by streamId and redraws only the first match; a channel not in the current list
        // changes nothing.
        val index = channels.indexOfFirst { it.streamId == channel.streamId }
        if (index >= 0) notifyItemChanged(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLiveChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(channels[position], position)
    }

    override fun getItemCount() = channels.size

    inner class ViewHolder(private val binding: ItemLiveChannelBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Set once per key hold so auto-repeat fires only one long click; bind clears it so a
         * recycled holder starts fresh.
         */
        private var longPressTriggered = false

        fun bind(channel: GroupedLiveChannel, position: Int) {
            longPressTriggered = false
            binding.tvChannelNumber.text = "${channel.displayNum}"
            binding.tvChannelName.text = channel.baseName

            if (isFavoriteChannel(channel)) {
                // Converts 15dp to pixels with rounding: at density 2.0, 15 * 2.0 + 0.5 = 30.5,
                // truncated to 30.
                val starSizePx = (15 * binding.root.context.resources.displayMetrics.density + 0.5f).toInt()
                // mutate() keeps this row's changes from reaching other drawables loaded from the
                // same resource. Explicit bounds are needed because setCompoundDrawablesRelative
                // draws with the bounds already set.
                val starDrawable = binding.root.context.getDrawable(R.drawable.ic_star_on)?.mutate()
                starDrawable?.setBounds(0, 0, starSizePx, starSizePx)
                binding.tvChannelName.setCompoundDrawablesRelative(null, null, starDrawable, null)
                // This padding is raw pixels, not dp.
                binding.tvChannelName.compoundDrawablePadding = 8
            } else {
                // Cleared explicitly since a recycled holder may still carry a previous favorite's
                // star.
                binding.tvChannelName.setCompoundDrawablesRelative(null, null, null, null)
                binding.tvChannelName.compoundDrawablePadding = 0
            }

            // While loading, and when the load fails, the row shows ic_channels.
            Glide.with(binding.root.context)
                .load(channel.streamIcon)
                .placeholder(R.drawable.ic_channels)
                .error(R.drawable.ic_channels)
                .into(binding.imgChannelIcon)

            // Marks the selected row visually only; focus is not moved.
            binding.root.isSelected = position == selectedPosition

            binding.root.setOnClickListener {
                // bindingAdapterPosition is read at click time rather than the bound position,
                // which can be stale after items move.
                val pos = bindingAdapterPosition
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                val prev = selectedPosition
                selectedPosition = pos
                if (prev >= 0) notifyItemChanged(prev)
                notifyItemChanged(selectedPosition)
                onChannelClick(channel)
            }

            binding.root.setOnLongClickListener {
                val pos = bindingAdapterPosition
                if (pos == RecyclerView.NO_POSITION) return@setOnLongClickListener false
                val prev = selectedPosition
                selectedPosition = pos
                if (prev >= 0) notifyItemChanged(prev)
                notifyItemChanged(selectedPosition)
                // Returning true marks the long click as consumed, so no ordinary click follows
                // it.
                onChannelLongPress(channel)
                true
            }

            // Holding center/enter triggers a long click once; the matching key-up is consumed
            binding.root.setOnKeyListener { _, keyCode, event ->
                if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) &&
                    event.action == KeyEvent.ACTION_DOWN &&
                    (event.isLongPress || event.repeatCount >= 1) &&
                    !longPressTriggered
                ) {
                    // repeatCount >= 1 catches the first auto-repeat of a held key, even when
                    // isLongPress is not set.
                    longPressTriggered = true
                    binding.root.performLongClick()
                    true
                } else if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) &&
                    event.action == KeyEvent.ACTION_UP && longPressTriggered) {
                    // Consuming this key-up stops the view's default handling from also firing a
                    // normal click on release.
                    longPressTriggered = false
                    true
                } else {
                    // Short presses and other keys fall through, so the view's default key
                    // handling produces the normal click.
                    false
                }
            }

            // Fires on every focus gain from D-pad movement, independent of selection; focus loss
            // is ignored.
            binding.root.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) onChannelFocus(channel)
            }
        }
    }
}
