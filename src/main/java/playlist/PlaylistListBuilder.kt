/*
 * Builds the playlist selector's horizontal row of cards from a license check made for the given
 * key. The check result and its entries with non-blank URLs are stored on the activity. If no
 * entries remain, the user is sent to login instead. Otherwise the active entry is chosen by a
 * chain of fallbacks, the container is rebuilt with one card per entry, and the selected card is
 * styled and focused. The activity's playlistItems, itemLayouts, activeIndex and selectedIndex are
 * shared with the handlers attached to each card, and position i in itemLayouts matches position i
 * in playlistItems.
 */
package playlist

import android.content.Intent
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.ui.login.IboLoginActivity
import com.pelmedor.app.iptv.ui.playlist.PlaylistSelectorActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.channel.search.ClickHandler2
import app.channel.search.FocusHandler

class PlaylistListBuilder(
    private val activity: PlaylistSelectorActivity,
    private val playlistKey: String,
) {
    suspend fun build() {
        // The license check runs off the main thread, and the suspend function resumes on the
        // caller's dispatcher before any views are touched.
        val status = withContext(Dispatchers.IO) {
            activity.m3uRepo.checkLicense(playlistKey, null)
        }
        activity.playerRepository = status
        // Every index used below, including card tags and handler arguments, refers to this
        // filtered list and not to status.urls.
        activity.playlistItems = status.urls.filter { it.url.isNotBlank() }
        // With nothing to show, the stored license is cleared and a login screen is started with
        // CLEAR_TASK and NEW_TASK, which replaces the task. finishAffinity then closes this
        // activity, and the early return skips building views.
        if (activity.playlistItems.isEmpty()) {
            activity.sessionManager.clearLicense()
            Toast.makeText(activity, R.string.playlist_empty_open_login, Toast.LENGTH_LONG).show()
            activity.startActivity(Intent(activity, IboLoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
            activity.finishAffinity()
            return
        }

        // Active playlist: matched by saved URL or its credentials, then by the logged-in profile, then by the session login
        val playedUrl = activity.sessionManager.getActivePlaylistUrl()
        // -1 means no active playlist, and it stays -1 if every lookup below fails.
        var matchIndex = -1
        if (playedUrl.isNotBlank()) {
            // The first entry that matches wins. An entry matches if its URL equals the saved one
            // exactly, or if both URLs parse and give the same username, password and base URL.
            matchIndex = activity.playlistItems.indexOfFirst { entry ->
                if (entry.url == playedUrl) true else {
                    val entryCreds = PlaylistSelectorActivity.parseCredentials(entry.url)
                    // The saved URL is parsed only when the entry itself parses, and it is parsed
                    // again for each entry checked.
                    val playedCreds = entryCreds?.let { PlaylistSelectorActivity.parseCredentials(playedUrl) }
                    entryCreds != null && playedCreds != null &&
                            entryCreds.username == playedCreds.username &&
                            entryCreds.password == playedCreds.password &&
                            entryCreds.baseUrl == playedCreds.baseUrl
                }
            }
        }
        // This fallback runs only when nothing matched and the "is_logged_in" preference is true.
        // It compares username and base URL only, without the password.
        if (matchIndex < 0 && activity.sessionManager.prefs.getBoolean("is_logged_in", false)) {
            val profile = activity.profileManager.activeProfile
            if (profile != null) {
                matchIndex = activity.playlistItems.indexOfFirst { entry ->
                    val creds = PlaylistSelectorActivity.parseCredentials(entry.url)
                    creds != null && creds.username == profile.username && creds.baseUrl == profile.serverUrl
                }
            }
            // This second fallback uses the session's username and server URL, and it also runs
            // when there is no active profile.
            if (matchIndex < 0) {
                matchIndex = activity.playlistItems.indexOfFirst { entry ->
                    val creds = PlaylistSelectorActivity.parseCredentials(entry.url)
                    creds != null && creds.username == activity.sessionManager.getUsername() &&
                            creds.baseUrl == activity.sessionManager.getServerUrl()
                }
            }
        }
        activity.activeIndex = matchIndex
        // activeIndex may remain -1, but selectedIndex then falls back to 0, so the first card
        // still gets selection and focus.
        activity.selectedIndex = if (matchIndex >= 0) matchIndex else 0

        // Both are cleared together so that a rebuild cannot leave stale cards misaligned with the
        // new playlistItems.
        activity.binding.playlistContainer.removeAllViews()
        activity.itemLayouts.clear()

        activity.playlistItems.forEachIndexed { index, entry ->
            val itemLayout = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                isFocusable = true
                isClickable = true
                // The tag and the three listeners all carry this card's position in playlistItems.
                tag = index
                setPadding(activity.dpToPx(16), activity.dpToPx(16), activity.dpToPx(16), activity.dpToPx(16))
                layoutParams = LinearLayout.LayoutParams(activity.dpToPx(200), LinearLayout.LayoutParams.MATCH_PARENT).apply {
                    marginEnd = activity.dpToPx(12)
                }
                setOnClickListener(ClickHandler2(index, 2, activity))
                setOnKeyListener(KeyHandler(activity, index, 0))
                onFocusChangeListener = FocusHandler(index, 1, activity)
            }

            val badgeLayout = LinearLayout(activity).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER
                // The badge shows only on the active card. When activeIndex is -1, every badge is
                // hidden.
                visibility = if (index == activity.activeIndex) View.VISIBLE else View.GONE
                addView(ImageView(activity).apply {
                    setImageResource(R.drawable.ic_check_success)
                    layoutParams = LinearLayout.LayoutParams(activity.dpToPx(16), activity.dpToPx(16)).apply {
                        marginEnd = activity.dpToPx(6)
                    }
                })
                addView(TextView(activity).apply {
                    text = activity.getString(R.string.playlist_active)
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                    textSize = 11f
                    typeface = Typeface.DEFAULT_BOLD
                    maxLines = 1
                    isSingleLine = true
                })
                tag = "active_badge"
            }

            val nameText = TextView(activity).apply {
                // A blank name falls back to the 1-based position, so index 0 is shown as
                // "Playlist 1".
                text = entry.name.ifBlank { "Playlist ${index + 1}" }
                setTextColor(ContextCompat.getColor(context, R.color.white3))
                textSize = 14f
                typeface = Typeface.DEFAULT_BOLD
                gravity = Gravity.CENTER
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
                setPadding(0, activity.dpToPx(8), 0, 0)
            }

            val statusText = TextView(activity).apply {
                // isProtected is compared with the string "1". Any other value shows the available
                // label.
                text = if (entry.isProtected == "1") activity.getString(R.string.title_protected) else activity.getString(R.string.title_available)
                // The status text is white on the active card and gray2 on the others.
                setTextColor(ContextCompat.getColor(context, if (index == activity.activeIndex) R.color.white else R.color.gray2))
                textSize = 12f
                gravity = Gravity.CENTER
                maxLines = 1
                setPadding(0, activity.dpToPx(6), 0, 0)
            }

            itemLayout.addView(badgeLayout)
            itemLayout.addView(nameText)
            itemLayout.addView(statusText)
            activity.itemLayouts.add(itemLayout)
            activity.binding.playlistContainer.addView(itemLayout)
        }
        // Styling and focus run only after every card is added, so updateItemStyles sees the full
        // list. getOrNull yields null rather than throwing if selectedIndex is out of range.
        activity.updateItemStyles(activity.selectedIndex)
        activity.itemLayouts.getOrNull(activity.selectedIndex)?.requestFocus()
    }
}
