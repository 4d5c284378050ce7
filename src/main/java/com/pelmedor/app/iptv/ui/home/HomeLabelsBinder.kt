package com.pelmedor.app.iptv.ui.home

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.auth.SectionType
import app.auth.HomeIconsConfig
import java.util.IdentityHashMap

/**
 * Aplica os rótulos configurados ([HomeIconsConfig.labelFor]) nos cards do Início.
 * Se não houver rótulo salvo para um ícone, reaplicamos o rótulo original do layout.
 *
 * Regras:
 *  - rótulo salvo → mostra esse texto;
 *  - sem rótulo salvo → restaura o rótulo original do layout;
 *  - cards sem TextView → rótulo vai para contentDescription (leitor de tela).
 */
object HomeLabelsBinder {

    // Guarda o texto original de cada card ANTES de o sobrescrevermos pela primeira vez.
    // IdentityHashMap usa igualdade por referência.
    private val originalLabels = IdentityHashMap<View, String>()

    /**
     * Memoriza o rótulo do layout para cards que ainda não têm cópia.
     * Ignora cards sem texto lido agora.
     */
    fun rememberDefaults(containers: Map<SectionType, View>) {
        for (view in containers.values) {
            // Skip cards already stored: once a saved label is applied, reading again would record
            // that label as the layout default, and the original text could never be restored.
            if (originalLabels.containsKey(view)) continue
            val label = readCurrentLabel(view) ?: continue
            originalLabels[view] = label
        }
    }

    /**
     * Aplica os textos configurados aos cards; sem rótulo salvo volta ao rótulo do layout.
     */
    fun applyConfig(containers: Map<SectionType, View>, config: HomeIconsConfig) {
        if (containers.isEmpty()) return
        // Capture defaults before anything below overwrites them, so the first apply still sees
        // the layout text.
        rememberDefaults(containers)
        for ((key, view) in containers) {
            val saved = config.labelFor(key)
            if (saved != null) applyLabel(view, saved) else restoreDefault(view)
        }
    }

    /**
     * Descarta as cópias de rótulo dos cards indicados.
     */
    fun release(containers: Collection<View>) {
        for (view in containers) {
            // The map holds strong references to the views, so they stay in memory until released
            // here.
            originalLabels.remove(view)
        }
    }

    private fun restoreDefault(container: View) {
        // A card whose text was empty when first read has no stored copy, so it keeps whatever it
        // shows now.
        val label = originalLabels[container] ?: return
        applyLabel(container, label)
    }

    /**
     * Texto principal do card ou descrição se o card for só imagem.
     */
    private fun applyLabel(container: View, text: String) {
        primaryLabel(container)?.let { tv ->
            tv.text = text
            return
        }
        if (container is ImageView) {
            container.contentDescription = text
            return
        }
        HomeIconBinder.firstImage(container)?.contentDescription = text
    }

    /**
     * Lê o rótulo atual (serve para memorizar o padrão do layout na primeira vez).
     */
    private fun readCurrentLabel(container: View): String? {
        primaryLabel(container)?.let { tv ->
            val text = tv.text?.toString()?.trim()
            // Blank text falls through to the image's contentDescription.
            if (!text.isNullOrEmpty()) return text
        }
        if (container is ImageView) {
            return container.contentDescription?.toString()?.trim()?.takeIf { it.isNotEmpty() }
        }
        return HomeIconBinder.firstImage(container)
            ?.contentDescription
            ?.toString()
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
    }

    /**
     * Entre os TextViews do card, escolhe o de fonte maior (o primeiro em caso de empate).
     */
    private fun primaryLabel(root: View): TextView? {
        val views = collectTextViews(root)
        if (views.isEmpty()) return null
        if (views.size == 1) return views.first()
        // The strict comparison keeps the earlier view when sizes are equal. The list is in
        // depth-first tree order, so ties go to the first TextView in the layout.
        return views.drop(1).fold(views.first()) { best, tv ->
            if (tv.textSize > best.textSize) tv else best
        }
    }

    /**
     * Percurso em profundidade que recolhe os TextViews da árvore.
     */
    private fun collectTextViews(view: View): List<TextView> {
        val out = mutableListOf<TextView>()
        collectTextViews(view, out)
        return out
    }

    private fun collectTextViews(view: View, out: MutableList<TextView>) {
        when (view) {
            is TextView -> out.add(view)
            is ViewGroup -> {
                for (i in 0 until view.childCount) {
                    collectTextViews(view.getChildAt(i), out)
                }
            }
        }
    }
}
