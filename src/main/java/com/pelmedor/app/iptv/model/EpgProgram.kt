/*
 * One EPG programme entry as Gson reads it from epg_listings. Every field is nullable, since
 * absent keys stay null. The start and end text sits beside the numeric timestamps, and
 * now_playing and has_archive arrive as integers rather than booleans.
 */
package com.pelmedor.app.iptv.model

import com.google.gson.annotations.SerializedName

data class EpgProgram(
    @SerializedName("id")               val id: String?,
    @SerializedName("epg_id")           val epgId: String?,
    @SerializedName("title")            val title: String?,
    @SerializedName("lang")             val lang: String?,
    @SerializedName("start")            val start: String?,
    @SerializedName("end")              val end: String?,
    @SerializedName("description")      val description: String?,
    @SerializedName("channel_id")       val channelId: String?,
    @SerializedName("start_timestamp")  val startTimestamp: Long?,
    @SerializedName("stop_timestamp")   val stopTimestamp: Long?,
    @SerializedName("now_playing")      val nowPlaying: Int?,
    @SerializedName("has_archive")      val hasArchive: Int?
)
