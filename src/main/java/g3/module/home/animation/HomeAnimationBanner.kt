/*
 * Runs the home screen's looping banner animations. Each loop is a TimerTask that posts a Runnable
 * to the main thread, where the views and ValueAnimators are changed. Three setters cycle one
 * ImageView through list entries by their position field. Two setters step through five numbered
 * stages that reveal stacked ImageViews over a base image by growing width, growing height or a
 * cropped sliding strip. Three setters keep opening and closing an overlay's width while a second
 * view follows its edge. Each private helper strips the listeners from the animator it replaces,
 * so a rerun does not leave two animators resizing one view.
 */
package g3.module.home.animation

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.github.florent37.viewanimator.ViewAnimator

import g3.module.home.model.DataHair
import g3.module.home.utils.HomeUtils

import java.util.Timer
import java.util.TimerTask

/**
 * This drives the looping home banner animations. Each public setter cancels its own previous task
 * before scheduling a new one, so calling it again restarts that banner instead of running two
 * loops on it.
 * All banners tick on one Timer thread, which cancelAllTimer ends when the screen is left; a setter
 * called after that starts a new one.
 */
class HomeAnimationBanner {
    /**
     * Null until timer() first runs, and null again after cancelAllTimer. Holding it here lets
     * every setter add its task to the same background thread.
     */
    private var mTimer: Timer? = null
    /**
     * Animators for the four background-change reveals, one per helper. They are kept so the next
     * call can detach the previous animator's listeners.
     */
    private var mAnimatorBgChanger: ValueAnimator? = null
    private var mAnimatorBgChanger1: ValueAnimator? = null
    private var mAnimatorBgChanger2: ValueAnimator? = null
    private var mAnimatorBgChanger3: ValueAnimator? = null
    /**
     * Width animators for the four filter overlays, owned by setWidthFilter2 to setWidthFilter5 in
     * that order.
     */
    private var mAnimator: ValueAnimator? = null
    private var mAnimator1: ValueAnimator? = null
    private var mAnimator2: ValueAnimator? = null
    private var mAnimator3: ValueAnimator? = null
    /**
     * Open and close animators for the sticker, pip and blur overlays; each pair is rebuilt on
     * every loop cycle.
     */
    private var mAnimatorSticker: ValueAnimator? = null
    private var mAnimatorSticker2: ValueAnimator? = null
    private var mAnimatorPip: ValueAnimator? = null
    private var mAnimatorPip2: ValueAnimator? = null
    private var mAnimatorBgBlur: ValueAnimator? = null
    private var mAnimatorBgBlur2: ValueAnimator? = null
    /**
     * Current task of each looping setter, kept so that a repeat call can cancel it.
     */
    private var mTimerTaskBannerHair: TimerTask? = null
    private var mTimerTaskBannerFilter: TimerTask? = null
    private var mTimerTaskBannerFilter2: TimerTask? = null
    private var mTimerTaskBannerBg: TimerTask? = null
    private var mTimerTaskBannerSticker: TimerTask? = null
    private var mTimerTaskBannerPip: TimerTask? = null
    private var mTimerTaskBannerPip2: TimerTask? = null
    private var mTimerTaskBannerBgBlur: TimerTask? = null
    /**
     * Target sizes read from a view just before its animator is built. mWidthImage is written by
     * both setWidthFilter2 and setWidthBackgroundChanger1, and mWidthImage1 by both
     * setWidthFilter3 and setWidthBackgroundChanger4. The reveal listeners read mWidthImage1 and
     * mHeightImage1 again on every frame.
     */
    private var mWidthImage: Int = 0
    private var mWithSticker = -1
    private var mWithPip = -1
    private var mWithBgBlur = -1
    private var mWithSticker2: Int = 0
    private var mWithPip2: Int = 0
    private var mWithBgBlur2: Int = 0
    private var mWidthImage1: Int = 0
    private var mWidthImage2: Int = 0
    private var mWidthImage3: Int = 0
    private var mHeightImage: Int = 0
    private var mHeightImage1: Int = 0

    /**
     * Reuses the live Timer or makes a new one, so the first setter after construction or after
     * cancelAllTimer starts the background thread.
     */
    private fun timer(): Timer = mTimer ?: Timer().also { mTimer = it }

    /**
     * Timer.cancel drops every scheduled task at once, but Runnables already posted to the main
     * Handler and animators already started still run to their end. The task fields keep their
     * cancelled tasks, and a later setter cancels them again with no effect.
     */
    fun cancelAllTimer() {
        mTimer?.cancel()
        mTimer = null
    }

