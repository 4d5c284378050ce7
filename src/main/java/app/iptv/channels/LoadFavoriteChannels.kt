/*
 * Shows only favourite live channels. It clears the parental unlock flag, reads the favourite ids
 * and loads the channel list. It keeps the channels whose stream id is a favourite, reapplies the
 * current search text and scrolls to the top. Errors are logged and shown in a toast.
 */
package app.iptv.channels

import android.util.Log
import android.widget.Toast
import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity
import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity.Companion.filterChannels
import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity.Companion.loadChannels
import com.pelmedor.app.iptv.ui.live.LiveChannelsActivity.Companion.setChannels

suspend fun LiveChannelsActivity.loadFavoriteChannels() {
        try {
            // Parental unlock is reset each time favourites are opened.
            parentalUnlocked = false
            val favIds = favoritesManager.getFavoriteLiveIds()
            val channels = loadChannels()
            val favChannels = channels.filter { it.streamId in favIds }
            setChannels(favChannels, false)
            // Reapplying the search text lets a query already typed narrow the favourites.
            filterChannels(binding.etSearch.text?.toString().orEmpty())
            binding.rvChannels.scrollToPosition(0)
            // The check uses the unfiltered favourites, so no toast appears when only the search
            // hides them.
            if (favChannels.isEmpty()) {
                Toast.makeText(this, "Nenhum canal favorito", Toast.LENGTH_SHORT).show()
            }
        } catch (error: Exception) {
            Log.e("LiveChannels", "Erro ao carregar favoritos", error)
            Toast.makeText(this, "Erro: ${error.message}", Toast.LENGTH_SHORT).show()
        }
    }
