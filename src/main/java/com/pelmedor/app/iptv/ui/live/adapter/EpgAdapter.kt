/*
 * Displays a list of programme guide entries, one row per program, with its title, a local-time
 * start–end range and a live badge. Times arrive as UTC text and are shown in the device time
 * zone. A row counts as live when the current time falls strictly between its start and end. Only
 * then is the badge shown and the title tinted.
 */
package com.pelmedor.app.iptv.ui.live.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelmedor.app.databinding.ItemEpgProgramBinding
import com.pelmedor.app.iptv.model.EpgProgram
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class EpgAdapter : RecyclerView.Adapter<EpgAdapter.ViewHolder>() {

    private var programs = emptyList<EpgProgram>()

    /**
     * Swaps in the new list as passed and rebinds every row, since no diffing is done.
     */
    fun submitList(list: List<EpgProgram>) {
        programs = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemEpgProgramBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(programs[position])
    }

    override fun getItemCount() = programs.size

    inner class ViewHolder(private val binding: ItemEpgProgramBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Each holder owns its formatters. parseFormat reads UTC and timeFormat writes in the
         * device zone, so a time part of 18:00:00 shows as 15:00 on a device at UTC-3.
         */
        private val timeFormat = SimpleDateFormat("HH:mm", Locale("pt", "BR")).apply {
            timeZone = TimeZone.getDefault()
        }
        private val parseFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale("pt", "BR")).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        fun bind(program: EpgProgram) {
            binding.tvEpgTitle.text = program.title

            // Any parse failure becomes null instead of throwing; then the time text is blanked
            // and the row can never be live.
            val start = try { parseFormat.parse(program.start) } catch (e: Exception) { null }
            val end = try { parseFormat.parse(program.end) } catch (e: Exception) { null }

            if (start != null && end != null) {
                binding.tvEpgTime.text = "${timeFormat.format(start)} - ${timeFormat.format(end)}"
            } else {
                binding.tvEpgTime.text = ""
            }

            val now = Date()
            // Both bounds are exclusive, so a program is not live at exactly its start or end
            // instant.
            val isLive = start != null && end != null && now.after(start) && now.before(end)
            binding.tvBadgeLive.visibility = if (isLive) View.VISIBLE else View.GONE
            // Both branches set a color because holders are recycled; without the else, a reused
            // row would keep the live tint.
            if (isLive) {
                binding.tvEpgTitle.setTextColor(0xFFE5A00D.toInt())
            } else {
                binding.tvEpgTitle.setTextColor(android.graphics.Color.WHITE)
            }
        }
    }
}
