/*
 * Drives a device-activation login screen that shows the device MAC and a QR code, then checks
 * again and again whether the device has been activated. onStart posts an AutoCheckRunnable on the
 * main handler, and tryActivate does one check under a mutex. That check preloads, registers the
 * device on the IO dispatcher, stores the license status, and then either reports that nothing was
 * found or routes to a playlist or expired screen. The shared navigated flag stops further checks
 * and status updates once the screen has been left. onStop and onDestroy remove pending runnables,
 * and onDestroy and Back also cancel activeJob.
 */
package com.pelmedor.app.iptv.ui.login

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.pelmedor.app.iptv.data.LicenseStatus
import app.auth.M3URepo
import app.auth.SessionStore
import app.expired.PlaylistRouter
import app.messaging.PrefsStore
import com.pelmedor.app.iptv.util.QrCodeGenerator
import app.ui.FullscreenActivity
import com.pelmedor.app.iptv.R
import com.pelmedor.app.databinding.ActivityIboLoginBinding
import com.pelmedor.app.iptv.ui.expired.ExpiredPlaylistActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import screens.checkSessionTask
import screens.fetchDeviceTask
import screens.LoginButtonListener
import screens.preloadM3uTask
import screens.qrCodeStatusTask
import screens.registerDeviceTask

class IboLoginActivity : FullscreenActivity() {

  /**
   * Cancelled and cleared only by cancelAutoCheck when cancelJob is true.
   */
  var activeJob: Job? = null
  lateinit var binding: ActivityIboLoginBinding
  lateinit var sessionManager: SessionStore
  lateinit var m3uRepo: M3URepo

  /**
   * Both values are refreshed by updateMacAddress; deviceIdShort is saved as the session device id
   * and passed to the router.
   */
  lateinit var macAddress: String
  lateinit var deviceIdShort: String

  /**
   * Set once the screen has been left; tryActivate, onStart, showMessage and the finally block all
   * check it.
   */
  var navigated = false
  var autoCheckEnabled = false

  /**
   * Created lazily and reused, so removeCallbacks always targets the same instance that was
   * posted.
   */
  var autoCheckRunnable: Runnable? = null

  val mainHandler = Handler(Looper.getMainLooper())
  /**
   * Lets only one tryActivate run at a time, whether it was started by an auto-check or by a
   * button.
   */
  val mutex = Mutex()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    if (isFinishing) return

    binding = ActivityIboLoginBinding.inflate(layoutInflater)

    setContentView(binding.root)

    sessionManager = SessionStore(this)
    m3uRepo = M3URepo(this)

    // Must run after binding and m3uRepo are assigned, because it reads the repo and writes to the
    // MAC text view.
    updateMacAddress()

    binding.tvWebsite.text = "https://panel.example"
    binding.ivBackground.visibility = View.GONE

    binding.ivQrCode.setImageBitmap(QrCodeGenerator.create("https://panel.example/ativador", 400))
    binding.ivBrandLogo.setImageResource(com.pelmedor.app.iptv.R.drawable.btn_logo)

    // Runs the QR status task for the lifetime of the activity
    lifecycleScope.launch { 
      qrCodeStatusTask(this@IboLoginActivity)
    }

