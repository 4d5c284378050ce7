/*
 * Builds the settings screen in onCreate and keeps it in step with stored state. onCreate inflates
 * the binding and creates the session, playlist and parental stores. It then attaches a listener
 * to every tab, option and button, each given this activity or the views it updates, and fills in
 * the account text, cache size and PIN status. The tabs and sections lists are index-matched, and
 * selectOption is the one place that shows a section and selects its tab. The settings_prefs file
 * holds the language and player choices that the companion helpers turn into visible dots. Methods
 * that touch binding or the stores need onCreate to have run first.
 */
package com.pelmedor.app.iptv.ui.settings

import app.auth.M3URepo
import app.auth.ParentalGuard
import app.auth.SessionStore
import app.channel.search.ClickHandler2
import app.dispatch.ScreenValueTask
import app.settings.listeners.LanguageListener
import app.settings.listeners.MultiActionListener
import app.settings.listeners.PinChangeListener
import app.settings.listeners.SettingsActionListener
import app.settings.listeners.TabKeyListener
import app.settings.listeners.loadBackground
import app.ui.FullscreenActivity
import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.pelmedor.app.databinding.ActivitySettingsBinding
import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.data.SessionManager
import com.pelmedor.app.iptv.ui.home.HomeRenewalCoordinator
import kotlinx.coroutines.launch
import screens.KeyNavListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Settings: a sidebar of tabs (account, language, player, cache, parental PIN, logout) and the
 * section of the selected tab. The extra open_account_tab opens it on the account tab.
 */
class SettingsActivity : FullscreenActivity() {
    /**
     * Set in onCreate; reading this or any other lateinit field here before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivitySettingsBinding
    /**
     * Public, so code holding this activity, such as the listeners created in onCreate, can reach
     * the stores and tabPin once onCreate has set them.
     */
    lateinit var sessionManager: SessionStore
    lateinit var m3uRepo: M3URepo
    lateinit var parentalManager: ParentalGuard
    lateinit var tabPin: View
    @JvmField val prefsName = "settings_prefs"
    @JvmField val languageKey = "app_language"
    @JvmField val modeKey = "player_mode"
    /**
     * Parallel lists filled in onCreate: entry i of tabs belongs to entry i of sections, so both
     * must keep the same order and length. tabLogout is in neither list and has no section.
     */
    private lateinit var tabs: List<View>
    private lateinit var sections: List<View>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sessionManager = SessionStore(this)
        m3uRepo = M3URepo(this)
        parentalManager = ParentalGuard(this)
        tabPin = binding.tabPin
        // This one preferences object goes to every language and player listener, so they all read
        // and write the same file.
        val prefs = getSharedPreferences(prefsName, MODE_PRIVATE)

        // Tab i shows section i.
        tabs = listOf(binding.tabAccount, binding.tabLanguage, binding.tabPlayer, binding.tabCache, binding.tabPin)
        sections = listOf(binding.sectionAccount, binding.sectionLanguage, binding.sectionPlayer, binding.sectionCache, binding.sectionPin)
        // Each tab's handler gets its own index, from 0 for account up to 4 for PIN, together with
        // the constant 3 and this activity.
        tabs.forEachIndexed { i, tab -> tab.setOnClickListener(ClickHandler2(i, 3, this)) }
        // One listener class serves logout, back, clear cache and the PIN toggle; the four differ
        // only in the integer passed with this activity.
        binding.tabLogout.setOnClickListener(SettingsActionListener(this, 3))
        binding.btnBack.setOnClickListener(SettingsActionListener(this, 2))
        binding.btnClearCache.setOnClickListener(SettingsActionListener(this, 1))
        binding.btnPinToggle.setOnClickListener(SettingsActionListener(this, 0))

