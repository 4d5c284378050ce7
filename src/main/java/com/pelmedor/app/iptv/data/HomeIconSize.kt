package com.pelmedor.app.iptv.data

import kotlin.ranges.coerceIn

/**
 * 홈 메뉴 아이콘 크기.
 * - percent        : 아이콘 이미지 표시 크기 70~150% (정상=100).
 * - normalize()    : null/0 이하는 100, 그 외는 70~150 범위로 고정.
 */
data class HomeIconSize(
    val percent: Int = DEFAULT_PERCENT
) {
    /** 0.7~1.5 (percent/100). */
    val scale: Float get() = normalize(percent) / 100f

    /**
     * Uses the normalised value, so 0 and 100 both give "100", and 200 gives "150".
     */
    fun fingerprint(): String = normalize(percent).toString()

    companion object {
        const val MIN_PERCENT = 70
        const val MAX_PERCENT = 150
        const val DEFAULT_PERCENT = 100

        val DEFAULT = HomeIconSize()

        fun normalize(raw: Int?): Int {
            // Zero or negative means unset and gives 100, not the 70% minimum.
            if (raw == null || raw <= 0) return DEFAULT_PERCENT
            return raw.coerceIn(MIN_PERCENT, MAX_PERCENT)
        }
    }
}
