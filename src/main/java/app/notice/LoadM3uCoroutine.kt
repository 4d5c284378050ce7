package app.notice

import app.auth.NoticeInfo
import com.pelmedor.app.iptv.ui.notice.NoticeListActivity

// Loads the notices from the activity's repository
suspend fun loadM3uCoroutine(activity: NoticeListActivity): List<NoticeInfo> =
    activity.m3uRepo.getActionButtonNotices()
