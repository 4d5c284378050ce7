/*
 * Builds the integrity lock screen, checks that it shows dev_lock_message, and checks that back
 * finishes the activity.
 */
package com.pelmedor.app.iptv.ui.integrity

import android.view.ViewGroup
import android.widget.TextView
import com.pelmedor.app.iptv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IntegrityLockTest {
    @Test
    fun theLockScreenShowsAndBackClosesTheApp() {
        val lock = Robolectric.buildActivity(IntegrityLockActivity::class.java).setup().get()
        // The message is found by position: the content root's first child is a ViewGroup whose
        // first child is the TextView.
        val root = lock.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        assertEquals(lock.getString(R.string.dev_lock_message), (root.getChildAt(0) as TextView).text.toString())
        lock.onBackPressed()
        assertTrue(lock.isFinishing)
    }
}
