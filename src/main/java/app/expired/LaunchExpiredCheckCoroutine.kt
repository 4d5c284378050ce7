package app.expired

import androidx.lifecycle.whenStarted
import com.pelmedor.app.iptv.ui.expired.ExpiredPlaylistActivity

/** Executa o loop de verificação enquanto a Activity está em STARTED. */
internal suspend fun ExpiredPlaylistActivity.launchExpiredCheck() {
    // whenStarted pauses the loop below STARTED and cancels it on destroy.
    whenStarted {
        expiredCheckLoop()
    }
}