    /**
     * Once per second, shows the entry whose position equals a counter that walks from 0 to size-1
     * and wraps. With three entries at positions 0, 1 and 2, the ticks show 0, 1, 2, 0 and so on.
     * A tick whose counter matches no position leaves the image as it was, and if several entries
     * share a position the last one in the list is drawn.
     */
    fun setAnimationHair(mgImgLoadBanner: ImageView, mListLoadImageHair: ArrayList<DataHair>) {
        mTimerTaskBannerHair?.cancel()
        var index = 0
        // TimerTask.run executes on the Timer's thread, so each tick is handed to this main-looper
        // Handler, where the ImageView may be changed.
        val handler = Handler(Looper.getMainLooper())
        // index is a local captured by the Runnable, so each call starts a fresh counter at 0, and
        // only the main thread changes it.
        val runnable = Runnable {
            mListLoadImageHair.size.let {
                if (it > 0) {
                    for (i in 0 until it) {
                        if (index == mListLoadImageHair[i].position) {
                            // A small scale pulse from 1 to 1.003 and an alpha pulse from 0.98 to
                            // 1, both over one second, mark each swap.
                            ViewAnimator.animate(mgImgLoadBanner)
                                .scale(1f, 1.003f)
                                .alpha(0.98f, 1f)
                                .duration(1000)
                                .start()
                            mgImgLoadBanner.setImageBitmap(mListLoadImageHair[i].bitmap)
                        }
                    }
                }
            }
            // The counter wraps on list size, not on the largest position, so an entry whose
            // position is size or more is never shown.
            index++
            if (index == mListLoadImageHair.size) {
                index = 0
            }
        }
        mTimerTaskBannerHair = object : TimerTask() {
            override fun run() {
                handler.post(runnable)
            }
        }
        // The first tick comes after 1 ms and then every 1000 ms on the shared Timer,
        // and cancelling the task stops these ticks.
        timer().scheduleAtFixedRate(mTimerTaskBannerHair, 1, 1000)
    }

    /**
     * Builds a five-stage cycle at one stage per second. Stage 0 hides the four overlays and puts
     * entry 0 on the base view. Stages 1 to 3 show entries 1 to 3 on imageView1 to imageView3
     * while each grows in width, and stage 4 lays entry 0 again on imageView4, so the cycle ends
     * on the picture it restarts from. Entries are read by index, so the list needs at least four
     * entries or a stage throws on the main thread.
     */
    fun setAnimationFilterOne(
        context: Context,
        imageView: ImageView,
        imageView1: ImageView,
            imageView2: ImageView,
        imageView3: ImageView,
            imageView4: ImageView,
        mListLoadImageFilter: ArrayList<DataHair>,
        withFilter: Double,
        ) {
        var index = 0
        mTimerTaskBannerFilter?.cancel()
        val handler = Handler(Looper.getMainLooper())
        val runnable = Runnable {
                when (index) {
                    0 -> {
                        // Hiding all four overlays returns the stack to the bare base image before
                        // the reveals repeat.
                        imageView4.visibility = View.GONE
                        imageView1.visibility = View.GONE
                        imageView2.visibility = View.GONE
                        imageView3.visibility = View.GONE
                        imageView.setImageBitmap(mListLoadImageFilter[0].bitmap)
                    }
                    1 -> {
                        imageView1.visibility = View.VISIBLE
                        imageView1.setImageBitmap(mListLoadImageFilter[1].bitmap)
                        setWidthFilter2(imageView1, context)
                    }
                    2 -> {
                        imageView2.visibility = View.VISIBLE
                        imageView2.setImageBitmap(mListLoadImageFilter[2].bitmap)
                        setWidthFilter3(imageView2, context)
                    }
                    3 -> {
                        imageView3.visibility = View.VISIBLE
                        imageView3.setImageBitmap(mListLoadImageFilter[3].bitmap)
                        setWidthFilter4(imageView3, context)
                    }
                    4 -> {
                        imageView4.visibility = View.VISIBLE
                        imageView4.setImageBitmap(mListLoadImageFilter[0].bitmap)
                        setWidthFilter5(imageView4, context)
                    }
                }
            // The counter wraps at size + 1, so four entries give stages 0 to 4. With five or more
            // entries the extra counter values match no branch, and those ticks change nothing.
            index++
            if (index == mListLoadImageFilter.size + 1) {
                index = 0
            }
        }
        mTimerTaskBannerFilter = object : TimerTask() {
            override fun run() {
                handler.post(runnable)
            }
        }
        timer().scheduleAtFixedRate(mTimerTaskBannerFilter, 1, 1000)
    }

