package com.pelmedor.app.iptv

import android.os.Looper
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Runs the main looper (its clock included) while background work goes on. */
object MainLooper {
    /** Until [value] gives something, for at most 60 s of real time (a loaded machine runs the looper slower). */
    fun <T : Any> waitFor(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            Thread.sleep(20)
        }
        fail("nothing came within 60 s")
        throw AssertionError()
    }

    /** For [seconds] of the looper's clock, giving background work time to answer. */
    fun idle(seconds: Int) = repeat(seconds * 4) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        Thread.sleep(50)
    }
}
