package com.pelmedor.app.iptv.ui.vod

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelmedor.app.iptv.MainLooper.waitFor
import org.robolectric.Shadows.shadowOf

/** Clicks row [position] of [list] once it is laid out, as a remote's OK would. */
fun clickRow(list: RecyclerView, position: Int) {
    list.scrollToPosition(position)
    waitFor { list.findViewHolderForAdapterPosition(position)?.itemView }.performClick()
}

/** The screen [from] opened last, after its click ran. */
fun opened(from: AppCompatActivity): Intent = waitFor { shadowOf(from).nextStartedActivity }

fun View.shown() = visibility == View.VISIBLE
