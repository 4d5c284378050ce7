package com.pelmedor.app.iptv.ui.home

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.auth.HomeIconsConfig
import app.auth.SectionType
import app.home.HomeButtonStyler
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Icons of the home buttons: finds the icon inside a button and loads the portal's icon into it,
 * or the section's own drawable when the portal sends none.
 */
object HomeIconBinder {

    /**
     * The view itself when it is an ImageView, else the first ImageView found depth first.
     */
    @JvmStatic
    fun firstImage(view: View): ImageView? {
        if (view is ImageView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                firstImage(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    /**
     * A section without a URL in [config] shows its [overrides] drawable, else its default one. A
     * URL already loaded into a view is not loaded again; a failed load falls back the same way.
     */
    @JvmStatic
    @JvmOverloads
    fun applyConfig(
        activity: Activity,
        icons: Map<SectionType, ImageView>,
        config: HomeIconsConfig,
        overrides: Map<SectionType, Int> = emptyMap(),
    ) {
        if (activity.isFinishing || activity.isDestroyed) return
        for ((key, view) in icons) {
            val fallback = overrides[key] ?: key.defaultRes
            val url = config.iconFor(key)?.takeIf { it.isNotBlank() }
            if (url == null) {
                HomeButtonStyler.lastIconSrcByImageView.remove(view)
                view.setImageResource(fallback)
                continue
            }
            if (HomeButtonStyler.lastIconSrcByImageView[view] == url) continue
            HomeButtonStyler.lastIconSrcByImageView[view] = url
            val log = app.home.HomeIconBinder(key, view)
            Glide.with(activity).load(url).error(fallback)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        HomeButtonStyler.lastIconSrcByImageView.remove(view)
                        log.onFailure(e, target)
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean) = false
                })
                .into(view)
        }
    }
}