    /**
     * Detaches the previous animator's listeners instead of cancelling it, so an animator still
     * running from the last cycle keeps ticking but no longer resizes the view. The target is the
     * view's width at this moment. Each frame sets layoutParams.width from HomeUtils.getWidth on
     * the animator, growing the overlay from dpToPx(0) to that width over one second.
     */
    private fun setWidthFilter2(mgImgLoadFilter1: ImageView?, context: Context) {
        if (mAnimator != null) mAnimator!!.removeAllUpdateListeners()
        mgImgLoadFilter1?.let {
            mWidthImage = it.width
        }
        // A view that has not been laid out yet reports width 0, and the animation then has no
        // width to grow to.
        mAnimator = ValueAnimator.ofFloat(
            HomeUtils().dpToPx(0f, context), mWidthImage.toFloat()
        )
        mAnimator!!.duration = 1000
        // requestLayout is needed after each change, because editing layoutParams alone does not
        // remeasure the view.
        mAnimator!!.addUpdateListener {
            mgImgLoadFilter1!!.layoutParams.width = HomeUtils().getWidth(mAnimator!!)
            mgImgLoadFilter1.requestLayout()
        }
        mAnimator!!.start()
    }

    /**
     * Same growth as setWidthFilter2, for the second overlay, with its own animator and the
     * mWidthImage1 cache.
     */
    private fun setWidthFilter3(mgImgLoadFilter2: ImageView?, context: Context) {
        if (mAnimator1 != null) mAnimator1!!.removeAllUpdateListeners()
        mgImgLoadFilter2?.let {
            mWidthImage1 = it.width
        }
        mAnimator1 = ValueAnimator.ofFloat(
            HomeUtils().dpToPx(0f, context), mWidthImage1.toFloat()
        )
        mAnimator1!!.duration = 1000
        mAnimator1!!.addUpdateListener {
            mgImgLoadFilter2!!.layoutParams.width = HomeUtils().getWidth(mAnimator1!!)
            mgImgLoadFilter2.requestLayout()
        }
        mAnimator1!!.start()
    }

    /**
     * Same growth for the third overlay, using mAnimator2 and mWidthImage2.
     */
    private fun setWidthFilter4(mgImgLoadFilter3: ImageView?, context: Context) {
        if (mAnimator2 != null) mAnimator2!!.removeAllUpdateListeners()
        mgImgLoadFilter3?.let {
            mWidthImage2 = it.width
        }
        mAnimator2 = ValueAnimator.ofFloat(
            HomeUtils().dpToPx(0f, context), mWidthImage2.toFloat()
        )
        mAnimator2!!.duration = 1000
        mAnimator2!!.addUpdateListener {
            mgImgLoadFilter3!!.layoutParams.width = HomeUtils().getWidth(mAnimator2!!)
            mgImgLoadFilter3.requestLayout()
        }
        mAnimator2!!.start()
    }

    /**
     * Same growth for the fourth overlay, using mAnimator3 and mWidthImage3.
     */
    private fun setWidthFilter5(mgImgLoadFilter4: ImageView?, context: Context) {
        if (mAnimator3 != null) mAnimator3!!.removeAllUpdateListeners()
        mgImgLoadFilter4?.let {
            mWidthImage3 = it.width
        }
        mAnimator3 = ValueAnimator.ofFloat(
            HomeUtils().dpToPx(0f, context), mWidthImage3.toFloat()
        )
        mAnimator3!!.duration = 1000
        mAnimator3!!.addUpdateListener {
            mgImgLoadFilter4!!.layoutParams.width = HomeUtils().getWidth(mAnimator3!!)
            mgImgLoadFilter4.requestLayout()
        }
        mAnimator3!!.start()
    }