        // The three language options share the same three dots; the last argument, 0, 1 or 2,
        // follows the order pt, en, es.
        binding.optLangPt.setOnClickListener(LanguageListener(prefs, this, binding.dotPt, binding.dotEn, binding.dotEs, 0))
        binding.optLangEn.setOnClickListener(LanguageListener(prefs, this, binding.dotPt, binding.dotEn, binding.dotEs, 1))
        binding.optLangEs.setOnClickListener(LanguageListener(prefs, this, binding.dotPt, binding.dotEn, binding.dotEs, 2))
        // "pt" is used both when the key is absent and if null comes back. A stored "fr" shows the
        // es dot, because updateLanguageButtons treats any other code as "es".
        updateLanguageButtons(binding.dotPt, binding.dotEn, binding.dotEs, prefs.getString(languageKey, "pt") ?: "pt")
        binding.optPlayerInternal.setOnClickListener(MultiActionListener(prefs, this, binding.dotInternal, binding.dotExternal, 0))
        binding.optPlayerExternal.setOnClickListener(MultiActionListener(prefs, this, binding.dotInternal, binding.dotExternal, 1))
        // A stored mode other than exactly "internal" or "external" leaves both dots hidden.
        updateModeButtons(binding.dotInternal, binding.dotExternal, prefs.getString(modeKey, "internal") ?: "internal")

        // PIN change form: save checks and stores, cancel clears it and goes back to the toggle.
        binding.btnPinSave.setOnClickListener(
            PinChangeListener(binding.etCurrentPin, binding.etNewPin, binding.etConfirmPin, this, binding.tvPinError)
        )
        // Same listener class as the save button, but built with the error view and btnPinToggle
        // in place of this activity.
        binding.btnPinCancel.setOnClickListener(
            PinChangeListener(binding.etCurrentPin, binding.etNewPin, binding.etConfirmPin, binding.tvPinError, binding.btnPinToggle)
        )
        binding.btnPinToggle.setOnKeyListener(TabKeyListener(this, 0))
        binding.btnPinSave.setOnKeyListener(TabKeyListener(this, 1))
        // Each PIN field gets the views before and after it in the form order toggle, current,
        // new, confirm, save, plus btnPinToggle as its last argument.
        binding.etCurrentPin.setOnKeyListener(KeyNavListener(this, binding.btnPinToggle, binding.etNewPin, binding.btnPinToggle))
        binding.etNewPin.setOnKeyListener(KeyNavListener(this, binding.etCurrentPin, binding.etConfirmPin, binding.btnPinToggle))
        binding.etConfirmPin.setOnKeyListener(KeyNavListener(this, binding.etNewPin, binding.btnPinSave, binding.btnPinToggle))
        // Sets the PIN status text, toggle label and lock opacity from the stored PIN flag before
        // any section is shown.
        refreshPinState()

        showAccount()
        // Walks every file under both cache directories on the main thread, before the screen is
        // first drawn.
        binding.tvCacheSize.text = Formatter.formatShortFileSize(this, cacheSize())
        // The renew button shows only while the panel has a payment link; no expiry prompt here.
        HomeRenewalCoordinator(this, SessionManager(this), m3uRepo, binding.btnAccountRenew, showExpiryPrompt = false).bind()

