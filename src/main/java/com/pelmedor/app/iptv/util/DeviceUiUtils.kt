/*
 * Treats the device as a television when the current UI mode is television, or else when it
 * declares the leanback feature.
 */
package com.pelmedor.app.iptv.util

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration

object DeviceUiUtils {
    fun isTelevision(context: Context): Boolean {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        if (uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            return true
        }
        // Reached when the mode is not television or the UI mode service lookup gave null.
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
    }
}
