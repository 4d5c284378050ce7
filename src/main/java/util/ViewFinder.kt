package util

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Keyboard helpers of the TV screens: which remote keys select or type, showing and hiding the
 * on-screen keyboard, and the flag FullscreenActivity reads before hiding the system bars.
 */
object ViewFinder {
    /** True while a screen has the on-screen keyboard up. */
    @JvmField
    var keyboardShown = false

    @JvmStatic
    fun isSelectKey(keyCode: Int): Boolean =
        keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER ||
            keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER

    /** Letters, digits and space: keys that type into a search field. */
    @JvmStatic
    fun isTextInputKey(keyCode: Int): Boolean =
        keyCode in KeyEvent.KEYCODE_A..KeyEvent.KEYCODE_Z ||
            keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 || keyCode == KeyEvent.KEYCODE_SPACE

    @JvmStatic
    fun showKeyboard(view: View) {
        view.requestFocus()
        keyboardShown = true
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        keyboardShown = false
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Whether a name holds any of the keywords, ignoring case. */
    @JvmStatic
    fun matchesKeywords(name: String?, keywords: List<String>): Boolean {
        if (name.isNullOrBlank()) return false
        val lower = name.lowercase()
        return keywords.any { it.isNotBlank() && lower.contains(it.lowercase()) }
    }
}
