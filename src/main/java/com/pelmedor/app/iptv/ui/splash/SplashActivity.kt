/*
 * Runs the app's startup gate. It fades in the logo, asks for notification permission on Android
 * 13+, then starts a coroutine that decides where the user goes next. runStartupFlow refreshes
 * demo data and may divert to DemoLoginActivity. Otherwise it derives the device id, checks the
 * license and playlist through checkSinglePlaylistAccess or goWebSidebarSectionEditor, and maps
 * the AccessResult to a delayed action, the expired screen or a full playlist load. sessionManager
 * and m3uRepo are set in onCreate before the flow launches, and every access check relies on them.
 */
package com.pelmedor.app.iptv.ui.splash

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.auth.AuthResult
import app.auth.M3URepo
import app.auth.PlaylistAuthenticator
import com.pelmedor.app.iptv.data.PlaylistExpiryChecker
import app.auth.SessionStore
import app.auth.XtreamRepository
import com.pelmedor.app.iptv.util.DiagLogTunnel
import app.messaging.PrefsStore
import app.splash.AccessResult
import app.splash.SplashDelayedAction
import app.ui.FullscreenActivity
import com.google.gson.Gson
import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.ui.login.DemoLoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import splash.refreshDemoAndCards
import splash.loadFullPlaylist

@SuppressLint("CustomSplashScreen")
class SplashActivity : FullscreenActivity() {
    companion object {
        const val DEFAULT = 0
    }

    /**
     * Assigned in onCreate. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var sessionManager: SessionStore
    lateinit var m3uRepo: M3URepo
    /**
     * Registered while the activity is constructed, as registerForActivityResult requires. The
     * empty callback means the permission answer is ignored.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    /**
     * The three views stay null until onCreate looks them up, so every use goes through ?.
     */
    var logoView: ImageView? = null
    var progressBar: ProgressBar? = null
    var statusText: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An activity that is already finishing skips layout and never launches the startup flow.
        if (isFinishing) {
            return
        }

        setContentView(R.layout.activity_splash)
        logoView = findViewById(R.id.imgLogo)
        progressBar = findViewById(R.id.pbSplashLoading)
        statusText = findViewById(R.id.tvSplashStatus)

        sessionManager = SessionStore(this)
        m3uRepo = M3URepo(this)

