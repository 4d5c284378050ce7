package com.pelmedor.app.iptv.ui.playlist

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.pelmedor.app.iptv.data.LicenseStatus
import app.auth.M3URepo
import com.pelmedor.app.iptv.data.GuimPlaylistUrl
import app.auth.SessionStore
import com.pelmedor.app.R
import databinding.ActivityPlaylistSelectorBinding
import com.pelmedor.app.iptv.data.ProfileManager
import java.net.URI
import java.net.URLDecoder
import kotlinx.coroutines.launch
import app.auth.ParsedPlaylistCredentials
import playlist.PlaylistImageLoader
import playlist.PlaylistListBuilder
import playlist.PlaylistSwitchLoader
import app.ui.FullscreenActivity

class PlaylistSelectorActivity : FullscreenActivity() {

    lateinit var binding: ActivityPlaylistSelectorBinding
    lateinit var m3uRepo: M3URepo
    lateinit var profileManager: ProfileManager
    lateinit var sessionManager: SessionStore
    @JvmField var playlistItems: List<GuimPlaylistUrl> = emptyList()
    @JvmField var selectedIndex: Int = DEFAULT_INDEX
    fun getSelectedIndex() = selectedIndex

    var playerRepository: LicenseStatus? = null
    /**
     * Set by playItem and cleared only in onResume, so further clicks or key presses before the
     * activity resumes are ignored.
     */
    var busy = false
    /**
     * With -1, no container index matches, so no item is drawn as active.
     */
    var activeIndex: Int = -1

    // Keep references to item layouts so we can update styles
    val itemLayouts = mutableListOf<LinearLayout>()

