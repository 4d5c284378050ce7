/*
 * Fetches banner image URLs for a device id via m3uRepo; any exception is logged and yields an
 * empty list.
 */
package com.pelmedor.app.iptv.ui.home

import android.util.Log

internal suspend fun HomeActivity.loadBannerUrls(deviceIdShort: String): List<String> {
    return try { m3uRepo.fetchBannerImageUrls(deviceIdShort) } catch (e: Exception) {
        Log.e("BannerDebug", "Erro ao carregar banners: ${e.message}", e)
        emptyList()
    }
}
