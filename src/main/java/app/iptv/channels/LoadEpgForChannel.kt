package app.iptv.channels

import android.view.View
import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LiveChannelsActivity.loadEpgForChannel(streamId: Int) {
        // The spinner stays up while the list and message are hidden; finally always hides it,
        // even on error.
        binding.progressBar.visibility = View.VISIBLE
        binding.epgList.visibility = View.GONE
        binding.epgMessage.visibility = View.GONE

        try {
            val epg = withContext(Dispatchers.IO) {
                // At most 10 entries are requested.
                repository.fetchShortEpg(streamId, limit = 10)
            }

            if (epg.isNotEmpty()) {
                epgAdapter.items = epg
                epgAdapter.notifyDataSetChanged()
                binding.epgList.visibility = View.VISIBLE
                binding.epgMessage.visibility = View.GONE
            } else {
                binding.epgList.visibility = View.GONE
                binding.epgMessage.text = "Sem programação disponível"
                binding.epgMessage.visibility = View.VISIBLE
            }
        } catch (error: Exception) {
            binding.epgMessage.text = "Erro ao carregar EPG"
            binding.epgMessage.visibility = View.VISIBLE
        } finally {
            binding.progressBar.visibility = View.GONE
        }
    }
