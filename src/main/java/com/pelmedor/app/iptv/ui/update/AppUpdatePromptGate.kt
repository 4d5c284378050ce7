package com.pelmedor.app.iptv.ui.update

/** Evita popup repetido de atualização no mesmo processo. */
object AppUpdatePromptGate {
    @Volatile
    private var promptedThisSession = false

    fun shouldPrompt(): Boolean = !promptedThisSession

    fun markPrompted() {
        promptedThisSession = true
    }
}
