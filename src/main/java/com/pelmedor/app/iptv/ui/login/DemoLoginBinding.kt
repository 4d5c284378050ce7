package com.pelmedor.app.iptv.ui.login

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton

/**
 * The views of the demo login layout, filled in by DemoLoginActivity after it has looked each one
 * up by id.
 */
class DemoLoginBinding {
    lateinit var btnCancel: AppCompatButton
    lateinit var btnEnter: AppCompatButton
    lateinit var etPassword: EditText
    lateinit var etUsername: EditText
    lateinit var ivLogo: ImageView
    lateinit var layoutLoading: LinearLayout
    lateinit var tvError: TextView
}
