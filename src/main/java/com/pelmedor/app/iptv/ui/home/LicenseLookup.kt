package com.pelmedor.app.iptv.ui.home

import com.pelmedor.app.iptv.data.LicenseStatus
import com.pelmedor.app.iptv.data.M3UAppRepository

/**
 * Suspends until the repository answers for the short device id.
 */
private suspend fun fetchLicenseStatus(repository: M3UAppRepository, deviceIdShort: String): LicenseStatus =
    repository.checkLicense(deviceIdShort)
