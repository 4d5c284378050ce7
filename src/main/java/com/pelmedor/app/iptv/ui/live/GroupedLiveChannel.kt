/*
 * One channel name with its quality variants; the id, icon and category are read from the
 * preferred variant.
 */
package com.pelmedor.app.iptv.ui.live

import com.pelmedor.app.iptv.model.LiveStream

data class GroupedLiveChannel(
    val baseName: String,
    val variants: List<LiveStream>,
    val preferred: LiveStream,
    val displayNum: Int,
) {
    val streamId: Int? get() = preferred.streamId
    val streamIcon: String? get() = preferred.streamIcon
    val categoryId: String? get() = preferred.categoryId
    val hasMultipleQualities: Boolean get() = variants.size > 1
}