    /**
     * Same position-matched slideshow as setAnimationHair, kept on its own task so both can run at
     * once.
     */
    fun startAnimationFilterTwo(mgImgLoadBanner: ImageView, mListLoadImageFilter2: ArrayList<DataHair>) {
        mTimerTaskBannerFilter2?.cancel()
        var index = 0
        val handler = Handler(Looper.getMainLooper())
        val runnable = Runnable {
            mListLoadImageFilter2.size.let {
                if (it > 0) {
                    for (i in 0 until it) {
                        if (index == mListLoadImageFilter2[i].position) {
                            ViewAnimator.animate(mgImgLoadBanner)
                                .scale(1f, 1.003f)
                                .alpha(0.98f, 1f)
                                .duration(1000)
                                .start()
                            mgImgLoadBanner.setImageBitmap(mListLoadImageFilter2[i].bitmap)
                        }
                    }
                }
            }
            index++
            if (index == mListLoadImageFilter2.size) {
                index = 0
            }
        }
        mTimerTaskBannerFilter2 = object : TimerTask() {
            override fun run() {
                handler.post(runnable)
            }
        }
        timer().scheduleAtFixedRate(mTimerTaskBannerFilter2, 1, 1000)
    }

    /**
     * Five-stage background cycle at one stage per second. Stage 0 fades imageView4 out and hides
     * the rest, stage 1 grows imageView1's width, stage 2 grows imageView2's height, stage 3
     * slides entry 3 in from the right as a cropped strip, and stage 4 slides entry 4 up from the
     * bottom. Entries up to index 4 are read, so the list needs at least five entries, and entries
     * 3 and 4 need non-null bitmaps or the !! throws.
     */
    fun setAnimationBg(
        context: Context,
        imageView: ImageView,
        imageView1: ImageView,
        imageView2: ImageView,
        imageView3: ImageView,
        imageView4: ImageView,
        mListLoadImageBackgroundChange: ArrayList<DataHair>,
        withFilter: Double,
    ) {
        var index = 0
        mTimerTaskBannerBg?.cancel()
        val handler = Handler(Looper.getMainLooper())
        val runnable = Runnable {
            when (index) {
                0 -> {
                    // Fading over 100 ms but hiding only after 1000 ms keeps imageView4 in the
                    // layout at alpha 0 until about stage 1's tick. Its alpha stays 0 until a
                    // frame of setWidthBackgroundChanger5 sets it back to 1.
                    ViewAnimator.animate(imageView4)
                        .alpha(1f, 0f)
                        .duration(100)
                        .start()

                    Handler(Looper.getMainLooper()).postDelayed({
                        imageView4.visibility = View.GONE
                    }, 1000)
                    imageView1.visibility = View.GONE
                    imageView2.visibility = View.GONE
                    imageView3.visibility = View.GONE
                    imageView.setImageBitmap(mListLoadImageBackgroundChange[0].bitmap)
                }
                1 -> {
                    imageView1.visibility = View.VISIBLE
                    imageView1.setImageBitmap(mListLoadImageBackgroundChange[1].bitmap)
                    setWidthBackgroundChanger1(
                        context, imageView1
                    )
                }
                2 -> {
                    imageView2.visibility = View.VISIBLE
                    imageView2.setImageBitmap(mListLoadImageBackgroundChange[2].bitmap)
                    setWidthBackgroundChanger3(
                        context, imageView2
                    )
                }
                3 -> {
                    // The full bitmap is set here first; each frame of setWidthBackgroundChanger4
                    // then replaces it with a crop.
                    imageView3.setImageBitmap(mListLoadImageBackgroundChange[3].bitmap)
                    setWidthBackgroundChanger4(
                        context, imageView3, mListLoadImageBackgroundChange[3].bitmap!!
                    )
                    imageView3.visibility = View.VISIBLE
                }
                4 -> {
                    imageView4.visibility = View.VISIBLE
                    imageView4.setImageBitmap(mListLoadImageBackgroundChange[4].bitmap)
                    setWidthBackgroundChanger5(
                        context,
                        imageView4,
                        mListLoadImageBackgroundChange[4].bitmap!!
                    )
                }
            }
            // With five entries the counter wraps at 6 and takes values 0 to 5. Value 5 matches no
            // branch, so each cycle lasts six seconds with one idle tick.
            index++
            if (index == mListLoadImageBackgroundChange.size + 1) {
                index = 0
            }
        }
        mTimerTaskBannerBg = object : TimerTask() {
            override fun run() {
                handler.post(runnable)
            }
        }
        timer().scheduleAtFixedRate(mTimerTaskBannerBg, 1, 1000)
    }

    /**
     * Grows imageView1's width from dpToPx(0) to the width it has now over one second, caching
     * that width in the shared mWidthImage.
     */
    private fun setWidthBackgroundChanger1(context: Context, imageView: ImageView) {
        if (mAnimatorBgChanger != null) mAnimatorBgChanger!!.removeAllUpdateListeners()
        imageView.let {
            mWidthImage = it.width
        }
        mAnimatorBgChanger = ValueAnimator.ofFloat(
            HomeUtils().dpToPx(0f, context), mWidthImage.toFloat()
        )
        mAnimatorBgChanger!!.duration = 1000
        mAnimatorBgChanger!!.addUpdateListener {
            imageView.layoutParams.width = HomeUtils().getWidth(mAnimatorBgChanger!!)
            imageView.requestLayout()
        }
        mAnimatorBgChanger!!.start()
    }

