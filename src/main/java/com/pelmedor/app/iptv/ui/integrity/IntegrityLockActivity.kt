/*
 * Shows the activity_dev_lock layout full screen with no way back. Pressing back ends every
 * activity in this task's affinity instead of returning to an earlier screen. Each time the window
 * gains focus, the status and navigation bars are hidden again.
 */
package com.pelmedor.app.iptv.ui.integrity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController

import com.pelmedor.app.iptv.R

import androidx.appcompat.app.AppCompatActivity

class IntegrityLockActivity : AppCompatActivity() {

    @SuppressLint("GestureBackNavigation")
    override fun onBackPressed() {
        // finishAffinity closes this activity and those below it with the same affinity, so back
        // leaves the app rather than revealing what was underneath.
        finishAffinity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dev_lock)
    }

    @Suppress("DEPRECATION")
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Kilit ekranında da sistem çubuklarını gizle
        if (hasFocus) {
            // API 30 and up use WindowInsetsController; a swipe shows the bars only briefly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.insetsController?.let {
                    it.hide(WindowInsets.Type.systemBars())
                    it.systemBarsBehavior =
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            } else {
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN
            }
        }
    }
}
