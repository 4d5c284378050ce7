/*
 * Builds a username and password form by hand from activity_demo_login, with D-pad and keyboard
 * focus wired so a TV remote can drive it. onCreate looks up the views once and keeps them in a
 * DemoLoginBinding that every later method reads, so it must run first. Enter launches
 * attemptLogin in lifecycleScope. attemptLogin checks the fields and calls M3URepo.login. On
 * success it restarts at SplashActivity in a fresh task; otherwise it shows an error and clears
 * the password. Back and Cancel both end the whole task.
 */
package com.pelmedor.app.iptv.ui.login

import app.auth.M3URepo
import app.iptv.channels.ViewKeyListener
import androidx.viewbinding.ViewBindings
import app.ui.FullscreenActivity

import util.ViewFinder

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.lifecycleScope

import com.pelmedor.app.iptv.R
import com.pelmedor.app.iptv.ui.splash.SplashActivity
import kotlinx.coroutines.launch

class DemoLoginActivity : FullscreenActivity() {

    lateinit var binding: DemoLoginBinding
    lateinit var repository: M3URepo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the activity is already finishing after super.onCreate, building the screen is
        // skipped.
        if (isFinishing) {
            return
        }
        val rootView = layoutInflater.inflate(R.layout.activity_demo_login, null, false)

        // Zorunlu görünümü bul; yoksa kaynak adıyla birlikte hata fırlat
        fun <T : View> requireView(id: Int): T {
            val found: View? = ViewBindings.findChildViewById(rootView, id)
            return found as T?
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }

        val cancelButton = requireView<AppCompatButton>(R.id.btnCancel)
        val enterButton = requireView<AppCompatButton>(R.id.btnEnter)
        val passwordField = requireView<EditText>(R.id.etPassword)
        val usernameField = requireView<EditText>(R.id.etUsername)
        val logoView = requireView<ImageView>(R.id.ivLogo)
        val loadingLayout = requireView<LinearLayout>(R.id.layoutLoading)
        val errorView = requireView<TextView>(R.id.tvError)
        // This cast assumes the layout's root is a FrameLayout; any other root throws
        // ClassCastException.
        val root = rootView as FrameLayout
        binding = DemoLoginBinding().apply {
            btnCancel = cancelButton
            btnEnter = enterButton
            etPassword = passwordField
            etUsername = usernameField
            ivLogo = logoView
            layoutLoading = loadingLayout
            tvError = errorView
        }
        setContentView(root)

        repository = M3URepo(this)

        (binding.ivLogo as ImageView).setImageResource(R.drawable.ic_logo)

        // Focus chains username, password, Enter; the username field has no previous view, so
        // D-pad up from it is left to default handling.
        setupField(binding.etUsername as EditText, null, binding.etPassword as EditText)
        setupField(binding.etPassword as EditText, binding.etUsername as EditText, binding.btnEnter as AppCompatButton)

        // Butonlardan şifre alanına dönüş için tuş dinleyicileri
        (binding.btnEnter as AppCompatButton).setOnKeyListener(ViewKeyListener(2, binding.etPassword as EditText))
        (binding.btnCancel as AppCompatButton).setOnKeyListener(ViewKeyListener(2, binding.etPassword as EditText))

