package app.home

import app.auth.M3URepo
import app.auth.SessionStore
import app.ui.FullscreenActivity
import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.ui.expired.ExpiredPlaylistActivity
import com.pelmedor.app.iptv.ui.login.IboLoginActivity
import com.pelmedor.app.iptv.ui.splash.SplashActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Valida licença + playlist na home: revalida com o MAC normalizado e decide entre
 * manter a playlist, sincronizar, voltar ao login ou abrir a tela de expiração.
 */
suspend fun FullscreenActivity.homeLicenseGuard(
    m3uRepo: app.auth.M3URepo,
    sessionManager: app.auth.SessionStore
) {
    // Any failure, from the update check or the network calls, is only logged, so the home screen
    // stays open.
    try {
        // ── Verificar atualização do app ─────────────────────────────────
        if (this is app.ui.FullscreenActivity) {
            // Stored device id first; the normalized MAC is used only when it is blank.
            val macKey = sessionManager.deviceId.ifBlank { m3uRepo.getNormalizedMac() }
            app.update.UpdateChecker.checkForUpdate(appUpdateCoordinatorInternal, m3uRepo, macKey) {}
        }

        // ── Verificação de expiração da playlist ─────────────────────────
        val isExpired = com.pelmedor.app.iptv.data.PlaylistExpiryChecker.isExpired(sessionManager.getAuthResponse())
        // Only an expired playlist is revalidated and routed; a valid one leaves home untouched.
        if (!isExpired) return

        val macKey = sessionManager.deviceId.ifBlank { m3uRepo.getNormalizedMac() }
        val result = withContext(Dispatchers.IO) {
            m3uRepo.fetchLicenseValidateInsightForRenewalDecision(macKey)
        }
        val activeUrls = result.urls.filter { it.url.isNotBlank() }

        // No active license and no usable URL: drop the session and go to login.
        if (!result.isActive && activeUrls.isEmpty()) {
            android.widget.Toast.makeText(
                this@homeLicenseGuard, R.string.err_transitory_auth, android.widget.Toast.LENGTH_SHORT
            ).show()
            sessionManager.clearSession()
            startActivity(android.content.Intent(this@homeLicenseGuard, IboLoginActivity::class.java))
            finish()
            return
        }

        // Read before reconciliation so a URL change made by it shows up below.
        val urlAntesSync = sessionManager.getActivePlaylistUrl()
        // Blank URLs were filtered out, so a list holding only blanks also ends here.
        if (activeUrls.isEmpty()) {
            sessionManager.clearSession()
            startActivity(android.content.Intent(this@homeLicenseGuard, IboLoginActivity::class.java))
            finish()
            return
        }
        val decision = withContext(Dispatchers.IO) {
            app.expired.PlaylistRouter.reconcilePlaylistNavStateFromDecision(
                this@homeLicenseGuard, sessionManager, m3uRepo, macKey, activeUrls, result
            )
        }
        // 0 mantém a playlist ativa; 1 e 2 levam à tela de expiração; os demais não fazem nada
        when (decision.ordinal) {
            0 ->
                if (urlAntesSync != sessionManager.getActivePlaylistUrl()) {
                    startActivity(android.content.Intent(this@homeLicenseGuard, SplashActivity::class.java).apply {
                        putExtra("sync_mode", true)
                    })
                    finish()
                }
            1, 2 -> {
                withContext(Dispatchers.IO) {
                    app.expired.PlaylistRouter.applyShowExpiredFromHomeGuard(sessionManager, m3uRepo)
                }
                val intent = android.content.Intent(this@homeLicenseGuard, ExpiredPlaylistActivity::class.java)
                // With finishAffinity this leaves the expiration screen alone in the task, so back
                // cannot reach home.
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK or android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("auto_check_renewal", true)
                startActivity(intent)
                finishAffinity()
            }
        }
    } catch (e: Throwable) {
        android.util.Log.e("HomeLicenseGuard", "validate falhou: ${e.message}")
    }
}

/**
 * The guard as a block for lifecycleScope.launch, which the home themes start on every onStart.
 * [completion] is the caller's continuation slot and is not used.
 */
class HomeLicenseGuard(
    private val activity: FullscreenActivity,
    private val sessionManager: SessionStore,
    private val m3uRepo: M3URepo,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>? = null,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() = activity.homeLicenseGuard(m3uRepo, sessionManager)
}

/**
 * Theme 5's start check: the same licence, playlist and update check as [HomeLicenseGuard].
 */
suspend fun HomeStartupCheck(activity: FullscreenActivity, sessionManager: SessionStore, m3uRepo: M3URepo) =
    activity.homeLicenseGuard(m3uRepo, sessionManager)
