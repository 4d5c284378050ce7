package com.pelmedor.app.iptv.model

import M3.b_2

/**
 * Every field is nullable, so callers must handle null for each one, including the numeric num,
 * streamId and archive fields.
 */
data class LiveStream(
    @b_2("num") val num: Int?,
    @b_2("name") val name: String?,
    @b_2("stream_type") val streamType: String?,
    @b_2("stream_id") val streamId: Int?,
    @b_2("stream_icon") val streamIcon: String?,
    @b_2("epg_channel_id") val epgChannelId: String?,
    @b_2("added") val added: String?,
    @b_2("category_id") val categoryId: String?,
    @b_2("custom_sid") val customSid: String?,
    @b_2("tv_archive") val tvArchive: Int?,
    @b_2("direct_source") val directSource: String?,
    @b_2("tv_archive_duration") val tvArchiveDuration: Int?
)
