/*
 * Compares version strings numerically. normalize strips a leading v or V, splits on dots, dashes
 * and underscores, and keeps each part's leading digits. compare pads the shorter list with zeros
 * and returns the sign of the first differing part.
 */
package com.pelmedor.app.iptv.util

object VersionComparator {
    fun compare(remote: String, installed: String): Int {
        val remoteParts = normalize(remote)
        val installedParts = normalize(installed)
        val size = maxOf(remoteParts.size, installedParts.size)
        for (i in 0 until size) {
            // Missing parts count as 0, so "5.1" equals "5.1.0".
            val r = remoteParts.getOrElse(i) { 0 }
            val l = installedParts.getOrElse(i) { 0 }
            if (r != l) return r.compareTo(l)
        }
        return 0
    }

    fun isNewer(remote: String, installed: String): Boolean = compare(remote, installed) > 0

    fun normalize(version: String): List<Int> =
        version
            .trim()
            .removePrefix("v")
            .removePrefix("V")
            .split(".", "-", "_")
            .mapNotNull { part ->
                val digits = part.takeWhile { it.isDigit() }
                // A part with no leading digits, or one too large for Int, is dropped, so
                // "5.0.97-beta" gives [5, 0, 97].
                digits.toIntOrNull()
            }
}
