package com.pelmedor.app.iptv.model

import android.graphics.Color

/**
 * Status de partida de futebol.
 *
 * Converte o código de status recebido em categorias, rótulo e cor para a UI.
 *
 * Códigos tratados:
 *  - 1H, 2H, ET: AO VIVO
 *  - HT: INTERVALO
 *  - PEN: PÊNALTIS
 *  - FT, AET: ENCERRADO
 *  - PST: ADIADO
 *  - CANC, ABD: CANCELADO
 *  - NS ou vazio: sem rótulo
 *  - outros: o próprio código como rótulo
 */
data class MatchStatus(
    val isLive: Boolean,
    val isNotStarted: Boolean,
    val isFinished: Boolean,
    val label: String,
    val color: Int,
) {
    companion object {
        /**
         * HT and PEN count as live here; BT, LIVE and INT are live but get the fallback grey
         * label.
         */
        private val LIVE_CODES = setOf("1H", "2H", "HT", "ET", "BT", "PEN", "LIVE", "INT")

        fun of(status: String): MatchStatus {
            // Normalizing first lets " ft " match FT.
            val s = status.trim().uppercase()
            val isLive = s in LIVE_CODES
            // PST is not started yet labelled ADIADO.
            val isNotStarted = s.isEmpty() || s == "NS" || s == "PST" || s == "TBD"

            val (color, label) = when (s) {
                "1H", "2H", "ET" -> Color.parseColor("#00C853") to "AO VIVO"
                "HT" -> Color.parseColor("#F5A623") to "INTERVALO"
                "PEN" -> Color.parseColor("#FF6D00") to "PÊNALTIS"
                "FT", "AET" -> Color.parseColor("#8A8A8A") to "ENCERRADO"
                "PST" -> Color.parseColor("#8A8A8A") to "ADIADO"
                "CANC", "ABD" -> Color.parseColor("#CC3333") to "CANCELADO"
                "NS", "" -> Color.parseColor("#8A8A8A") to ""
                else -> Color.parseColor("#666666") to s
            }

            // Anything neither live nor not started counts as finished, including CANC, ABD and
            // unknown codes like "XYZ".
            return MatchStatus(
                isLive = isLive,
                isNotStarted = isNotStarted,
                isFinished = !isLive && !isNotStarted,
                label = label,
                color = color,
            )
        }
    }
}