    companion object {
        const val DEFAULT_INDEX = 0
        // Returns the first non-blank decoded value for the name, or an empty string. For example,
        // "?username=a%20b&password=" gives "a b" for username and "" for password.
        fun getQueryParam(url: String, name: String): String {
            val regex = Regex("""(?:[?&])${name}=([^&]*)""")

            return regex.findAll(url).firstNotNullOfOrNull { match ->
                URLDecoder.decode(match.groupValues[1], "UTF-8")
                    .trim()
                    .takeIf { it.isNotBlank() }
            }.orEmpty()
        }

        fun getBaseUrl(input: String): String? {
            return try {
                val regex = Regex("^(https?://[^/]+)", RegexOption.IGNORE_CASE)
                val rawBase = regex.find(input)?.groupValues?.getOrNull(1)?.trim() ?: ""

                if (rawBase.isBlank()) return null

                val uri = URI(rawBase)
                "${uri.scheme}://${uri.host}${if (uri.port > 0) ":${uri.port}" else ""}"
            } catch (e: Exception) {
                null
            }
        }

        // Both values must be non-blank. If either is blank, or the base URL cannot be found, the
        // whole call returns null.
        fun parseCredentials(input: String): ParsedPlaylistCredentials? = try {
            val trimmed = input.trim()
            val user = getQueryParam(trimmed, "username")
            val pass = getQueryParam(trimmed, "password")

            if (user.isNotBlank() && pass.isNotBlank()) {
                val base = getBaseUrl(trimmed) ?: return null
                ParsedPlaylistCredentials(base, user, pass)
            } else null
        } catch (e: Exception) {
            null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPlaylistSelectorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        m3uRepo = M3URepo(this)
        sessionManager = SessionStore(this)
        profileManager = ProfileManager(this)

        val macDisplay = m3uRepo.getDeviceMac().uppercase()
        binding.title.text = macDisplay

        binding.button.setOnClickListener { playItem(selectedIndex) }
        // D-pad right acts like a click, but only on ACTION_DOWN. Other keys are not consumed, so
        // default focus handling still applies.
        binding.button.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) when (keyCode) {
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    playItem(selectedIndex)
                    true
                }
                else -> false
            } else false
        }

        val normalizedMac = m3uRepo.getNormalizedMac()

        // The image load and the list build run as separate coroutines, and no order is enforced
        // between them.
        lifecycleScope.launch {
            PlaylistImageLoader(
                activity = this@PlaylistSelectorActivity,
                playlistKey = normalizedMac,
            ).load()
        }

        // Prefer the session's device ID, falling back to the normalized MAC
        val playlistDeviceId = sessionManager.getDeviceId().ifBlank { m3uRepo.getNormalizedMac() }
        lifecycleScope.launch {
            PlaylistListBuilder(
                activity = this@PlaylistSelectorActivity,
                playlistKey = playlistDeviceId,
            ).build()
        }
    }

    override fun onResume() {
        super.onResume()
        busy = false
        binding.button.isEnabled = true
    }

    /**
     * Does nothing while a switch is pending or the list is empty, so lastIndex below is never -1.
     */
    fun playItem(index: Int) {
        if (busy) return
        if (playlistItems.isEmpty()) return
        // With 3 items, index 7 becomes 2 and -1 becomes 0.
        selectedIndex = index.coerceIn(0, playlistItems.lastIndex)
        val item = playlistItems[selectedIndex]
        // Set before the coroutine starts, so a quick repeat press cannot start a second load.
        busy = true
        binding.button.isEnabled = false

        // An unnamed entry gets a 1-based number, so index 0 is shown as item 1.
        val name = item.name.ifBlank { getString(R.string.playlist_fallback_name, selectedIndex + 1) }
        Toast.makeText(this, getString(R.string.playlist_status_selected, name), Toast.LENGTH_SHORT).show()

        // Passed on as autoLogin, which is false unless the starting intent set the "from_home"
        // extra.
        val fromHome = intent.getBooleanExtra("from_home", false)
        // Prefer the session's device ID; fall back to the normalized MAC
        val playlistDeviceId = sessionManager.getDeviceId().ifBlank { m3uRepo.getNormalizedMac() }

        // The coroutine gets the value playerRepository holds at this moment, not any value
        // assigned later.
        val repo = playerRepository
        lifecycleScope.launch {
            PlaylistSwitchLoader(
                existingPlaylists = repo,
                activity = this@PlaylistSelectorActivity,
                playlistKey = playlistDeviceId,
                entry = item,
                autoLogin = fromHome,
            ).load()
        }
    }

    fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 16dp at density 2.75 gives
        // 44.5, which becomes 44px.
        return (dp * density + 0.5f).toInt()
    }

    fun updateItemStyles(focusedIndex: Int) {
        itemLayouts.forEachIndexed { i, container ->
            val isActive = i == activeIndex
            val isSelected = i == focusedIndex
            // For the stroke, focus wins over active. For the background and text tint, the active
            // state wins.
            val strokeWidth = when {
                isSelected -> 3
                isActive -> 2
                else -> 1
            }
            val strokeColor = if (isSelected || isActive) {
                ContextCompat.getColor(this, R.color.neon_yellow)
            } else {
                ContextCompat.getColor(this, R.color.neon_purple)
            }
            val bgColor = when {
                isActive -> 0xD93A2068.toInt()
                isSelected -> 0xCC322058.toInt()
                else -> 0xCC2A1548.toInt()
            }
            val tintColor = if (isActive) R.color.neon_yellow else R.color.gold_accent

            val bg = GradientDrawable().apply {
                cornerRadius = dpToPx(16).toFloat()
                setColor(bgColor)
                setStroke(dpToPx(strokeWidth), strokeColor)
            }
            container.background = bg

            // The badge is found by its "active_badge" tag, not by its position among the
            // children.
            val activeBadge = (0 until container.childCount)
                .map { container.getChildAt(it) }
                .firstOrNull { it.tag == "active_badge" }
            activeBadge?.visibility = if (isActive) View.VISIBLE else View.GONE

            // The last child is taken as the label. If it is not a TextView, the safe cast gives
            // null and the tint is skipped.
            val tv = container.getChildAt(container.childCount - 1) as? TextView
            tv?.setTextColor(ContextCompat.getColor(this, tintColor))

        }
    }
}