    /**
     * This helper animates height: it reads imageView2's height and grows layoutParams.height from
     * dpToPx(0) to that height over one second.
     */
    private fun setWidthBackgroundChanger3(context: Context, imageView: ImageView) {
        if (mAnimatorBgChanger1 != null) mAnimatorBgChanger1!!.removeAllUpdateListeners()
        imageView.let {
            mHeightImage = it.height
        }
        mAnimatorBgChanger1 = ValueAnimator.ofFloat(
            HomeUtils().dpToPx(0f, context), mHeightImage.toFloat()
        )
        mAnimatorBgChanger1!!.duration = 1000
        mAnimatorBgChanger1!!.addUpdateListener {
            imageView.layoutParams.height = HomeUtils().getHeight(mAnimatorBgChanger1!!)
            imageView.requestLayout()
        }
        mAnimatorBgChanger1!!.start()
    }

    /**
     * Reveals the bitmap from the right edge. Each frame crops the bitmap's rightmost widthTemp
     * columns, narrows the view to that width and shifts it right by the remaining width. The
     * strip's right edge stays fixed while its left edge moves left.
     */
    private fun setWidthBackgroundChanger4(
        context: Context,
        imageView: ImageView,
        bitmap: Bitmap
    ) {
        if (mAnimatorBgChanger2 != null) mAnimatorBgChanger2!!.removeAllUpdateListeners()
        imageView.let {
            mWidthImage1 = it.width
        }
        mAnimatorBgChanger2 = ValueAnimator.ofFloat(
            HomeUtils().dpToPx(0f, context), mWidthImage1.toFloat()
        )
        mAnimatorBgChanger2!!.duration = 1000
        mAnimatorBgChanger2!!.addUpdateListener {

            // Worked case with mWidthImage1 = 300: widthTemp 100 crops x 200 to 300 and sets width
            // 100 and translationX 200. widthTemp 0 hides the view by alpha. From 295 on, the else
            // branch snaps back to full width, the whole bitmap and no shift.
            val widthTemp: Int = HomeUtils().getWidth(mAnimatorBgChanger2!!)
            // Bitmap.createBitmap throws IllegalArgumentException when the crop runs past the
            // bitmap, such as when the bitmap is smaller than the view. That frame is then skipped
            // and only logged.
            try {
                // Reveal the bitmap from the right edge as a growing strip
                if (widthTemp in 1 until mWidthImage1 - 5) {
                    imageView.alpha = 1f
                    imageView.setImageBitmap(
                        Bitmap.createBitmap(
                            bitmap,
                            mWidthImage1 - widthTemp,
                            0,
                            widthTemp,
                            imageView.height
                        )
                    )
                    imageView.translationX = (mWidthImage1 - widthTemp).toFloat()
                    imageView.layoutParams.width = widthTemp
                    imageView.requestLayout()
                } else if (widthTemp == 0) {
                    imageView.alpha = 0f
                } else {
                    imageView.layoutParams.width = mWidthImage1
                    imageView.setImageBitmap(bitmap)
                    imageView.translationX = 0f
                    imageView.requestLayout()
                }
            } catch (e: Exception) {
                Log.d("TAG", e.toString());
            }
        }
        mAnimatorBgChanger2!!.start()
    }

