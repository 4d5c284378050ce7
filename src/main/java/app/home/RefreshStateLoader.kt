/*
 * Returns the repository's count of unread notices; the badge updater calls it.
 */
package app.home

internal suspend fun refreshStateLoader(m3uRepo: app.auth.M3URepo): Int {
    return m3uRepo.countUnreadNotices()
}
