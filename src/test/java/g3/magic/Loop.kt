package g3.magic

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Lets [ms] of time pass for both clocks: real threads (the local server's answers, Glide, Timer
 * tasks) run while the main looper's paused clock moves on, in 50 ms steps.
 */
fun runLooper(ms: Long) {
    repeat((ms / 50).toInt()) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}

/** A press and release inside the view, as the click-animation listener expects. */
fun tap(v: View) {
    for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, v.width / 2f, v.height / 2f, 0))
    }
}

/**
 * Real time and the main looper's clock kept together from its creation, so Timer ticks (real
 * time) and posted or animated work (looper time) line up as on a device.
 */
class Clock {
    private var last = System.nanoTime()

    private fun step() {
        Thread.sleep(20)
        val now = System.nanoTime()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last))
        last = now
    }

    /** Runs the main looper for [ms] real ms. */
    fun run(ms: Long) {
        val end = last + ms * 1_000_000
        while (last < end) step()
    }

    /** Runs the main looper until [done] holds (at most 10 s more). */
    fun waitFor(done: () -> Boolean) {
        val end = System.nanoTime() + 10_000_000_000
        while (!done()) {
            assertTrue(System.nanoTime() < end)
            step()
        }
    }
}
