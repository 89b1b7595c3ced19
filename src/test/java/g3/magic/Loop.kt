package g3.magic

import android.os.Looper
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
