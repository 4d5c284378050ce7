package com.pelmedor.app.iptv.ui.home

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Sizes the Home "Top Actions" cluster relative to its parent view.
 *
 * On narrow screens (below [MIN_WIDTH_DP] dp) the cluster fills its parent. On wider
 * screens it takes [WIDTH_FRACTION] of the parent's width and [HEIGHT_FRACTION] of its
 * height, centered when the parent is a FrameLayout. The size is re-applied whenever
 * the parent is laid out again, and the update is skipped if nothing changed.
 */
object HomeActionsScaler {

    private const val HEIGHT_FRACTION = 0.62f
    private const val MIN_WIDTH_DP = 700
    private const val WIDTH_FRACTION = 0.64f

    fun apply(cluster: View) {
        val host = cluster.parent as? View ?: return
        val update = Runnable { rescale(cluster, host) }
        // Each call adds another listener that is never removed, so rescaling repeats on every
        // host layout.
        host.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> update.run() }
        cluster.post(update)
    }

    private fun rescale(cluster: View, host: View) {
        val screenWidthDp = cluster.resources.configuration.screenWidthDp
        val params = cluster.layoutParams ?: return
        val compact = screenWidthDp < MIN_WIDTH_DP

        if (compact) {
            if (params.width != ViewGroup.LayoutParams.MATCH_PARENT ||
                params.height != ViewGroup.LayoutParams.MATCH_PARENT
            ) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                // Reassigning the same params object is what requests a new layout.
                cluster.layoutParams = params
            }
            return
        }

        val hostWidth = host.width
        val hostHeight = host.height
        // The host has not been measured yet; the layout listener retries later.
        if (hostWidth <= 0 || hostHeight <= 0) return

        // For example, a 1000x600 px host gives a 640x372 px cluster; coerceAtLeast keeps a tiny
        // host from yielding 0.
        val width = (hostWidth * WIDTH_FRACTION).toInt().coerceAtLeast(1)
        val height = (hostHeight * HEIGHT_FRACTION).toInt().coerceAtLeast(1)

        // Skipping unchanged sizes prevents a loop: assigning layoutParams re-lays out the host,
        // which can fire the listener again.
        if (params.width == width && params.height == height) return
        params.width = width
        params.height = height
        if (params is FrameLayout.LayoutParams) {
            params.gravity = Gravity.CENTER
        }
        cluster.layoutParams = params
    }
}
