/*
 * Lists notices in a width-capped panel and tracks which ones this device has read. Read ids are
 * kept as a string set in the read store's preferences, under a key built from the uppercased
 * device MAC. markRead writes that set and updateUnreadCount counts against it. Tapping a notice
 * marks it read, opens it in NoticeActivity with manual set, and closes the list. Loading starts
 * through RefreshNoticesCoroutine.
 */
package com.pelmedor.app.iptv.ui.notice

import app.auth.M3URepo
import app.auth.NoticeInfo

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelmedor.app.iptv.R

import androidx.appcompat.app.AppCompatActivity

import kotlinx.coroutines.launch

import app.notice.RefreshNoticesCoroutine

import app.player.menu.MediaListAdapter

import java.util.Locale

class NoticeListActivity : AppCompatActivity() {

    /**
     * Starts empty, so a count taken before notices arrive is zero.
     */
    var notices: List<NoticeInfo> = emptyList()
    lateinit var m3uRepo: M3URepo
    lateinit var adapter: MediaListAdapter
    lateinit var titleView: TextView
    lateinit var subtitleView: TextView
    lateinit var recyclerView: RecyclerView
    lateinit var tvEmpty: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.Theme_PelmeDorIPTV_NoticeList)
        setContentView(R.layout.activity_notice_list)

        m3uRepo = M3URepo(this)

        // Panel genişliğini ekrana sığacak şekilde sınırla
        val mainBox = findViewById<View>(R.id.main_panel)
        val density = resources.displayMetrics.density
        val maxWidth = (400 * density).toInt()
        val margin = (56 * density).toInt()
        val screenWidth = resources.displayMetrics.widthPixels
        // Width is the screen width minus a 56dp margin, capped at 400dp. At density 2, a 1920px
        // screen gives min(1808, 800) = 800px and a 720px screen gives 608px.
        val target = if (screenWidth - margin > maxWidth) maxWidth else screenWidth - margin
        val params = mainBox.layoutParams
        params.width = target
        mainBox.layoutParams = params

        val closeBtn = findViewById<View>(R.id.btn_close_top)
        closeBtn.setOnClickListener { finish() }

        subtitleView = findViewById(R.id.tv_notice_subtitle)
        titleView = findViewById(R.id.tv_notice_title)

        recyclerView = findViewById(R.id.recycler_notices)
        tvEmpty = findViewById(R.id.tv_empty)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = MediaListAdapter { notice: NoticeInfo ->
            markRead(notice.id)
            val intent = Intent(this@NoticeListActivity, NoticeActivity::class.java).apply {
                putExtra("notice_id", notice.id)
                putExtra("manual", true)
            }
            startActivity(intent)
            // The list is closed, so leaving the notice does not land back here.
            finish()
        }

        recyclerView.adapter = adapter

        findViewById<View>(R.id.btn_close).setOnClickListener { finish() }
        lifecycleScope.launch(block = RefreshNoticesCoroutine(this))
    }


    fun updateUnreadCount() {
        // Okunan bildirim kimlikleri cihaz adresine göre ayrı saklanır
        val unread = notices.count { notice ->
            val store = m3uRepo.readStore.value
            val mac = m3uRepo.getDeviceMac().uppercase(Locale.ROOT)
            val readIds = store.prefs.getStringSet("read_ids_" + mac.uppercase(Locale.ROOT), emptySet()) ?: emptySet()
            !readIds.contains(notice.id)
        }
        subtitleView.text = getString(R.string.notices_unread_count, unread)
    }

    /**
     * Adds this notice to the device's read set, the one [updateUnreadCount] reads.
     */
    fun markRead(id: String) {
        val prefs = m3uRepo.readStore.value.prefs
        val key = "read_ids_" + m3uRepo.getDeviceMac().uppercase(Locale.ROOT)
        // + builds a new set rather than changing the one getStringSet returned, which
        // SharedPreferences does not allow; adding an id already present changes nothing.
        prefs.edit().putStringSet(key, (prefs.getStringSet(key, emptySet()) ?: emptySet()) + id).apply()
    }

    companion object {
        /** Unread count shown before the notices load. */
        const val DEFAULT_COUNT = 0
    }
}
