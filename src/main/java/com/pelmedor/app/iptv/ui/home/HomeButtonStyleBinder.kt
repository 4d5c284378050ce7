/*
 * Restyles home-screen buttons from a HomeButtonStyle. apply walks each root view's tree and picks
 * focusable views that have a background. For each one it either swaps the background for a
 * colored state selector or fades a copy of it. The first time a view is touched, its native
 * background is copied into a view tag, and later passes always rebuild from that copy rather than
 * from the selector set earlier. Selector shape and corner radius come from the first
 * GradientDrawable found inside that copy, with the view's size as fallback.
 */
package com.pelmedor.app.iptv.ui.home

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.pelmedor.app.iptv.data.HomeButtonStyle

import kotlin.math.abs
import kotlin.math.min

/** Aplica cor do tema e alpha nos botões da home; mantém contorno de foco opaco em toda a árvore. */
object HomeButtonStyleBinder {

    private const val TAG = "HomeBtnStyle"
    /** Branco opaco para outline e bordas do seletor focado (não seguir alpha dos botões). */
    private const val FOCUS_CONTRAST_COLOR = 0xFFFFFFFF.toInt()
    /**
     * View tag key holding each view's snapshot of its native background.
     */
    private const val TAG_ORIG_BG = 0x7f0b0b01

    fun apply(views: List<View?>, style: HomeButtonStyle) {
        val fill = style.colorWithAlpha()
        // Scales alpha to the 0..255 range, so 0.5 gives 127; it is used only when the style
        // yields no fill color.
        val alphaPercent = (style.alpha * 255f).toInt().coerceIn(0, 255)
        // Duplicate roots are styled once, and a failure on one root is logged while the other
        // roots still run.
        views.filterNotNull().distinct().forEach { root ->
            runCatching { applyBackgroundTree(root, fill, alphaPercent) }
                .onFailure { Log.w(TAG, "apply falhou: ${it.message}") }
        }
    }

