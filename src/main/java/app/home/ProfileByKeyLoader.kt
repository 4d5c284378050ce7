/*
 * Returns the licence validation insight for a normalized device MAC, or null.
 */
package app.home

private suspend fun profileByKeyLoader(m3uRepo: app.auth.M3URepo, normalizedMacDevice: String): app.auth.LicenseInsightResult? =
    m3uRepo.fetchLicenseValidateInsightForRenewalDecision(normalizedMacDevice)
