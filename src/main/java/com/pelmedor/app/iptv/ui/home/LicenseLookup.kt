/*
 * Returns the license status the repository's checkLicense reports for a short device id.
 */
package com.pelmedor.app.iptv.ui.home

import com.pelmedor.app.iptv.data.LicenseStatus
import app.auth.M3URepo

private suspend fun fetchLicenseStatus(repository: M3URepo, deviceIdShort: String): LicenseStatus =
    repository.checkLicense(deviceIdShort)