    private fun applyBackgroundTree(root: View, fill: Int?, alphaPercent: Int) {
        if (root.isStyleTarget()) {
            runCatching { root.applyToBackground(fill, alphaPercent) }
                .onFailure { Log.w(TAG, "applyToBackground falhou: ${it.message}") }
        }
        if (root !is ViewGroup) return
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)
            // Plain images and TextViews are not descended into, and that includes Buttons since
            // they extend TextView; a root itself is always checked whatever its type.
            if (child is ImageView && child !is ImageButton) continue
            if (child is TextView) continue
            applyBackgroundTree(child, fill, alphaPercent)
        }
    }

    private fun View.isStyleTarget(): Boolean {
        // A view with no background and no stored snapshot has nothing to restyle.
        if (background == null && getTag(TAG_ORIG_BG) == null) return false
        return isFocusable || isDuplicateParentStateEnabled
    }

    private fun View.applyToBackground(fill: Int?, alphaPercent: Int) {
        val original = originalBackground() ?: return
        if (fill != null) {
            val applyStyled = {
                runCatching {
                    val selector = buildColoredSelector(this, original, fill)
                    background = selector
                }.onFailure { Log.w(TAG, "applyStyled falhou: ${it.message}") }
            }
            // Before layout the size is zero, so the selector is built now and built again in a
            // posted task once attached, letting shouldUseOval see the measured size.
            if (width > 0 && height > 0) applyStyled()
            else {
                post {
                    if (isAttachedToWindow) applyStyled()
                }
                applyStyled()
            }
            return
        }
        // With no fill, a fresh copy of the snapshot takes the alpha, so the stored original keeps
        // its own alpha for later passes.
        val drawable = original.constantState?.newDrawable()?.mutate() ?: return
        drawable.alpha = alphaPercent
        background = drawable
    }

    /**
     * Seletor com miolo em [fillColor] e borda branca opaca nos estados focado, pressionado e selecionado.
     * - Forma: oval quando o fundo original já era oval ou a view é pequena e quase quadrada.
     * - Cantos: senão, retângulo com o raio extraído do fundo original.
     */
    private fun buildColoredSelector(host: View, original: Drawable, fillColor: Int): StateListDrawable {
        val density = host.resources.displayMetrics.density
        val strokeBase = density * 3f
        // The stroke is 3 dp truncated to px with a 2 dp floor: density 0.75 gives 2 px and
        // density 2 gives 6 px.
        val strokeSel = strokeBase.toInt().coerceAtLeast((density * 2f).toInt())

        val useOval = original.shouldUseOval(host)
        val cornerRadiusPx = original.extractCornerRadiusPx(density)

        fun mainShape(focused: Boolean): GradientDrawable = GradientDrawable().apply {
            setShape(if (useOval) GradientDrawable.OVAL else GradientDrawable.RECTANGLE)
            if (!useOval) {
                cornerRadius = cornerRadiusPx
            }
            setColor(fillColor)
            if (focused) {
                // Borda branca 100% — não aplicar alpha aqui.
                setStroke(strokeSel, FOCUS_CONTRAST_COLOR)
            }
        }

        // The first matching entry wins, so the empty state set, which matches every state, must
        // stay last.
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_focused), mainShape(true))
            addState(intArrayOf(android.R.attr.state_pressed), mainShape(true))
            addState(intArrayOf(android.R.attr.state_selected), mainShape(true))
            addState(intArrayOf(), mainShape(false))
        }
    }

    private fun Drawable.shouldUseOval(view: View): Boolean {
        val native = findGradient()
        if (native?.shape == GradientDrawable.OVAL) return true
        val w = view.width
        val h = view.height
        if (w > 0 && h > 0) {
            val m = view.resources.displayMetrics
            // At density 2, a 100x98 px view differs by 2, which is at most 8, and its short side
            // of 98 is at most 112, so it becomes an oval.
            val squareEnough = abs(w - h) <= 4 * m.density
            val smallIconSize = min(w, h) <= 56 * m.density
            return squareEnough && smallIconSize
        }
        // Unmeasured views fall back to layout params, where MATCH_PARENT and WRAP_CONTENT are
        // negative and skipped; here the squareness tolerance is a fixed 2 px, not scaled by
        // density.
        val lp = view.layoutParams
        val lw = lp?.width ?: 0
        val lh = lp?.height ?: 0
        if (lw > 0 && lh > 0) {
            val m = view.resources.displayMetrics
            val squareEnough = abs(lw - lh) <= 2
            val smallIconSize = min(lw, lh) <= 56 * m.density
            return squareEnough && smallIconSize
        }
        return false
    }

    /**
     * Raio em px: maior valor positivo de [cornerRadii] quando existe, senão [cornerRadius] escalar;
     * sem gradiente ou sem raio algum, [density] * 4.
     */
    private fun Drawable.extractCornerRadiusPx(density: Float): Float {
        val native = findGradient() ?: return density * 4f
        val radii = native.cornerRadiiOrNull()
        if (radii != null && radii.isNotEmpty()) {
            // cornerRadii holds an x and a y value per corner, so [0,0,16,16,0,0,0,0] yields 16;
            // an array of all zeros falls through to the scalar radius.
            val maxR = radii.maxOrNull()?.takeIf { it > 0f }
            if (maxR != null) return maxR
            return native.cornerRadiusOrZero()
        }
        val scalar = native.cornerRadiusOrZero()
        if (scalar > 0f) return scalar
        return density * 4f
    }

    /** Lê os raios por canto; null se a leitura falhar. */
    private fun GradientDrawable.cornerRadiiOrNull(): FloatArray? = try {
        cornerRadii
    } catch (_: Throwable) {
        null
    }

    /**
     * A failed read yields 0, which extractCornerRadiusPx treats as no radius.
     */
    private fun GradientDrawable.cornerRadiusOrZero(): Float = try {
        cornerRadius
    } catch (_: Throwable) {
        0f
    }

    /**
     * Searches depth-first and returns the first GradientDrawable found.
     */
    private fun Drawable.findGradient(): GradientDrawable? {
        return when (this) {
            is GradientDrawable -> this
            is StateListDrawable -> {
                // Listing every state drawable needs API 29; older devices inspect only the
                // drawable currently shown.
                if (Build.VERSION.SDK_INT >= 29) {
                    for (i in 0 until stateCount) {
                        getStateDrawable(i)?.findGradient()?.let { return it }
                    }
                }
                current?.findGradient()
            }
            is LayerDrawable -> {
                for (i in 0 until numberOfLayers) {
                    getDrawable(i)?.findGradient()?.let { return it }
                }
                null
            }
            is InsetDrawable -> drawable?.findGradient()
            else -> null
        }
    }

    /** Snapshot do fundo nativo — nunca lê [background] após trocar por seletor colorido. */
    private fun View.originalBackground(): Drawable? {
        (getTag(TAG_ORIG_BG) as? Drawable)?.let { return it }
        val current = background ?: return null
        var snapshot = current.constantState?.newDrawable()?.mutate()
            ?: current.mutate()
        snapshot.constantState?.newDrawable()?.mutate()?.let { snapshot = it }
        setTag(TAG_ORIG_BG, snapshot)
        return getTag(TAG_ORIG_BG) as? Drawable
    }
}
