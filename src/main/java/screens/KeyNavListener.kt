/*
 * Routes a text field's key events to one of three screen handlers, chosen by the kind passed at
 * construction. The four constructor slots are untyped, and each handler casts them to the views,
 * activity, binding or adapter its screen expects, so mismatched arguments throw
 * ClassCastException on the first key press. Handlers act only on ACTION_DOWN. Arrow keys hide the
 * soft keyboard and move focus, while other text-entry keys on a TV open it. Returning true
 * consumes the event, and false leaves it to the field.
 */
package screens

import categories.CategoryAdapter
import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelmedor.app.iptv.ui.login.DemoLoginActivity
import com.pelmedor.app.iptv.ui.settings.SettingsActivity
import com.pelmedor.app.databinding.ActivityVodBrowserBinding
import util.ViewFinder

/**
 * D-pad key handling for text fields. [kind] selects the screen:
 * 0 = demo login field, 1 = settings PIN field, anything else = category browser field.
 */
class KeyNavListener(
    val firstView: Any,
    val secondView: Any?,
    val owner: KeyEvent.Callback,
    val thirdView: KeyEvent.Callback,
    val kind: Int,
) : View.OnKeyListener {

    /**
     * For the settings form, the up and down neighbours fill the first two slots, the activity
     * becomes the owner and the PIN toggle the third slot, with kind fixed at 1.
     */
    constructor(activity: SettingsActivity, up: TextView, down: TextView, pinToggle: TextView) :
        this(up, down, activity, pinToggle, 1)

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean =
        when (kind) {
            0 -> onDemoLoginKey(v, keyCode, event)
            1 -> onSettingsKey(v, keyCode, event)
            else -> onCategoryBrowserKey(v, keyCode, event)
        }

    /**
     * Here the first slot is the view below, the second an optional view above, the owner the
     * activity and the third the field that receives the keyboard. Up with no view above falls
     * through to false, leaving the key to default handling.
     */
    private fun onDemoLoginKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        val down = firstView as View
        val activity = owner as DemoLoginActivity
        val field = thirdView as EditText
        if (event.action != KeyEvent.ACTION_DOWN) return false
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                ViewFinder.hideKeyboard(v!!)
                val up = secondView as View?
                if (up != null) {
                    up.requestFocus()
                    return true
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                ViewFinder.hideKeyboard(v!!)
                down.requestFocus()
                return true
            }
            else -> if (isTvDevice(activity) && ViewFinder.isTextInputKey(keyCode)) {
                ViewFinder.showKeyboard(field)
                return true
            }
        }
        return false
    }

    private fun onSettingsKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        val activity = owner as SettingsActivity
        val up = firstView as View
        val down = secondView as View
        val pinToggle = thirdView as TextView
        if (event.action != KeyEvent.ACTION_DOWN) return false
        val field = v as EditText
        // Every matched branch reaches the final return true, so Back and Escape are consumed and
        // leave the field for the PIN toggle instead of closing the screen.
        when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                ViewFinder.hideKeyboard(field)
                field.clearFocus()
                pinToggle.requestFocus()
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                ViewFinder.hideKeyboard(field)
                up.requestFocus()
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                ViewFinder.hideKeyboard(field)
                down.requestFocus()
            }
            // Clearing the field's focus first keeps it from holding focus when the PIN tab takes
            // it.
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                ViewFinder.hideKeyboard(field)
                field.clearFocus()
                activity.tabPin.requestFocus()
            }
            else -> {
                if (!(isTvDevice(activity) && ViewFinder.isTextInputKey(keyCode))) return false
                ViewFinder.showKeyboard(field)
            }
        }
        return true
    }

    /**
     * Slots hold the screen binding, the category adapter, the content list and a Context used
     * only for the TV check.
     */
    private fun onCategoryBrowserKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        val binding = firstView as ActivityVodBrowserBinding
        val categoryAdapter = secondView as CategoryAdapter
        val contentRecyclerView = owner as RecyclerView
        val context = thirdView as Context
        if (event.action != KeyEvent.ACTION_DOWN) return false
        val categoryRecyclerView = binding.rvCategories
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                ViewFinder.hideKeyboard(v!!)
                // The scroll is posted, so it runs after this event; the focus request below finds
                // position 0 only if it is already laid out.
                contentRecyclerView.post { contentRecyclerView.scrollToPosition(0) }
                // Focus the first content item when it is laid out, else the list itself
                val firstItem = contentRecyclerView.findViewHolderForAdapterPosition(0)?.itemView
                if (firstItem != null) firstItem.requestFocus() else contentRecyclerView.requestFocus()
            }
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                ViewFinder.hideKeyboard(v!!)
                v.clearFocus()
                // Posted so the category list takes focus after the field's focus is cleared and
                // this event finishes.
                categoryRecyclerView.post { focusSelectedCategory(binding, categoryAdapter) }
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                ViewFinder.hideKeyboard(v!!)
                binding.btnBack.requestFocus()
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                ViewFinder.hideKeyboard(v!!)
                categoryRecyclerView.post { focusSelectedCategory(binding, categoryAdapter) }
            }
            else -> {
                if (!(isTvDevice(context) && ViewFinder.isTextInputKey(keyCode))) return false
                ViewFinder.showKeyboard(v!!)
            }
        }
        return true
    }

    private fun focusSelectedCategory(binding: ActivityVodBrowserBinding, categoryAdapter: CategoryAdapter) {
        val categoryRecyclerView = binding.rvCategories
        // Brings the highlighted category on screen before the list takes focus.
        categoryRecyclerView.scrollToPosition(categoryAdapter.selectedPosition)
        categoryRecyclerView.requestFocus()
    }

    private fun isTvDevice(context: Context): Boolean {
        // A missing service yields null, so the leanback feature check alone decides; either
        // signal counts as a TV.
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        return uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION ||
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
    }
}
