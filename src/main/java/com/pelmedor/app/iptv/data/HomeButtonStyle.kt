/*
 * Describes a home button as an opacity percent and an optional hex colour, and combines them into
 * one ARGB int whose alpha comes from the clamped percent. The companion's normalizePercent and
 * normalizeHex are the same rules HomeButtonStyleStore applies on save and load.
 */
package com.pelmedor.app.iptv.data

import android.graphics.Color
import kotlin.ranges.coerceIn

/**
 * 홈 메뉴 아이콘 버튼 스타일.
 * - opacityPercent : 버튼 투명도 30~100% (정상=100).
 * - colorHex       : 버튼 배경 색 (#RRGGBB). null/빈값 = 색 지정 없음.
 */
data class HomeButtonStyle(
    @JvmField val opacityPercent: Int = DEFAULT_PERCENT,
    val colorHex: String? = null
) {
    /** 0.3~1.0 (percent/100). */
    val alpha: Float get() = normalizePercent(opacityPercent) / 100f

    /** 색 지정이 없거나 무효면 null. */
    fun colorWithAlpha(): Int? {
        val rgb = parseHexColor(colorHex) ?: return null
        // Example: 50 percent gives alpha 0.5, and 0.5*255 = 127.5 truncates to 127.
        val a = (alpha * 255f).toInt().coerceIn(0, 255)
        return Color.argb(a, Color.red(rgb), Color.green(rgb), Color.blue(rgb))
    }

    fun toColorInt(): Int? = colorWithAlpha()

    fun toColor(): Int? = colorWithAlpha()

    /**
     * The percent is normalized, so 0 and 100 give the same fingerprint, but the colour text is
     * used as given.
     */
    fun fingerprint(): String = "${normalizePercent(opacityPercent)}|${colorHex.orEmpty()}"

    companion object {
        const val MIN_PERCENT = 30
        const val MAX_PERCENT = 100
        const val DEFAULT_PERCENT = 100

        val DEFAULT = HomeButtonStyle()

        fun normalizePercent(raw: Int?): Int {
            // Zero or less means the default of 100, not the minimum. So 0 becomes 100 while 10
            // becomes 30.
            if (raw == null || raw <= 0) return DEFAULT_PERCENT
            return raw.coerceIn(MIN_PERCENT, MAX_PERCENT)
        }

        /** "#RRGGBB" → ARGB(불투명) 색 int. 무효면 null. */
        fun parseHexColor(hex: String?): Int? {
            val value = hex?.trim().orEmpty()
            // The literal text "null" in any case counts as no colour.
            if (value.isBlank() || value.equals("null", ignoreCase = true)) return null
            val normalized = if (value.startsWith("#")) value else "#$value"
            // Only six hex digits pass. "#FFF" and eight-digit forms are rejected before
            // parseColor is called.
            if (!normalized.matches(Regex("^#[0-9A-Fa-f]{6}$"))) return null
            return try {
                Color.parseColor(normalized)
            } catch (ignored: Exception) {
                null
            }
        }

        fun normalizeHex(hex: String?): String? {
            val c = parseHexColor(hex) ?: return null
            // The alpha byte is masked off and the output is upper case, so "ff8800" becomes
            // "#FF8800".
            return "#%06X".format(c and 0x00FFFFFF)
        }
    }
}
