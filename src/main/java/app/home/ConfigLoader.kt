/*
 * Returns the notice the repository picks when asked with null.
 */
package app.home

internal suspend fun configLoader(m3uRepo: app.auth.M3URepo): app.auth.NoticeInfo? {
    val sp = app.auth.M3URepo.saoPauloZone
    return m3uRepo.pickNotice(null)
}
