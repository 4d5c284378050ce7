/*
 * Loads up to 10 short EPG entries for one stream and switches the EPG area between a progress
 * indicator, the entry list and a message. The list and message are hidden before the fetch. The
 * finally block hides the progress indicator whatever the outcome.
 */
package app.iptv.channels

import android.view.View
import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LiveChannelsActivity.loadEpgForChannel(streamId: Int) {
        binding.progressEpg.visibility = View.VISIBLE
        // Hiding the list first keeps the previous channel's entries out of view while loading.
        binding.rvEpg.visibility = View.GONE
        binding.tvEpgEmpty.visibility = View.GONE

        try {
            val epg = withContext(Dispatchers.IO) {
                repository.fetchShortEpg(streamId, limit = 10)
            }

            if (epg.isNotEmpty()) {
                epgAdapter.items = epg
                epgAdapter.notifyDataSetChanged()
                binding.rvEpg.visibility = View.VISIBLE
                binding.tvEpgEmpty.visibility = View.GONE
            } else {
                binding.rvEpg.visibility = View.GONE
                binding.tvEpgEmpty.text = "Sem programação disponível"
                binding.tvEpgEmpty.visibility = View.VISIBLE
            }
        } catch (error: Exception) {
            // On error, the adapter keeps its old items, but the list stays hidden from the
            // earlier step.
            binding.tvEpgEmpty.text = "Erro ao carregar EPG"
            binding.tvEpgEmpty.visibility = View.VISIBLE
        } finally {
            binding.progressEpg.visibility = View.GONE
        }
    }