    /**
     * The same reveal turned vertical: the bottom widthTemp rows are cropped, the view is
     * shortened to them and pushed down by mHeightImage1 - widthTemp, so the strip grows upward
     * from the bottom edge.
     */
    private fun setWidthBackgroundChanger5(
        context: Context,
        imageView: ImageView,
        bitmap: Bitmap
    ) {
        if (mAnimatorBgChanger3 != null) mAnimatorBgChanger3!!.removeAllUpdateListeners()
        imageView.let {
            mHeightImage1 = it.height
        }
        mAnimatorBgChanger3 = ValueAnimator.ofFloat(
            HomeUtils().dpToPx(0f, context), mHeightImage1.toFloat()
        )
        mAnimatorBgChanger3!!.duration = 1000
        mAnimatorBgChanger3!!.addUpdateListener {

            // widthTemp holds a height here, from HomeUtils.getHeight. With mHeightImage1 = 200
            // and widthTemp 50, the crop covers rows 150 to 200 and translationY is 150.
            val widthTemp: Int = HomeUtils().getHeight(mAnimatorBgChanger3!!)

            try {
                // Reveal the bitmap from the bottom edge as a growing strip
                if (widthTemp in 1 until mHeightImage1 - 5) {
                    // Restores the alpha that stage 0 of setAnimationBg faded to 0 on this same
                    // view; the branch below keeps the view hidden while widthTemp is 0.
                    imageView.alpha = 1f
                    imageView.setImageBitmap(
                        Bitmap.createBitmap(
                            bitmap,
                            0,
                            mHeightImage1 - widthTemp,
                            imageView.width,
                            widthTemp
                        )
                    )
                    imageView.translationY = (mHeightImage1 - widthTemp).toFloat()
                    imageView.layoutParams.height = widthTemp
                    imageView.requestLayout()
                } else if (widthTemp == 0) {
                    imageView.alpha = 0f
                } else {
                    // Heights of mHeightImage1 - 5 and above skip the crop and show the whole
                    // bitmap at its final place.
                    imageView.layoutParams.height = mHeightImage1
                    imageView.setImageBitmap(bitmap)
                    imageView.translationY = 0f
                    imageView.requestLayout()
                }
            } catch (e: Exception) {
                Log.d("TAG", e.toString());
            }
        }
        mAnimatorBgChanger3!!.start()
    }

    /**
     * Every 4.5 s, sets the base and overlay bitmaps from entries 0 and 1, opens the overlay over
     * two seconds, holds it for 0.5 s, then closes it over two seconds. The close ends just as the
     * next tick reopens the overlay. The list needs at least two entries.
     */
    fun setAnimationBannerSticker(
        context: Context,
        imageView: ImageView,
        imageView1: ImageView,
        viewRun: View,
        mListLoadImageSticker: ArrayList<DataHair>,
        withFilter: Double,
    ) {
        mTimerTaskBannerSticker?.cancel()
        val handler = Handler(Looper.getMainLooper())
        val runnable = Runnable {
            imageView.setImageBitmap(mListLoadImageSticker[0].bitmap)
            imageView1.setImageBitmap(mListLoadImageSticker[1].bitmap)
            setAnimationBannerSticker1(imageView1, context, viewRun, withFilter)
            // This delayed close is posted on each tick, and cancelling the task does not remove
            // it, so a close can still run up to 2.5 s after the loop stops.
            Handler(Looper.getMainLooper()).postDelayed({
                setAnimationBannerSticker2(imageView1, context, viewRun, withFilter)
            }, 2500)
        }
        mTimerTaskBannerSticker = object : TimerTask() {
            override fun run() {
                handler.post(runnable)
            }
        }
        timer().scheduleAtFixedRate(mTimerTaskBannerSticker, 1, 4500)
    }

    /**
     * The opening width runs from dpToPx(50) to dpToPx(withFilter - withFilter / 1.93); with
     * withFilter = 193 the target is 193 - 100 = 93 dp. viewRun's translationX follows the width
     * plus 1 dp.
     */
    private fun setAnimationBannerSticker1(imageView1: ImageView, context: Context, viewRun: View, withFilter: Double) {
        if (mAnimatorSticker != null) mAnimatorSticker!!.removeAllUpdateListeners()
        mAnimatorSticker = ValueAnimator.ofFloat(
            HomeUtils().dpToPx(50f, context),
            HomeUtils().dpToPx((withFilter - (withFilter / 1.93)).toFloat(), context)
        )
        mAnimatorSticker!!.duration = 2000
        mAnimatorSticker!!.addUpdateListener {
            try {
                val widthTemp: Int = HomeUtils().getWidth(mAnimatorSticker!!)
                imageView1.layoutParams.width = widthTemp
                imageView1.requestLayout()
                viewRun.translationX = widthTemp + HomeUtils().dpToPx(1f, context)
            } catch (e: Exception) {
            }
        }
        mAnimatorSticker!!.start()
    }

