package app.expired

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.pelmedor.app.iptv.ui.expired.ExpiredPlaylistActivity
import com.pelmedor.app.iptv.ui.home.RenewalPromptGate
import com.pelmedor.app.iptv.ui.splash.SplashActivity
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Loop executado enquanto a Activity está em STARTED. A cada 10 s mostra
 * [ExpiredPlaylistActivity.tvExpiredChecking] durante a verificação; quando ela dá certo,
 * avisa o usuário e reinicia o app pela [SplashActivity] em modo de sincronização.
 * O loop para quando a coroutine deixa de estar ativa ou o redirecionamento já ocorreu.
 */
internal suspend fun ExpiredPlaylistActivity.expiredCheckLoop() {
    // Cancellation ends the loop here or during the 10 s delay.
    while (currentCoroutineContext().isActive) {
        if (loginRedirected) return

        tvExpiredChecking.visibility = View.VISIBLE
        val authenticated = validateSession()
        // If validateSession set loginRedirected, the indicator is left visible.
        if (!loginRedirected) {
            tvExpiredChecking.visibility = View.INVISIBLE
        }

        if (authenticated) {
            if (loginRedirected) return
            // This is set before SplashActivity starts, so no later pass redirects a second time.
            loginRedirected = true
            Toast.makeText(this, 2131886239, Toast.LENGTH_SHORT).show()
            RenewalPromptGate.resetForNewVisit()

            // Redireciona para Splash em modo de sincronização
            startActivity(
                Intent(this, SplashActivity::class.java)
                    .putExtra("sync_mode", true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
            )
            // Closes every Activity of this affinity so none stays under the new task.
            finishAffinity()
            return
        }

        // Ainda não validou: aguarde 10 segundos e repita o loop
        delay(10_000L)
    }
}
