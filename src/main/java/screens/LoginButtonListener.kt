package screens

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.pelmedor.app.iptv.ui.login.IboLoginActivity
import kotlinx.coroutines.launch

/**
 * Buttons of the activation screen: PRIMARY checks the activation now, SECONDARY closes the app.
 */
class LoginButtonListener(val activity: IboLoginActivity, val type: ButtonType) : View.OnClickListener {

    enum class ButtonType { PRIMARY, SECONDARY }

    override fun onClick(v: View?) {
        when (type) {
            ButtonType.PRIMARY -> {
                // Disabled until retryLoginTask ends, so repeated presses start one check at a time.
                activity.binding.btnProximo.isEnabled = false
                activity.activeJob = activity.lifecycleScope.launch { retryLoginTask(activity) }
            }
            ButtonType.SECONDARY -> {
                activity.cancelAutoCheck(cancelJob = true)
                activity.finishAffinity()
            }
        }
    }
}
