/*
 * Shows banner images in a RecyclerView, one item per URL in the order given, and loads each one
 * with Glide. Every image request carries two fixed headers: a User-Agent and a device-id.
 * onCreateViewHolder inflates the banner layout, and onBindViewHolder starts the image load for
 * that position.
 */
package com.pelmedor.app.iptv.ui.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.pelmedor.app.databinding.ItemBannerBinding

/**
 * bannerUrls sets both how many items there are and their order. deviceIdShort is sent unchanged
 * as the device-id header on every banner request.
 */
class BannerAdapter(
    private val bannerUrls: List<String>,
    private val deviceIdShort: String
) : RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

    inner class BannerViewHolder(val binding: ItemBannerBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = ItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BannerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // RecyclerView only passes positions from 0 until getItemCount, so this index stays in
        // range as long as the list does not change.
        val url = bannerUrls[position]
        
        // GlideUrl com cabeçalhos de User-Agent e device-id
        val glideUrl = GlideUrl(url, LazyHeaders.Builder()
            .addHeader("User-Agent", "Dalvik/2.1.0 (Linux; U; Android 9; SM-S9180 Build/PQ3A.190705.01301014 release-keys)")
            .addHeader("device-id", deviceIdShort)
            .build())

        // Loading into the same ImageView cancels whatever Glide request that view held before, so
        // an older load in a recycled holder cannot overwrite the new banner.
        Glide.with(holder.binding.root.context)
            .load(glideUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.binding.ivBanner)
    }

    override fun getItemCount(): Int = bannerUrls.size
}