    binding.btnProximo.setOnClickListener(
        LoginButtonListener(this, LoginButtonListener.ButtonType.PRIMARY))
    binding.btnCancelar.setOnClickListener(
        LoginButtonListener(this, LoginButtonListener.ButtonType.SECONDARY))
  }

  companion object {
    const val NONE = 0

    @JvmStatic
    fun showIdleStatus(activity: IboLoginActivity) {
      activity.showMessage(activity.getString(R.string.ibo_auto_checking), false)
    }
  }

  suspend fun tryActivate(silent: Boolean): Boolean {
    // A quick exit without locking; the same test is repeated inside the lock because another
    // caller may have navigated while this one waited.
    if (navigated || isFinishing || isDestroyed) return false
    mutex.withLock {
      if (navigated || isFinishing || isDestroyed) return false
      updateMacAddress()
      // A silent call shows the auto-checking text; true makes the loading spinner visible.
      showMessage(getString(if (silent) R.string.ibo_auto_checking else R.string.ibo_checking), true)
      try {
        withContext(Dispatchers.IO) { preloadM3uTask(this@IboLoginActivity) }

        // Demo builds send devices without a demo login to the demo screen first
        val demoPrefs = PrefsStore(m3uRepo.context, 1)
        if (demoPrefs.isDemoMode() && !demoPrefs.prefs.getBoolean("demo_authenticated", false)) {
          navigated = true
          cancelAutoCheck(cancelJob = false)
          startActivity(Intent(this, DemoLoginActivity::class.java))
          finish()
          return true
        }

        updateMacAddress()
        val status: LicenseStatus = withContext(Dispatchers.IO) { registerDeviceTask(this@IboLoginActivity) }
        Log.d("IboLogin", "tryActivate silent=" + silent + " active=" + status.isActive +
            " mac_registered=" + status.macRegistered + " paid=" + status.isPaid +
            " expired=" + status.isExpired + " urls=" + status.urls.size + " mac=" + macAddress)
        sessionManager.setDeviceId(deviceIdShort)
        sessionManager.saveLicenseStatus(status)
        withContext(Dispatchers.IO) { checkSessionTask(this@IboLoginActivity) }

        val paymentLink = sessionManager.getAccountInfo().paymentLink
        // Entries with blank URLs are dropped, so a status whose URLs are all blank counts as
        // having no playlists and clears the session.
        val playlists = status.urls.filterNot { it.url.isBlank() }
        val hasPaymentLink = !paymentLink.isNullOrBlank()
        Log.d("IboLogin", "tryActivate paymentLink=" + hasPaymentLink + " playlists=" + playlists.size +
            " guimIds=" + sessionManager.getGuimPrimaryId() + "/" + sessionManager.getGuimSecondaryId() +
            " cachedIds=" + sessionManager.getCachedIds())
        if (playlists.isEmpty()) {
          sessionManager.clearSession()
          if (!silent) {
            // A registered MAC with no playlists gets the no-playlists message; otherwise the
            // not-registered message is shown.
            showError(getString(if (status.macRegistered) R.string.ibo_no_playlists else R.string.ibo_mac_not_registered))
          }
          return false
        }

        val layout: String = withContext(Dispatchers.IO) { fetchDeviceTask(this@IboLoginActivity) }
        // Checked again after the IO call, because the activity may have closed while the layout
        // was fetched.
        if (isFinishing || isDestroyed) return false
        getSharedPreferences("ibo_theme_prefs", MODE_PRIVATE).edit().putString("m_layout", layout).apply()
        navigated = true
        // Removes any queued auto-check so it does not start another attempt during routing.
        autoCheckRunnable?.let { mainHandler.removeCallbacks(it) }

        val routed = PlaylistRouter.routeWithPlaylists(this, sessionManager, m3uRepo, deviceIdShort, status,
            sessionManager.getActivePlaylistId(), true)
        // When the router handles nothing, the expired screen opens in a fresh task, and
        // finishAffinity closes this task's activities.
        if (routed) return true

        navigated = true
        val intent = Intent(this, ExpiredPlaylistActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("auto_check_renewal", true)
        startActivity(intent)
        finishAffinity()
        return true
      } catch (e: CancellationException) {
        throw e
      } catch (e: Exception) {
        Log.e("IboLogin", "tryActivate falhou silent=" + silent + ": " + e.message, e)
        if (!silent) {
          showError(getString(R.string.ibo_activation_failed))
        }
        return false
      } finally {
        if (!navigated) {
          showIdleStatus(this)
        }
      }
    }
  }

  override fun onDestroy() {
    cancelAutoCheck(cancelJob = true)
    super.onDestroy()
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    // Back stops both pending checks and the running job, then closes every activity in the task.
    return if (keyCode == KeyEvent.KEYCODE_BACK) {
      cancelAutoCheck(cancelJob = true)
      finishAffinity()
      true
    } else {
      super.onKeyDown(keyCode, event)
    }
  }

  override fun onStart() {
    super.onStart()
    if (navigated) return
    if (!autoCheckEnabled) {
      autoCheckEnabled = true
    }
    // Every return to the foreground starts a check at once unless the screen has already
    // navigated.
    scheduleAutoCheck(immediate = true)
  }

  override fun onStop() {
    // Only the pending runnable is removed; a check already running goes on.
    cancelAutoCheck(cancelJob = false)
    super.onStop()
  }

  fun updateMacAddress() {
    macAddress = m3uRepo.getDeviceMac().uppercase()
    deviceIdShort = m3uRepo.getNormalizedMac()
    binding.tvMacAddress.text = macAddress
  }

  internal fun showMessage(message: String, visibleError: Boolean) {
    // With visibleError false, the message argument is not displayed; the spinner turns INVISIBLE,
    // which keeps its space, and the MAC hint is set only if the status line is hidden, so a shown
    // error stays.
    if (isFinishing || isDestroyed) return
    if (visibleError) {
      binding.tvLoadingAuto.text = message
      binding.loadingAutoRefresh.visibility = View.VISIBLE
      binding.tvStatus.visibility = View.GONE
    } else if (!navigated) {
      binding.loadingAutoRefresh.visibility = View.INVISIBLE
      if (binding.tvStatus.visibility != View.VISIBLE) {
        binding.tvStatus.text = getString(com.pelmedor.app.iptv.R.string.ibo_mac_hint)
        binding.tvStatus.visibility = View.VISIBLE
      }
    }
  }

  internal fun showError(message: String) {
    if (isFinishing || isDestroyed) return
    binding.tvStatus.text = message
    binding.tvStatus.visibility = View.VISIBLE
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
  }

  fun scheduleAutoCheck(immediate: Boolean) {
    // Removing the runnable before posting keeps at most one auto-check queued.
    val runnable = autoCheckRunnable ?: AutoCheckRunnable(this).also { autoCheckRunnable = it }
    mainHandler.removeCallbacks(runnable)

    if (immediate) {
      mainHandler.post(runnable)
    } else {
      // Non-immediate checks wait 8000 ms.
      mainHandler.postDelayed(runnable, 8000L)
    }
  }

  fun cancelAutoCheck(cancelJob: Boolean) {
    autoCheckRunnable?.let { mainHandler.removeCallbacks(it) }
    // With cancelJob false, as in onStop and during navigation, the current job is left to finish.
    if (cancelJob) {
      activeJob?.cancel()
      activeJob = null
    }
  }
}
