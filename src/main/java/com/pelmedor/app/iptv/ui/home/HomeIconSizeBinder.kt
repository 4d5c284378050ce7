/*
 * Resizes ImageViews to a percentage of their original size. When a view has positive layout
 * dimensions, its first-seen width and height are kept in view tags, and its layout params are set
 * to the scaled values. Otherwise the view is scaled visually around its centre, deferred with
 * post if it has not been measured yet. A tag holding the applied percent turns repeated calls
 * with the same percent into no-ops.
 */
package com.pelmedor.app.iptv.ui.home

import android.util.Log
import android.widget.ImageView
import com.pelmedor.app.iptv.data.HomeIconSize
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast

object HomeIconSizeBinder {

    private const val TAG = "HomeIconSize"
    /**
     * Keys for the view tags that hold the base width, the base height and the last applied
     * percent.
     */
    private const val TAG_BASE_W = 0x7f0c1001
    private const val TAG_BASE_H = 0x7f0c1002
    private const val TAG_APPLIED = 0x7f0c1003

    fun apply(views: Collection<ImageView?>, size: HomeIconSize) {
        val percent = HomeIconSize.normalize(size.percent)
        val scale = percent / 100f
        views.filterNotNull().distinct().forEach { view ->
            runCatching { applyTo(view, percent, scale) }
                .onFailure { Log.w(TAG, "apply falhou: ${it.message}") }
        }
    }

    private fun applyTo(view: ImageView, percent: Int, scale: Float) {
        // The same percent is already applied, so nothing is done.
        if (view.getTag(TAG_APPLIED) == percent) return

        val lp = view.layoutParams
        if (lp != null && lp.width > 0 && lp.height > 0) {
            // The base is captured only once, so scaling always starts from the original size. For
            // example, a base of 120 at 80% gives 96 every time rather than compounding.
            val baseW = (view.getTag(TAG_BASE_W) as? Int) ?: lp.width.also { view.setTag(TAG_BASE_W, it) }
            val baseH = (view.getTag(TAG_BASE_H) as? Int) ?: lp.height.also { view.setTag(TAG_BASE_H, it) }
            // coerceAtLeast(1) keeps the result positive, so later calls still take this
            // layout-params branch.
            val nextW = (baseW * scale).roundToInt().coerceAtLeast(1)
            val nextH = (baseH * scale).roundToInt().coerceAtLeast(1)
            if (lp.width != nextW || lp.height != nextH) {
                lp.width = nextW
                lp.height = nextH
                view.layoutParams = lp
            }
            // Clears any visual scale left by the fallback path so it does not stack on the new
            // size.
            view.scaleX = 1f
            view.scaleY = 1f
            view.setTag(TAG_APPLIED, percent)
            return
        }

        if (view.width > 0 && view.height > 0) {
            applyVisualScale(view, scale, percent)
        } else {
            view.post {
                // A detached view is left unscaled and without the applied tag, so a later call
                // retries it.
                if (!view.isAttachedToWindow) return@post
                applyVisualScale(view, scale, percent)
            }
        }
    }

    private fun applyVisualScale(view: ImageView, scale: Float, percent: Int) {
        if (view.width > 0) view.pivotX = view.width / 2f
        if (view.height > 0) view.pivotY = view.height / 2f
        view.scaleX = scale
        view.scaleY = scale
        view.setTag(TAG_APPLIED, percent)
    }
}