        // Request notification permission on Android 13+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED
            ) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        val logo = logoView
        logo?.setImageResource(R.drawable.logo_iptv)
        // The logo goes from fully transparent to opaque over 1000 ms while the startup coroutine
        // runs in parallel.
        val fadeIn = AlphaAnimation(0.0f, 1.0f)
        fadeIn.duration = 1000
        logoView?.startAnimation(fadeIn)

        // lifecycleScope cancels the flow if the activity is destroyed.
        lifecycleScope.launch { runStartupFlow() }
    }

    /**
     * Logs the reason, clears the stored session and writes null for active_profile_id. In
     * SharedPreferences, writing null removes that key, so no web player profile stays active.
     */
    fun unStickyManager(reason: String) {
        Log.w("GUIM_STARTUP", "Sessão invalidada: $reason")
        sessionManager.clearSession()
        Gson()
        getSharedPreferences("webplayer_profiles", Context.MODE_PRIVATE)
            .edit()
            .putString("active_profile_id", null)
            .apply()
    }

    /**
     * Fetches the license on the IO dispatcher and keeps only URLs whose url is non-blank. With no
     * usable URL it clears the session and returns DENIED. Otherwise it saves the license and
     * checks the stored active playlist through PlaylistAuthenticator. Any exception clears the
     * session and yields DENIED.
     */
    suspend fun goWebSidebarSectionEditor(macAddress: String): AccessResult {
        return try {
            val licenseStatus = withContext(Dispatchers.IO) { m3uRepo.checkLicense(macAddress) }
            val isPaidManager = licenseStatus.isGooglePaid
            val urlsFromApi = licenseStatus.urls
            val macRegistered = licenseStatus.macRegistered
            val returnedMac = licenseStatus.returnedMacAddress
            Log.d("GUIM_STARTUP", "paid=$isPaidManager mac_registered=$macRegistered urls=${urlsFromApi.size} returned_mac=${returnedMac.orEmpty()}")
            val validUrls = urlsFromApi.filter { !it.url.isBlank() }

            if (validUrls.isEmpty()) {
                // Only the logged reason differs. The cases are inactive and expired, inactive but
                // not expired, or active with no playlist; all three return DENIED.
                if (!licenseStatus.isActive) {
                    if (licenseStatus.isExpired) {
                        unStickyManager("Licença expirada em ${licenseStatus.expireDate ?: "data inválida"}")
                    } else {
                        unStickyManager("Licença inválida: is_paid/status/is_google_paid")
                    }
                } else {
                    unStickyManager("Licença sem playlist no startup")
                }
                return AccessResult.DENIED
            }

            // The license is saved only after at least one usable URL exists.
            sessionManager.saveLicense(licenseStatus)

            val storedUrl = sessionManager.getActivePlaylistUrl()
            val accessCheck = PlaylistAuthenticator.checkPlaylistAccess(
                this, sessionManager, m3uRepo, macAddress, validUrls, licenseStatus, storedUrl
            )

            when (accessCheck) {
                AuthResult.VALID -> AccessResult.VALID
                AuthResult.EXPIRED -> AccessResult.PLAYLIST_EXPIRED
                // A rejected playlist still leads to the expired screen, not to DENIED. If no
                // active URL is stored, the first valid URL becomes active. Its trimmed name is
                // used, or "Playlist" when the name is blank, so "  " becomes "Playlist".
                AuthResult.INVALID_PLAYLIST, AuthResult.DENIED -> {
                    if (sessionManager.getActivePlaylistUrl().isBlank()) {
                        sessionManager.setActivePlaylistUrl(validUrls.first().url)
                        sessionManager.setActivePlaylistName(validUrls.first().name.trim().ifBlank { "Playlist" })
                    }
                    AccessResult.PLAYLIST_EXPIRED
                }
            }
        } catch (e: Exception) {
            Log.w("GUIM_STARTUP", "Falha no check inicial: ${e.message}")
            unStickyManager("Falha ao validar licença: ${e.message}")
            AccessResult.DENIED
        }
    }

    /**
     * Checks access for the [playlistUrl] passed in the intent; only the license is fetched again.
     */
    suspend fun checkSinglePlaylistAccess(macAddress: String, playlistUrl: String): AccessResult {
        // This method has no try/catch, so an exception from checkLicense reaches runStartupFlow.
        // It also does not save the license.
        val licenseStatus = withContext(Dispatchers.IO) { m3uRepo.checkLicense(macAddress) }

        val validUrls = licenseStatus.urls.filter { it.url.isNotBlank() }
        if (validUrls.isEmpty()) {
            // Same empty-list rule as goWebSidebarSectionEditor, with a shorter reason text.
            unStickyManager(if (!licenseStatus.isActive) "Licença inválida" else "Licença sem playlist")
            return AccessResult.DENIED
        }

        // Checks the URL passed in the intent instead of the stored active one.
        val decision = PlaylistAuthenticator.checkPlaylistAccess(
            this, sessionManager, m3uRepo, macAddress, validUrls, licenseStatus, playlistUrl
        )
        return when (decision) {
            AuthResult.VALID -> AccessResult.VALID
            AuthResult.EXPIRED -> AccessResult.PLAYLIST_EXPIRED
            // Same fallback as goWebSidebarSectionEditor: the first valid URL is stored only when
            // no active URL exists.
            AuthResult.INVALID_PLAYLIST, AuthResult.DENIED -> {
                if (sessionManager.getActivePlaylistUrl().isBlank()) {
                    sessionManager.setActivePlaylistUrl(validUrls.first().url)
                    sessionManager.setActivePlaylistName(validUrls.first().name.trim().ifBlank { "Playlist" })
                }
                AccessResult.PLAYLIST_EXPIRED
            }
        }
    }

    /**
     * Stores the normalized MAC as the device id and returns it. It is called again before the
     * playlist load.
     */
    fun refreshDeviceId(): String {
        val mac = m3uRepo.getNormalizedMac()
        sessionManager.setDeviceId(mac)
        return mac
    }

    suspend fun runStartupFlow() {
        withContext(Dispatchers.IO) {
            // Runs on the IO dispatcher and finishes before the demo preferences are read.
            refreshDemoAndCards()
        }

        M3URepo(this)
        val demoPrefs = PrefsStore(this, 1)
        // Demo mode without demo_authenticated opens DemoLoginActivity and ends this flow.
        if (demoPrefs.isDemoModeActive() && !demoPrefs.prefs.getBoolean("demo_authenticated", false)) {
            DiagLogTunnel.log("splash demo login requerido")
            startActivity(Intent(this, DemoLoginActivity::class.java))
            finish()
            return
        }

        val deviceId = refreshDeviceId()
        val macHeader = m3uRepo.getNormalizedMac()
        val isLoggedIn = sessionManager.runViewportPass().getBoolean("is_logged_in", false)
        DiagLogTunnel.log("splash start deviceId=$deviceId macHeader=$macHeader loggedIn=$isLoggedIn")

        val singlePlaylistIntent = intent.getBooleanExtra("auto_single_playlist", false)
        val intentPlaylistUrl = intent.getStringExtra("playlist_url")
        // The single-playlist path needs both the flag and a non-blank URL. For example,
        // auto_single_playlist=true with an empty playlist_url falls back to
        // goWebSidebarSectionEditor.
        val initialAccess = if (singlePlaylistIntent && !intentPlaylistUrl.isNullOrBlank()) {
            intent.getStringExtra("playlist_name")
            checkSinglePlaylistAccess(deviceId, intentPlaylistUrl)
        } else {
            goWebSidebarSectionEditor(deviceId)
        }
        DiagLogTunnel.log("splash access=$initialAccess")

        // Store the theme layout only when access is valid.
        if (initialAccess == AccessResult.VALID) {
            // The layout is fetched on the IO dispatcher, then written to ibo_theme_prefs under
            // m_layout on the main thread.
            val layout = withContext(Dispatchers.IO) {
                m3uRepo.fetchSettingsTheme(deviceId)
            }
            getSharedPreferences("ibo_theme_prefs", Context.MODE_PRIVATE)
                .edit()
                .putString("m_layout", layout)
                .apply()
            DiagLogTunnel.log("splash theme=$layout")
        }

        // sync_mode skips the is_logged_in check below.
        val isSyncMode = intent.getBooleanExtra("sync_mode", false)

        when (initialAccess) {
            AccessResult.VALID -> {
                // is_logged_in is read again here. When it is false and sync_mode is off,
                // SplashDelayedAction with 1 runs after 2000 ms and the flow stops.
                if (!isSyncMode && !sessionManager.runViewportPass().getBoolean("is_logged_in", false)) {
                    val handler = Handler(Looper.getMainLooper())
                    val runnable = SplashDelayedAction(this, 1)
                    handler.postDelayed(runnable, 2000)
                    return
                }

                // Verifica expiração da playlist antes de continuar
                if (PlaylistExpiryChecker.isExpired(sessionManager.getAuthResponse())) {
                    // Clears the task, starts the expired screen with auto_check_renewal=true and
                    // closes every activity in this affinity.
                    val intent = Intent(this, com.pelmedor.app.iptv.ui.expired.ExpiredPlaylistActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        putExtra("auto_check_renewal", true)
                    }
                    startActivity(intent)
                    finishAffinity()
                } else {
                    // Shows the loading views. loadFullPlaylist runs in its own lifecycleScope
                    // coroutine, so runStartupFlow returns without waiting for it.
                    progressBar?.visibility = View.VISIBLE
                    statusText?.visibility = View.VISIBLE
                    val repository = XtreamRepository(sessionManager)
                    val currentDeviceId = refreshDeviceId()
                    lifecycleScope.launch {
                        repository.loadFullPlaylist(this@SplashActivity, currentDeviceId)
                    }
                }
            }
            AccessResult.DENIED -> {
                // Denied access posts SplashDelayedAction with 0 after 1200 ms and leaves this
                // activity open until then.
                val handler = Handler(Looper.getMainLooper())
                val runnable = SplashDelayedAction(this, 0)
                handler.postDelayed(runnable, 1200)
            }
            AccessResult.PLAYLIST_EXPIRED -> {
                // Same expired-screen launch as the VALID branch when PlaylistExpiryChecker
                // reports expiry.
                val intent = Intent(this, com.pelmedor.app.iptv.ui.expired.ExpiredPlaylistActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("auto_check_renewal", true)
                }
                startActivity(intent)
                finishAffinity()
            }
        }
    }
}