    /**
     * Runs the opening in reverse, from 93 dp back to 50 dp in the example above, with viewRun 1
     * dp short of the width instead of 1 dp past it.
     */
    private fun setAnimationBannerSticker2(imageView1: ImageView, context: Context, viewRun: View, withFilter: Double) {
        if (mAnimatorSticker2 != null) mAnimatorSticker2!!.removeAllUpdateListeners()
        mAnimatorSticker2 = ValueAnimator.ofFloat(
            HomeUtils().dpToPx((withFilter - (withFilter / 1.93)).toFloat(), context),
            HomeUtils().dpToPx(50f, context)
        )
        mAnimatorSticker2!!.duration = 2000
        mAnimatorSticker2!!.addUpdateListener {
            try {
                val widthTemp: Int = HomeUtils().getWidth(mAnimatorSticker2!!)
                imageView1.layoutParams.width = widthTemp
                imageView1.requestLayout()
                viewRun.translationX = widthTemp - HomeUtils().dpToPx(1f, context)
            } catch (e: Exception) {
                Log.d("TAG", e.toString());
            }
        }
        mAnimatorSticker2!!.start()
    }

    /**
     * Every 4 s, the overlay width opens from dpToPx(10) to dpToPx(withFilter) over two seconds.
     * The close starts after only one second, so it begins while the opening animator is still
     * running. It finishes at 3 s, leaving one second at the closed width before the next tick.
     */
    fun setAnimationPip(
        context: Context,
        imageView: ImageView,
        imageView1: ImageView,
        viewRun: View,
        mListLoadImagePip: ArrayList<DataHair>,
        withFilter: Double,
    ) {
        mTimerTaskBannerPip?.cancel()
        val handler = Handler(Looper.getMainLooper())
        val runnable = Runnable {
            imageView.setImageBitmap(mListLoadImagePip[0].bitmap)
            imageView1.setImageBitmap(mListLoadImagePip[1].bitmap)
            setAnimationBannerPip(imageView1, context, viewRun, withFilter)
            Handler(Looper.getMainLooper()).postDelayed({
                setAnimationBannerPip2(imageView1, context, viewRun, withFilter)
            }, 1000)
        }
        mTimerTaskBannerPip = object : TimerTask() {
            override fun run() {
                handler.post(runnable)
            }
        }
        timer().scheduleAtFixedRate(mTimerTaskBannerPip, 1, 4000)
    }

    /**
     * withFilter is used directly as the dp width here, not reduced as in the sticker and blur
     * variants; withFilter = 120 opens to dpToPx(120).
     */
    private fun setAnimationBannerPip(imageView1: ImageView, context: Context, viewRun: View, withFilter: Double) {
        if (mAnimatorPip != null) mAnimatorPip!!.removeAllUpdateListeners()
        mAnimatorPip = ValueAnimator.ofFloat(
            HomeUtils().dpToPx(10f, context), HomeUtils().dpToPx(
                withFilter.toFloat(), context
            )
        )
        mAnimatorPip!!.duration = 2000
        mAnimatorPip!!.addUpdateListener {
            try {
                val widthTemp: Int = HomeUtils().getWidth(mAnimatorPip!!)
                imageView1.layoutParams.width = widthTemp
                imageView1.requestLayout()
                viewRun.translationX = widthTemp + HomeUtils().dpToPx(1f, context)
            } catch (e: Exception) {
                Log.d("TAG", e.toString());
            }
        }
        mAnimatorPip!!.start()
    }

    /**
     * Reverse of setAnimationBannerPip, from dpToPx(withFilter) down to dpToPx(10) over two
     * seconds, with viewRun 1 dp short of the width.
     */
    private fun setAnimationBannerPip2(imageView1: ImageView, context: Context, viewRun: View, withFilter: Double) {
        if (mAnimatorPip2 != null) mAnimatorPip2!!.removeAllUpdateListeners()
        mAnimatorPip2 = ValueAnimator.ofFloat(
            HomeUtils().dpToPx(withFilter.toFloat(), context), HomeUtils().dpToPx(
                10f, context
            )
        )
        mAnimatorPip2!!.duration = 2000
        mAnimatorPip2!!.addUpdateListener {
            try {
                val widthTemp: Int = HomeUtils().getWidth(mAnimatorPip2!!)
                imageView1.layoutParams.width = widthTemp
                imageView1.requestLayout()
                viewRun.translationX = widthTemp - HomeUtils().dpToPx(1f, context)
            } catch (e: Exception) {
                Log.d("TAG", e.toString());
            }
        }
        mAnimatorPip2!!.start()
    }

