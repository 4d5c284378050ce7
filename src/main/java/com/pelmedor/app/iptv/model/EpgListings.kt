/*
 * Wraps the epg_listings array; if the key is missing, the list is null.
 */
package com.pelmedor.app.iptv.model

import com.google.gson.annotations.SerializedName

data class EpgListings(
    @SerializedName("epg_listings") val epgListings: List<EpgProgram>?
)
