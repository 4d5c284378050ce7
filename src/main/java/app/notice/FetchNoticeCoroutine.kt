package app.notice

import app.auth.M3URepo
import app.auth.NoticeInfo

// Loads a single notice from the repository
suspend fun fetchNoticeCoroutine(repo: M3URepo, url: String?): NoticeInfo? {
    // Returns null when the repository has no notice for this url.
    return repo.pickNotice(url)
}
