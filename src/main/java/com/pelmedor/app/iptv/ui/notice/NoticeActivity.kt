/*
 * Opens one notice: it reads the notice_id and manual extras from the launching intent, then runs
 * NoticeDialogCoroutine in lifecycleScope with those values, a new M3URepo and this activity.
 */
package com.pelmedor.app.iptv.ui.notice

import app.auth.M3URepo

import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import com.pelmedor.app.iptv.R

import androidx.appcompat.app.AppCompatActivity

import kotlinx.coroutines.launch

import app.notice.NoticeDialogCoroutine

class NoticeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.Theme_PelmeDorIPTV_Notice)

        val repo = M3URepo(this)
        val noticeId = intent.getStringExtra("notice_id")
        // manual is false when the extra is absent; NoticeListActivity passes true.
        val isManual = intent.getBooleanExtra("manual", false)

        lifecycleScope.launch(
            block = NoticeDialogCoroutine(
                isManual,
                this,
                repo,
                noticeId
            )
        )
    }
}
