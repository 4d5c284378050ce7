package com.pelmedor.app.iptv.ui.home

import com.pelmedor.app.iptv.model.VodStream

/** Mais recentes primeiro (maior [VodStream.added] = mais recente). */
class VodAddedDescending : Comparator<VodStream> {
    /**
     * Text comparison with b first gives descending order; missing dates count as "0".
     */
    override fun compare(a: VodStream, b: VodStream): Int =
        compareValues(b.added ?: "0", a.added ?: "0")
}
