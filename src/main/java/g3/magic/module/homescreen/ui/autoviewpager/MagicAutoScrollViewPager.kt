/*
 * Page changes are driven by a main-looper Handler that reposts a single runnable. The setters
 * only change fields, which take effect on the next tick.
 */
package g3.magic.module.homescreen.ui.autoviewpager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that moves one page in its direction every interval once startAutoScroll is called.
 * With cycle on it wraps around at the ends; otherwise it stops there.
 */
class MagicAutoScrollViewPager(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    enum class Direction { LEFT, RIGHT }

    enum class SlideBorderMode { NONE, CYCLE, TO_PARENT }

    private var mInterval = 1500L
    private var mDirection = Direction.RIGHT
    private var mIsCycle = true
    private var mIsBorderAnimation = true
    private var mSlideBorderMode = SlideBorderMode.NONE
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Each run moves one page and then schedules itself again, so ticks keep coming every
     * mInterval.
     */
    private val mScrollRunnable = object : Runnable {
        override fun run() {
            scrollOnce()
            mHandler.postDelayed(this, mInterval)
        }
    }

    fun setInterval(interval: Long) {
        mInterval = interval
    }

    fun setDirection(direction: Direction) {
        mDirection = direction
    }

    fun setCycle(isCycle: Boolean) {
        mIsCycle = isCycle
    }

    fun setBorderAnimation(isBorderAnimation: Boolean) {
        mIsBorderAnimation = isBorderAnimation
    }

    fun setSlideBorderMode(slideBorderMode: SlideBorderMode) {
        mSlideBorderMode = slideBorderMode
    }

    fun startAutoScroll() {
        // Removing the callback first stops repeated start calls from stacking extra runnables and
        // speeding up the ticks.
        mHandler.removeCallbacks(mScrollRunnable)
        mHandler.postDelayed(mScrollRunnable, mInterval)
    }

    private fun scrollOnce() {
        val count = adapter?.count ?: return
        // With no adapter, or fewer than two pages, the tick does nothing, but the runnable is
        // still reposted.
        if (count < 2) return
        val next = if (mDirection == Direction.LEFT) currentItem - 1 else currentItem + 1
        when {
            next in 0 until count -> setCurrentItem(next, true)
            // With count 5: moving RIGHT from 4 gives next 5, which becomes 0; moving LEFT from 0
            // gives -1, and (-1 + 5) % 5 is 4. mIsBorderAnimation decides whether this wrap is
            // smooth. With cycle off, neither branch runs and the page stays put.
            mIsCycle -> setCurrentItem((next + count) % count, mIsBorderAnimation)
        }
    }
}
