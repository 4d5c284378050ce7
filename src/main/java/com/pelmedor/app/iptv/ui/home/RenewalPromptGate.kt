package com.pelmedor.app.iptv.ui.home

/**
 * Gate de "uma exibição por visita" do modal de renovação.
 *
 * - [resetForNewVisit]: zera o flag no início de uma nova visita.
 * - [shouldShow]/[markShown]: o PRIMEIRO gatilho a disparar fica "claimed" pela visita; os
 *   demais viram no-op.
 *
 * Estado de processo guardado em um `@Volatile` simples.
 */
internal object RenewalPromptGate {
    @Volatile private var promptShownThisVisit = false

    fun resetForNewVisit() { promptShownThisVisit = false }

    fun markShown() { promptShownThisVisit = true }

    /** true ↔ o modal ainda não foi exibido desde a última visita (nenhum gatilho ainda). */
    fun shouldShow(): Boolean = !promptShownThisVisit
}
