/*
 * Holds an offered app version and APK URL; an update needs a non-blank URL and a newer version.
 */
package com.pelmedor.app.iptv.data

import com.pelmedor.app.iptv.util.VersionComparator

data class AppUpdateInfo(
    val appVersion: String,
    val apkUrl: String
) {
    fun isUpdateAvailable(installedVersion: String): Boolean =
        apkUrl.isNotBlank() && VersionComparator.isNewer(appVersion, installedVersion)
}