        // Klavye eylem (EDITOR) tetikleyicilerini bağlıyoruz
        (binding.etUsername as EditText).setOnEditorActionListener EditorActionListener@{_, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) { (binding.etPassword as EditText).requestFocus(); return@EditorActionListener true }; false
        }
        (binding.etPassword as EditText).setOnEditorActionListener EditorActionListener@{_, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) { (binding.btnEnter as AppCompatButton).requestFocus(); return@EditorActionListener true }; false
        }

        (binding.btnEnter as AppCompatButton).setOnClickListener { lifecycleScope.launch { attemptLogin() } }
        (binding.btnCancel as AppCompatButton).setOnClickListener { finishAffinity() }

        (binding.etUsername as EditText).requestFocus()
        (binding.etUsername as EditText).post {
            if (isFinishing || isDestroyed) return@post
            (binding.etUsername as EditText).selectAll()
        }
    }

    /**
     * Back is consumed and ends the task, the same as Cancel; other keys fall through.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?) =
        if (keyCode == KeyEvent.KEYCODE_BACK) { finishAffinity(); true }
        else super.onKeyDown(keyCode, event)

    /**
     * Makes one text field usable with a D-pad. Up moves focus to prev and down moves it to next;
     * prev may be null for the first field.
     */
    fun setupField(field: EditText, prev: View?, next: View) {
        val ctx = field.context
        val um = ctx.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        // The device counts as a TV if the UI mode is television or the leanback feature exists.
        // There, focus alone doesn't open the keyboard; a click does.
        val isTv = (um != null && um.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION)
                || ctx.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
        if (isTv) {
            field.showSoftInputOnFocus = false
        }
        field.setOnClickListener { v ->
            val imm = field.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The request is posted so it runs after the click completes; SHOW_FORCED asks for the
            // keyboard even where it would not otherwise appear.
            v.post { imm.showSoftInput(v, InputMethodManager.SHOW_FORCED) }
        }

        // Klavye açıkken ilk ok tuşu sadece klavyeyi kapatır; klavye kapandıktan sonra gerçek odak hareketine izin verir
        field.setOnKeyListener { v, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            // While finishing, the input method is left alone and only focus moves.
            if (isFinishing || isDestroyed) {
                return@setOnKeyListener when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_DOWN -> next.requestFocus()
                    KeyEvent.KEYCODE_DPAD_UP -> prev?.let { it.requestFocus() } ?: false
                    else -> false
                }
            }
            val imm = (field.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)

            // Only up and down are intercepted while an input connection is active; other keys go
            // to the branch below.
            if (imm.isAcceptingText && (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP)) {
                // Klavye açıksa: ok tuşuna bastığımız an klavyeyi kapat ve odak hareketine izin verme (false dönüyoruz ki klavye kapansın)
                imm.hideSoftInputFromWindow(v.windowToken, 0)
                return@setOnKeyListener false
            }

            // Klavye kapalıysa: artık odak hareketlerine izin ver
            when (keyCode) {
                // Returning true consumes the key, so focus moves only to next.
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                    next.requestFocus()
                    true
                }
                KeyEvent.KEYCODE_DPAD_UP -> {
                    // Kullanıcı klavyeyi kapatıp yukarı çıkmak istiyor
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                    // The result is false with no prev, or if the request fails, leaving the key
                    // to default handling.
                    prev?.let { it.requestFocus() } ?: false
                }
                else -> false
            }
        }
    }

    /**
     * While loading, Enter is disabled so a second tap can't start another login, and any old
     * error is hidden; INVISIBLE keeps their space in the layout.
     */
    fun setLoading(go: Boolean) {
        if (isFinishing || isDestroyed) return
        (binding.layoutLoading as LinearLayout).visibility = if (go) View.VISIBLE else View.INVISIBLE
        (binding.btnEnter as AppCompatButton).isEnabled = !go; if (go) (binding.tvError as TextView).visibility = View.INVISIBLE
    }

    fun showError(m: String) {
        if (isFinishing || isDestroyed) return
        (binding.tvError as TextView).text = m; (binding.tvError as TextView).visibility = View.VISIBLE
    }

    /**
     * Both fields are trimmed, so input of only spaces counts as empty and the repository is never
     * called.
     */
    suspend fun attemptLogin() {
        ViewFinder.hideKeyboard(binding.etPassword as EditText)
        val u = (binding.etUsername as EditText).text?.toString()?.trim() ?: ""
        val p = (binding.etPassword as EditText).text?.toString()?.trim() ?: ""
        if (u.isBlank() || p.isBlank()) {
            showError(getString(R.string.ui_demo_mac_empty))
            return
        }

        setLoading(true)
        // setLoading(true) before this suspending call keeps Enter disabled until it returns.
        val ok = repository.login(u, p)
        Log.d("DemoLogin", "login demo granted=$ok")

        if (ok) {
            // NEW_TASK with CLEAR_TASK makes SplashActivity the root of a fresh task, dropping
            // this screen and everything under it.
            val i = Intent(this, SplashActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            startActivity(i)
            finish()
        } else {
            // On failure only the password is emptied, so the username stays for a retry.
            setLoading(false)
            showError(getString(R.string.ui_demo_mac_banner))
            (binding.etPassword as EditText).setText("")
            (binding.etPassword as EditText).requestFocus()
        }
    }

}