    /**
     * Third copy of the position-matched one-second slideshow, with its own task and counter.
     */
    fun setAnimationPip2(mgImgLoadBanner: ImageView, mListLoadImagePip2: ArrayList<DataHair>) {
        mTimerTaskBannerPip2?.cancel()
        var index = 0
        val handler = Handler(Looper.getMainLooper())
        val runnable = Runnable {
            mListLoadImagePip2.size.let {
                if (it > 0) {
                    for (i in 0 until it) {
                        if (index == mListLoadImagePip2[i].position) {
                            ViewAnimator.animate(mgImgLoadBanner)
                                .scale(1f, 1.003f)
                                .alpha(0.98f, 1f)
                                .duration(1000)
                                .start()
                            mgImgLoadBanner.setImageBitmap(mListLoadImagePip2[i].bitmap)
                        }
                    }
                }
            }
            index++
            if (index == mListLoadImagePip2.size) {
                index = 0
            }
        }
        mTimerTaskBannerPip2 = object : TimerTask() {
            override fun run() {
                handler.post(runnable)
            }
        }
        timer().scheduleAtFixedRate(mTimerTaskBannerPip2, 1, 1000)
    }

    /**
     * Every 5 s, opens the overlay over two seconds, closes it from 2 s to 4 s, then leaves one
     * idle second at the closed width before the next tick. The list needs at least two entries.
     */
    fun setAnimationBlur(
        context: Context,
        imageView: ImageView,
        imageView1: ImageView,
        viewRun: View,
        mListLoadImageBgBlur: ArrayList<DataHair>,
        withFilter: Double,
    ) {
        mTimerTaskBannerBgBlur?.cancel()
        val handler = Handler(Looper.getMainLooper())
        val runnable = Runnable {
            imageView.setImageBitmap(mListLoadImageBgBlur[0].bitmap)
            imageView1.setImageBitmap(mListLoadImageBgBlur[1].bitmap)
            setAnimationBannerBgBlur(imageView1, context, viewRun, withFilter)
            Handler(Looper.getMainLooper()).postDelayed({
                setAnimationBannerBgBlur2(imageView1, context, viewRun, withFilter)
            }, 2000)
        }
        mTimerTaskBannerBgBlur = object : TimerTask() {
            override fun run() {
                handler.post(runnable)
            }
        }
        timer().scheduleAtFixedRate(mTimerTaskBannerBgBlur, 1, 5000)
    }

    /**
     * The target is withFilter - withFilter / 1.9: for withFilter = 190 it is 190 - 100 = 90 dp,
     * reached from a start of 50 dp.
     */
    private fun setAnimationBannerBgBlur(imageView1: ImageView, context: Context, viewRun: View, withFilter: Double) {
        if (mAnimatorBgBlur != null) mAnimatorBgBlur!!.removeAllUpdateListeners()
        mAnimatorBgBlur = ValueAnimator.ofFloat(
            HomeUtils().dpToPx(50f, context),
            HomeUtils().dpToPx((withFilter - (withFilter / 1.9)).toFloat(), context)
        )
        mAnimatorBgBlur!!.duration = 2000
        mAnimatorBgBlur!!.addUpdateListener {
            try {
                val widthTemp: Int = HomeUtils().getWidth(mAnimatorBgBlur!!)
                imageView1.layoutParams.width = widthTemp
                imageView1.requestLayout()
                viewRun.translationX = widthTemp + HomeUtils().dpToPx(1f, context)
            } catch (e: Exception) {
                Log.d("TAG", e.toString());
            }
        }
        mAnimatorBgBlur!!.start()
    }

    /**
     * Mirror of setAnimationBannerBgBlur, going back from 90 dp to 50 dp in that example, with
     * viewRun 1 dp short of the width.
     */
    private fun setAnimationBannerBgBlur2(imageView1: ImageView, context: Context, viewRun: View, withFilter: Double) {
        if (mAnimatorBgBlur2 != null) mAnimatorBgBlur2!!.removeAllUpdateListeners()
        mAnimatorBgBlur2 = ValueAnimator.ofFloat(
            HomeUtils().dpToPx((withFilter - (withFilter / 1.9)).toFloat(), context),
            HomeUtils().dpToPx(50f, context)
        )
        mAnimatorBgBlur2!!.duration = 2000
        mAnimatorBgBlur2!!.addUpdateListener {
            try {
                val widthTemp: Int = HomeUtils().getWidth(mAnimatorBgBlur2!!)
                imageView1.layoutParams.width = widthTemp
                imageView1.requestLayout()
                viewRun.translationX = widthTemp - HomeUtils().dpToPx(1f, context)
            } catch (e: Exception) {
                Log.d("TAG", e.toString());
            }
        }
        mAnimatorBgBlur2!!.start()
    }
}