        // With open_account_tab true, the account section (index 0) opens; otherwise
        // DEFAULT_SECTION, the language section at index 1.
        val section = if (intent.getBooleanExtra("open_account_tab", false)) 0 else DEFAULT_SECTION
        selectOption(section)
        // Posted to the main thread queue, so it runs after onCreate returns; it gets the id of
        // the chosen tab, the constant 3 and this activity.
        binding.root.post(ScreenValueTask(tabs[section].id, 3, this))
        // Runs in lifecycleScope, which cancels it once the activity is destroyed.
        lifecycleScope.launch { loadBackground() }
    }

    /** Shows section [index] and marks its tab. */
    fun selectOption(index: Int) {
        // An index outside 0..4, such as -1, hides every section and selects no tab, and throws
        // nothing.
        sections.forEachIndexed { i, section -> section.visibility = if (i == index) View.VISIBLE else View.GONE }
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == index }
    }

    private fun showAccount() {
        // Null when no auth response is stored. Each field then falls back: the username to the
        // session store's value, status and connections to "-", expiry to unlimited.
        val info = sessionManager.getAuthResponse()?.userInfo
        // Locale.ROOT keeps the uppercasing free of language-specific rules, so the MAC reads the
        // same under any device language.
        binding.tvAccountMac.text = getString(R.string.settings_account_mac, m3uRepo.getDeviceMac().uppercase(Locale.ROOT))
        binding.tvAccountUser.text = getString(R.string.settings_account_user, info?.username ?: sessionManager.username)
        binding.tvAccountStatus.text = getString(R.string.settings_account_status, info?.status ?: "-")
        // exp_date is Unix seconds; none means the account never expires.
        val expiry = info?.expDate?.toLongOrNull()?.let {
            // Seconds are multiplied by 1000 because Date takes milliseconds. The date is written
            // day/month/year in pt-BR form and in the device time zone, whatever the app language.
            // A value such as "abc" fails toLongOrNull and shows as unlimited.
            SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR")).format(Date(it * 1000))
        } ?: getString(R.string.settings_account_unlimited)
        binding.tvAccountExpiry.text = getString(R.string.settings_account_expiry, expiry)
        binding.tvAccountConnections.text = getString(R.string.settings_account_connections, info?.maxConnections ?: "-")
        // findViewById returns null when the layout has no version_text view, and the status line
        // is then skipped.
        findViewById<TextView>(R.id.version_text)?.text = buildStatusText()
    }

    /** Licence and playlist status of this device. */
    fun buildStatusText(): String {
        val licence = getString(if (sessionManager.hasLicense()) R.string.settings_licence_active else R.string.settings_licence_none)
        // A blank playlist name is shown as "-".
        val playlist = sessionManager.resolvePlaylistName(null).ifBlank { "-" }
        return getString(R.string.settings_status, licence, playlist)
    }

    /**
     * Adds up the lengths of regular files only, walking each directory recursively;
     * externalCacheDir is dropped when null. Two files of 1000 and 500 bytes give 1500.
     */
    private fun cacheSize(): Long =
        listOfNotNull(cacheDir, externalCacheDir).sumOf { dir -> dir.walk().filter { it.isFile }.sumOf { it.length() } }

    /** Empties the internal and external cache directories (images included). */
    fun clearCache() {
        // Deletes what each directory contains but keeps the directories themselves. A null
        // listFiles result is skipped and failed deletions are ignored, so the size recomputed
        // next counts whatever is left.
        listOfNotNull(cacheDir, externalCacheDir).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
        binding.tvCacheSize.text = Formatter.formatShortFileSize(this, cacheSize())
    }

    /**
     * Reads the stored PIN flag on each call, so calling it after any PIN change brings the status
     * text, toggle label and lock up to date; the lock is dimmed to 0.4 opacity while the PIN is
     * off.
     */
    fun refreshPinState() {
        val enabled = parentalManager.isPinEnabled()
        binding.tvPinStatus.setText(if (enabled) R.string.settings_pin_on else R.string.settings_pin_off)
        binding.btnPinToggle.setText(if (enabled) R.string.settings_pin_disable else R.string.settings_pin_enable)
        binding.imgPinLock.alpha = if (enabled) 1f else 0.4f
    }

    /** Called once the PIN dialog has turned the PIN off. */
    fun refreshParentalUi() = refreshPinState()

    companion object {
        /** The tab shown without open_account_tab: language. */
        const val DEFAULT_SECTION = 1
        const val FLAGS = 0
        const val STABLE = 0
        const val stateFlag = 0

        /** Marks the chosen language; any code but "pt" and "en" is "es". */
        @JvmStatic
        fun updateLanguageButtons(pt: View, en: View, es: View, language: String) {
            pt.visibility = if (language == "pt") View.VISIBLE else View.INVISIBLE
            en.visibility = if (language == "en") View.VISIBLE else View.INVISIBLE
            es.visibility = if (language != "pt" && language != "en") View.VISIBLE else View.INVISIBLE
        }

        // Only exact, case-sensitive matches mark a dot; unlike the language helper there is no
        // fallback, so "External" marks neither.
        @JvmStatic
        fun updateModeButtons(internal: View, external: View, mode: String) {
            internal.visibility = if (mode == "internal") View.VISIBLE else View.INVISIBLE
            external.visibility = if (mode == "external") View.VISIBLE else View.INVISIBLE
        }
    }
}
