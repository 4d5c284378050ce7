/*
 * Merges live channels whose names differ only by a trailing quality tag. baseName strips the
 * tags, qualityLabel returns what was stripped or "Padrão", and qualityRank turns that label into
 * a position in QUALITY_RANK. group keys channels by lowercased base name in first-seen order,
 * picks the best-ranked variant as preferred and sorts the variants with the same comparator.
 */
package com.pelmedor.app.iptv.ui.live

import com.pelmedor.app.iptv.model.LiveStream
import java.util.Locale

object ChannelGrouping {
    private val QUALITY_SUFFIX_REGEX = Regex(
        // Matches a trailing quality tag, optionally followed by '+' and a
        // number (superscript digits included), e.g. "CNN BRASIL FHD+ ¹⁶".
        pattern = "\\s+(FULL\\s*HD|FHDR|FHD|UHD|H\\.?265|HEVC|H\\.?264|MPEG-?\\s*4|4K|8K|SD|HDR|HD)(?:\\s*[+＋])?(?:[\\s_\\-]*[¹²³⁴⁵⁶⁷⁸⁹⁰0-9]+)?\\s*$",
        options = setOf(RegexOption.IGNORE_CASE),
    )

    /**
     * A lower index means a better quality, and qualityRank takes the first entry the label
     * contains, so "FHD+" must come before "FHD" and "HD".
     */
    private val QUALITY_RANK = listOf("4K", "UHD", "FHDR", "FHD+", "FHD", "FULL HD", "FULLHD", "H265", "H.265", "HEVC", "HDR", "HD+", "HD", "H264", "H.264", "SD")

    fun baseName(rawName: String?): String {
        val normalized = (rawName?.trim() ?: "")
            .replace('＋', '+')
            .replace('\u00A0', ' ')
        if (normalized.isEmpty()) return ""

        var current = normalized
        // Several passes strip stacked tags one at a time, e.g. "CNN HEVC FHD" becomes "CNN HEVC"
        // and then "CNN"; once nothing changes, later passes leave the name as it is.
        repeat(3) {
            val stripped = current.replace(QUALITY_SUFFIX_REGEX, "").trim()
            if (stripped == current) return@repeat
            current = stripped
        }
        return current.ifEmpty { normalized }
    }

    fun qualityLabel(rawName: String?): String {
        val normalized = rawName?.trim().orEmpty()
        if (normalized.isEmpty()) return "Padrão"
        val base = baseName(normalized)
        if (base.equals(normalized, ignoreCase = true)) return "Padrão"
        // This works because baseName returns a prefix of the trimmed name, e.g. "CNN FHD+ ¹⁶"
        // gives the base "CNN" and the label "FHD+ ¹⁶".
        return normalized.substring(base.length).trim().ifEmpty { "Padrão" }
    }

    fun group(channels: List<LiveStream>): List<GroupedLiveChannel> {
        if (channels.isEmpty()) return emptyList()
        val map = linkedMapOf<String, MutableList<LiveStream>>()
        channels.forEach { channel ->
            val key = baseName(channel.name).lowercase(Locale.ROOT)
            // Channels whose name is null or blank are left out of every group.
            if (key.isEmpty()) return@forEach
            map.getOrPut(key) { mutableListOf() }.add(channel)
        }
        return map.entries.mapIndexed { index, (_, variants) ->
            val preferred = pickPreferred(variants)
            GroupedLiveChannel(
                baseName = baseName(preferred.name),
                variants = variants.sortedWith(qualityComparator()),
                preferred = preferred,
                displayNum = preferred.num ?: (index + 1),
            )
        }
    }

    /**
     * Amplia um grupo com todas as variantes do catálogo que têm o mesmo
     * nome base, sem repetir o mesmo stream.
     */
    fun expandVariants(group: GroupedLiveChannel, catalog: List<LiveStream>): List<LiveStream> {
        if (catalog.isEmpty()) return group.variants
        val key = group.baseName.lowercase(Locale.ROOT)
        val fromCatalog = catalog.filter { baseName(it.name).equals(key, ignoreCase = true) }
        if (fromCatalog.isEmpty()) return group.variants
        return fromCatalog.distinctBy { it.streamId }.sortedWith(qualityComparator())
    }

    fun findGroupContaining(groups: List<GroupedLiveChannel>, streamId: Int): GroupedLiveChannel? {
        return groups.firstOrNull { group -> group.variants.any { it.streamId == streamId } }
    }

    private fun pickPreferred(variants: List<LiveStream>): LiveStream {
        return variants.minWithOrNull(qualityComparator()) ?: variants.first()
    }

    private fun qualityRank(rawName: String?): Int {
        val label = qualityLabel(rawName).uppercase(Locale.ROOT)
        val index = QUALITY_RANK.indexOfFirst { label.contains(it) }
        return if (index >= 0) index else QUALITY_RANK.size
    }

    fun qualityComparator(): Comparator<LiveStream> {
        return Comparator { a, b ->
            val rankA = qualityRank(a.name)
            val rankB = qualityRank(b.name)
            // When ranks are equal, channel number breaks the tie, and streams without a number
            // sort last.
            if (rankA != rankB) rankA.compareTo(rankB) else (a.num ?: Int.MAX_VALUE).compareTo(b.num ?: Int.MAX_VALUE)
        }
    }
}
