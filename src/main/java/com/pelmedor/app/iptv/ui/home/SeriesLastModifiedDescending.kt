/*
 * Orders series by lastModified compared as strings, largest first, with a missing value read as
 * "0".
 */
package com.pelmedor.app.iptv.ui.home

import com.pelmedor.app.iptv.model.SeriesItem

class SeriesLastModifiedDescending : Comparator<SeriesItem> {
    override fun compare(a: SeriesItem, b: SeriesItem): Int =
        compareValues(b.lastModified ?: "0", a.lastModified ?: "0")
}
