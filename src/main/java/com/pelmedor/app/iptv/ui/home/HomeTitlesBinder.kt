package com.pelmedor.app.iptv.ui.home

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelmedor.app.iptv.data.HomeTitlesConfig
import java.util.IdentityHashMap

/**
 * Aplica o switch "Mostrar títulos na home": esconde/mostra os textos dos cards e auto-dimensiona
 * o ícone do card.
 *
 *  - títulos VISÍVEIS: ícone na LARGURA ORIGINAL, altura AUTO, fitCenter com adjustViewBounds
 *    (preserva a proporção) e sem peso.
 *  - títulos OCULTOS: ícone volta às dimensões, peso, scaleType e limites originais.
 *
 * IDEMPOTENTE: cacheia as dimensões ORIGINAIS por ImageView (IdentityHashMap + remember), então a
 * largura original é capturada UMA vez e reaplicada. `release` limpa o cache.
 */
internal object HomeTitlesBinder {

    /**
     * Widths and heights here are raw LayoutParams values, so they may be MATCH_PARENT or
     * WRAP_CONTENT (negative) rather than pixels.
     */
    private data class IconOriginal(
        val width: Int,              // layoutParams.width original
        val height: Int,
        val heightWeight: Float,     // peso do LinearLayout.LayoutParams original (0 se não houver)
        val scaleType: ImageView.ScaleType,
        val adjustViewBounds: Boolean,
        val maxWidth: Int,
        val maxHeight: Int,
    )

    // Igualdade de instância: cada ImageView guarda SUAS dimensões originais.
    private val iconOriginals = IdentityHashMap<ImageView, IconOriginal>()

    /** Atalho — resolve o boolean a partir do `HomeTitlesConfig`. */
    fun apply(items: List<View?>, config: HomeTitlesConfig) = apply(items, config.showHomeTitles)

    fun apply(items: List<View?>, showTitles: Boolean) {
        /**
         * Null entries are skipped, so callers can pass cards that may be missing.
         */
        items.filterNotNull().forEach { item ->
            // Falha em um item não interrompe os demais.
            try {
                applyItem(item, showTitles)
            } catch (t: Throwable) {
                // Catching Throwable means one broken card never stops the rest; only the message
                // is logged.
                Log.w("HomeTitlesBinder", "item falhou: ${t.message}")
            }
        }
    }

    private fun applyItem(item: View, showTitles: Boolean) {
        // Títulos de TODOS os TextViews do card.
        collectTextViews(item).forEach { it.visibility = if (showTitles) View.VISIBLE else View.GONE }

        val icon = iconOf(item) ?: return
        // The first call captures the layout as it is now; later calls keep that entry, so
        // reapplying never records values this binder changed.
        remember(icon)
        val original = iconOriginals[icon] ?: return
        // Only fixed positive sizes are resized. MATCH_PARENT, WRAP_CONTENT, or a weighted 0 leave
        // the icon untouched, while text visibility has already changed.
        if (!canAutoSize(original)) return
        applyIcon(icon, original, showTitles)
    }

    /**
     * A card may itself be the icon.
     */
    private fun iconOf(item: View): ImageView? =
        if (item is ImageView) item else HomeIconBinder.firstImage(item)

    private fun collectTextViews(root: View): List<TextView> {
        val out = mutableListOf<TextView>()
        // Recursive walk: nested TextViews are collected too, and a Button is a TextView, so
        // buttons are hidden as well.
        fun walk(v: View) {
            when (v) {
                is TextView -> out.add(v)
                is ViewGroup -> for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
        }
        walk(root)
        return out
    }

    private fun canAutoSize(original: IconOriginal): Boolean = original.width > 0 && original.height > 0

    /**
     * Visíveis: ícone na largura original, altura automática, fitCenter, sem peso.
     * Ocultos: restaura largura, altura, peso, scaleType, adjustViewBounds e limites originais.
     */
    private fun applyIcon(icon: ImageView, original: IconOriginal, showTitles: Boolean) {
        val lp = icon.layoutParams ?: return
        if (showTitles) {
            // Ícone: largura = a original, altura automática com `fitCenter`, sem peso.
            icon.adjustViewBounds = true
            icon.scaleType = ImageView.ScaleType.FIT_CENTER
            icon.cropToPadding = false
            lp.width = original.width
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // With weight 0, the LinearLayout does not stretch the icon past its wrapped height.
            if (lp is LinearLayout.LayoutParams) { lp.weight = 0f }
        } else {
            lp.width = original.width
            lp.height = original.height
            if (lp is LinearLayout.LayoutParams) { lp.weight = original.heightWeight }
            icon.adjustViewBounds = original.adjustViewBounds
            icon.scaleType = original.scaleType
            icon.maxWidth = original.maxWidth
            icon.maxHeight = original.maxHeight
        }
        // Reassigning the params requests a new layout, so the changed size and weight take
        // effect.
        icon.layoutParams = lp
    }

    /** Limpa o cache de dimensões originais (o bind seguinte recaptura). */
    fun release(items: List<View>) {
        // This drops only the cache entry and leaves the view unchanged. The next apply captures
        // whatever params the icon has at that moment.
        items.forEach { item -> iconOf(item)?.let { iconOriginals.remove(it) } }
    }

    /** Captura as dimensões ORIGINAIS do ícone uma vez por ImageView. */
    private fun remember(icon: ImageView) {
        // Identity lookup: each ImageView keeps its own entry, even when two views compare equal.
        if (icon in iconOriginals) return
        val lp = icon.layoutParams
        val width = lp?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT
        val height = lp?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
        // Weight is 0 when the parent is not a LinearLayout.
        val weight = (lp as? LinearLayout.LayoutParams)?.weight ?: 0f
        iconOriginals[icon] = IconOriginal(
            width, height, weight,
            icon.scaleType, icon.adjustViewBounds, icon.maxWidth, icon.maxHeight,
        )
    }
}
