package g3.magic.module.homescreen.adapter

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView

import g3.magic.module.homescreen.R
import g3.magic.module.homescreen.apputils.MagicHomeAppUtils
import g3.magic.module.homescreen.entities.MagicHomeDataModel
import g3.module.libclickanim.clickutils.LibClickAnimUtils
import java.util.Timer
import java.util.TimerTask

import kotlinx.android.extensions.LayoutContainer

/**
 * Adapter for the home-screen banners. Each row is a BannerHolder that picks one banner layout by
 * the item's function string and animates it with java.util.Timer tasks.
 */
class MagicHomeRvAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mWidthItemBanner: Int
    private val mHeightItemBanner: Int

    /**
     * Keeps one Timer and TimerTask field per animated banner kind. Each java.util.Timer runs its
     * tasks on its own background thread until cancelled.
     */
    inner class BannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        LayoutContainer {
        override val containerView: View?
            get() = itemView
        /**
         * Shared initial delay: every timer here waits 1000 ms before its first tick.
         */
        private val mTimeAnimationDelay1000 = 1000L
        /**
         * Integer division of a Long: (1000 + 50) / 25 = 1050 / 25 = 42 ms per tick. One 25-tick
         * fade takes about 1050 ms, and the full 75-frame cycle takes about 3150 ms.
         */
        private val mFilter1TimeDelay = (mTimeAnimationDelay1000 + 50) / 25

        private var mFrameTimer: Timer? = null
        private var mFrameTimeTask: TimerTask? = null
        private val mFrameTimeDelay = 1500L
        private val mBgBlurTimeDelay = 1300L
        private var mBgBlurTimer: Timer? = null
        private var mBgBlurTimeTask: TimerTask? = null
        private var mGlitchTimer: Timer? = null
        private var mGlitchTimeTask: TimerTask? = null
        private var mHairTimer: Timer? = null
        private var mHairTimeTask: TimerTask? = null
        private var mFilter1Timer: Timer? = null
        private var mFilter1TimeTask: TimerTask? = null
        private var mFilter2Timer: Timer? = null
        private var mFilter2TimeTask: TimerTask? = null
        private var mPip2Timer: Timer? = null
        private var mPip2TimeTask: TimerTask? = null
        private var mSpiralTimer: Timer? = null
        private var mSpiralTimeTask: TimerTask? = null
        private val mSpiralTimeDelay = 1500L
        private var mPortraitTimer: Timer? = null
        private var mPortraitTimeTask: TimerTask? = null
        private val mPortraitTimeDelay = 900L
        private var mEffectTimer: Timer? = null
        private var mEffectTimeTask: TimerTask? = null
        private val mEffectTimeDelay = 1300L
        private var mTextTimer: Timer? = null
        private var mTextTimeTask: TimerTask? = null
        /**
         * 15 ms per tick, about 66 ticks per second. This is the fastest timer in the holder.
         */
        private val mTextTimeDelay = 15L
        private var mMagicTimer: Timer? = null
        private var mMagicTimeTask: TimerTask? = null
        private val mMagicTimeDelay = 50L
        private val mGlitchTimeDelay = 50L

        /**
         * Slide indices for the hair, second filter and second pip banners. They belong to the
         * holder, not to an item, so they carry over when the holder is rebound.
         */
        private var mPositionHair = 0
        private var mPositionFilter2 = 0
        private var mPositionPip2 = 0

        // Shows the layout of the banner that matches the item's function and starts its animation timer
        fun containerBanner(homeDataModel: MagicHomeDataModel) {
            // position is the holder's adapter position at bind time. The first item sits flush at
            // the top, and every later item gets a 20 dp gap above it.
            if (position == 0) {
                setMarginTop(MagicHomeAppUtils.dpToPx(0f, itemView.context).toInt())
            } else {
                setMarginTop(MagicHomeAppUtils.dpToPx(20f, itemView.context).toInt())
            }
            // Every banner root is forced to the adapter's fixed width and height, whichever
            // layout is shown inside it.
            MagicHomeAppUtils.resizeViewByPixel(containerView?.findViewById<View>(R.id.homeItemBannerLayoutRoot)!!, mWidthItemBanner, mHeightItemBanner)

            // When getStopAllTimer() is true, this bind only cancels timers. No layout is hidden
            // or shown, images stay as they were, and only the click listener below is set.
            if (getStopAllTimer()) {
                cancelAllTimer()
            }else {
                // Runs before any branch makes its own layout visible, so the branch's
                // setVisibility call is the last one applied to that layout.
                hideAllLayoutBanner()
                // Each branch compares the function string exactly as spelled and case-sensitively
                // (ignoreCase = false), and the first match wins. A value that matches no branch
                // makes no layout visible here and starts no timer.
                when {
                    homeDataModel.property.funtion.equals("HAIR", false) -> {
                        // Runs before mHairTimer is reassigned below. Once the field is
                        // overwritten, the earlier Timer can no longer be reached through it.
                        cancelTimerHair()
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerHairLayoutRoot)!!.setVisibility(View.VISIBLE)
                        // The slideshow starts only when the list is non-empty and holds no null
                        // entry. Otherwise the layout is shown with no image set and no timer is
                        // created.
                        if (!mHomeDataBannerHair.listBitmap.isNullOrEmpty()) {
                            if (!mHomeDataBannerHair.listBitmap.contains(null)) {
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerHairImgRoot)!!.setImageBitmap(mHomeDataBannerHair.listBitmap[mPositionHair])
                                mHairTimer = Timer()
                                mHairTimeTask = object : TimerTask() {
                                    override fun run() {
                                        // Shows the next hair image on each tick
                                        mPositionHair = (mPositionHair + 1) % mHomeDataBannerHair.listBitmap.size
                                        // TimerTask.run executes on the Timer's own background
                                        // thread, so view updates are posted to the main thread
                                        // through itemView. The posted block reads mPositionHair
                                        // when it runs, not the value at post time.
                                        itemView.post {
                                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerHairImgRoot)?.setImageBitmap(mHomeDataBannerHair.listBitmap[mPositionHair])
                                        }
                                    }
                                }
                                // The first tick comes after 1000 ms, then one every 1000 ms. With
                                // fixed-rate scheduling, delayed ticks are followed by
                                // back-to-back runs that catch up.
                                mHairTimer?.scheduleAtFixedRate(mHairTimeTask, mTimeAnimationDelay1000, mTimeAnimationDelay1000)
                            }
                        }
                    }
                    homeDataModel.property.funtion.equals("BANNER_FILTER_1", false) -> {
                        cancelTimerFilter1()
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerFilter1LayoutRoot)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerFilter1.listBitmap.isNullOrEmpty()) {
                            if (!mHomeDataBannerFilter1.listBitmap.contains(null)) {
                                // Reads indices 0 to 3, so this banner expects at least four
                                // bitmaps: a base image and three overlays.
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerFilter1ImgRoot)!!.setImageBitmap(mHomeDataBannerFilter1.listBitmap[0])
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerFilter1ImgAnim1)!!.setImageBitmap(mHomeDataBannerFilter1.listBitmap[1])
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerFilter1ImgAnim2)!!.setImageBitmap(mHomeDataBannerFilter1.listBitmap[2])
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerFilter1ImgAnim3)!!.setImageBitmap(mHomeDataBannerFilter1.listBitmap[3])
                                mFilter1Timer = Timer()
                                mFilter1TimeTask = object : TimerTask() {
                                    var frame = 0
                                    override fun run() {
                                        // frame runs 1, 2, …, 74, 0 and repeats. Each overlay owns
                                        // a 25-frame window: at frame 10 the first has alpha 0.4
                                        // and the others 0; at frame 30 the first is 1.0, the
                                        // second 0.2 and the third 0. When frame wraps to 0, all
                                        // three drop to alpha 0 in the same tick.
                                        frame = (frame + 1) % 75
                                        itemView.post {
                                            // Fades the three filter images in one after another
                                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerFilter1ImgAnim1)?.alpha = frame.coerceIn(0, 25) / 25f
                                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerFilter1ImgAnim2)?.alpha = (frame - 25).coerceIn(0, 25) / 25f
                                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerFilter1ImgAnim3)?.alpha = (frame - 50).coerceIn(0, 25) / 25f
                                        }
                                    }
                                }
                                mFilter1Timer?.scheduleAtFixedRate(mFilter1TimeTask, mTimeAnimationDelay1000, mFilter1TimeDelay)
                            }
                        }
                    }
                    homeDataModel.property.funtion.equals("BRUSH", false) -> {
                        cancelTimerBrush1()
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerBrushLayoutRoot)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerBrush.listBitmap.isNullOrEmpty()) {
                            if (!mHomeDataBannerBrush.listBitmap.contains(null)) {
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerBrushImgRoot)!!.setImageBitmap(mHomeDataBannerBrush.listBitmap[0])
                            }
                        }
                    }
                    homeDataModel.property.funtion.equals("PORTRAIT_CLASSIC", false) -> {
                        cancelTimerPortrait()
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerPortraitLayoutRoot)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerPortrait.listBitmap.isNullOrEmpty()) {
                            if (!mHomeDataBannerPortrait.listBitmap.contains(null)) {
                                // Also reads indices 0 to 3. The three overlays are then revealed
                                // one per tick by the timer below.
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPortraitImgRoot)!!.setImageBitmap(mHomeDataBannerPortrait.listBitmap[0])
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPortraitImgAnim1)!!.setImageBitmap(mHomeDataBannerPortrait.listBitmap[1])
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPortraitImgAnim2)!!.setImageBitmap(mHomeDataBannerPortrait.listBitmap[2])
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPortraitImgAnim3)!!.setImageBitmap(mHomeDataBannerPortrait.listBitmap[3])
                                mPortraitTimer = Timer()
                                mPortraitTimeTask = object : TimerTask() {
                                    var index = 0
                                    override fun run() {
                                        // index goes 1, 2, 3, 0. At 0 all three overlays are
                                        // hidden, so one build-up cycle takes 4 × 900 ms = 3.6 s.
                                        index = (index + 1) % 4
                                        itemView.post {
                                            // Shows one more portrait image per tick, then starts over
                                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPortraitImgAnim1)?.setVisibility(if (index >= 1) View.VISIBLE else View.INVISIBLE)
                                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPortraitImgAnim2)?.setVisibility(if (index >= 2) View.VISIBLE else View.INVISIBLE)
                                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPortraitImgAnim3)?.setVisibility(if (index >= 3) View.VISIBLE else View.INVISIBLE)
                                        }
                                    }
                                }
                                mPortraitTimer?.scheduleAtFixedRate(mPortraitTimeTask, mTimeAnimationDelay1000, mPortraitTimeDelay)
                            }
                        }
                    }
                    homeDataModel.property.funtion.equals("BANNER_FILTER_2", false) -> {
                        cancelTimerFilter2()
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerFilter2LayoutRoot)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerFilter2.listBitmap.isNullOrEmpty()) {
                            if (!mHomeDataBannerFilter2.listBitmap.contains(null)) {
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerFilter2ImgRoot)!!.setImageBitmap(mHomeDataBannerFilter2.listBitmap[mPositionFilter2])
                                mFilter2Timer = Timer()
                                mFilter2TimeTask = object : TimerTask() {
                                    override fun run() {
                                        // Shows the next filter image on each tick
                                        mPositionFilter2 = (mPositionFilter2 + 1) % mHomeDataBannerFilter2.listBitmap.size
                                        itemView.post {
                                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerFilter2ImgRoot)?.setImageBitmap(mHomeDataBannerFilter2.listBitmap[mPositionFilter2])
                                        }
                                    }
                                }
                                mFilter2Timer?.scheduleAtFixedRate(mFilter2TimeTask, mTimeAnimationDelay1000, mTimeAnimationDelay1000)
                            }
                        }
                    }
                    homeDataModel.property.funtion.equals("BACKGROUNG_CHANGE", false) -> {
                        cancelTimerBgChanger()
                        containerView?.findViewById<CardView>(R.id.homeItemBannerBgChangerLayoutRoot)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerBgChanger.listBitmap.isNullOrEmpty()) {
                            if (!mHomeDataBannerBgChanger.listBitmap.contains(null)) {
                                containerView?.findViewById<ImageView>(R.id.homeItemBannerBgChangerImgRoot)!!.setImageBitmap(mHomeDataBannerBgChanger.listBitmap[0])
                            }
                        }
                    }
                    homeDataModel.property.funtion.equals("STICKER", false) -> {
                        // Only non-emptiness is checked here, and no timer is involved. The layout
                        // is made visible whether or not an image was set.
                        if (mHomeDataBannerSticker.listBitmap.isNotEmpty()) {
                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerStickerImgRoot)!!.setImageBitmap(mHomeDataBannerSticker.listBitmap[0])
                        }
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerStickerLayoutRoot)!!.setVisibility(View.VISIBLE)
                    }
                    homeDataModel.property.funtion.equals("PIP", false) -> {
                        cancelTimerPip1()
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerPip1LayoutRoot)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerPip1.listBitmap.isNullOrEmpty()) {
                            if (!mHomeDataBannerPip1.listBitmap.contains(null)) {
                                // This banner has no timer. It shows the base image and only
                                // requests a layout pass on the overlay.
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPip1ImgRoot)!!.setVisibility(View.VISIBLE)
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPip1ImgRoot)!!.setImageBitmap(mHomeDataBannerPip1.listBitmap[0])
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPip1ImgAnim1)!!.requestLayout()
                            }
                        }
                    }
                    homeDataModel.property.funtion.equals("BANNER_PIP_2", false) -> {
                        cancelTimerPip2()
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerPip2LayoutRoot)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerPip2.listBitmap.isNullOrEmpty()) {
                            if (!mHomeDataBannerPip2.listBitmap.contains(null)) {
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPip2ImgRoot)!!.setImageBitmap(mHomeDataBannerPip2.listBitmap[mPositionPip2])
                                mPip2Timer = Timer()
                                mPip2TimeTask = object : TimerTask() {
                                    override fun run() {
                                        // Shows the next pip image on each tick
                                        mPositionPip2 = (mPositionPip2 + 1) % mHomeDataBannerPip2.listBitmap.size
                                        itemView.post {
                                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPip2ImgRoot)?.setImageBitmap(mHomeDataBannerPip2.listBitmap[mPositionPip2])
                                        }
                                    }
                                }
                                mPip2Timer?.scheduleAtFixedRate(mPip2TimeTask, mTimeAnimationDelay1000, mTimeAnimationDelay1000)
                            }
                        }
                    }
                    homeDataModel.property.funtion.equals("SPRIAL", false) -> {
                        cancelTimerSpiral()
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerSpiralLayoutRoot)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerSpiral.listBitmap.isNullOrEmpty()) {
                            if (!mHomeDataBannerSpiral.listBitmap.contains(null)) {
                                containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral1)!!.setImageBitmap(mHomeDataBannerSpiral.listBitmap[0])
                                // The list is reused across views: indices 0 and 2 go to two pairs
                                // of side images, 1 and 2 to the two root images, and 3 to the
                                // text image. At least four bitmaps are read.
                                containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral2)!!.setImageBitmap(mHomeDataBannerSpiral.listBitmap[2])
                                containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral5)!!.setImageBitmap(mHomeDataBannerSpiral.listBitmap[0])
                                containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral6)!!.setImageBitmap(mHomeDataBannerSpiral.listBitmap[2])
                                containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiralImgRoot3)!!.setImageBitmap(mHomeDataBannerSpiral.listBitmap[1])
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerSpiralImgRoot4)!!.setImageBitmap(mHomeDataBannerSpiral.listBitmap[2])
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerSpiralImgText)!!.setImageBitmap(mHomeDataBannerSpiral.listBitmap[3])
                            }
                            // This part runs whenever the list is non-empty, including when it
                            // contains a null and no bitmaps were set above.
                            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral1)!!.setVisibility(View.VISIBLE)
                            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral2)!!.setVisibility(View.VISIBLE)
                            // Integer half of the banner width; for example, 1001 px gives 500.
                            // The two images slide that far in opposite directions.
                            val mWidth = mWidthItemBanner / 2
                            mSpiralTimer = Timer()
                            mSpiralTimeTask = object : TimerTask() {
                                var moved = false
                                override fun run() {
                                    // moved starts false and flips on every tick. The first tick,
                                    // after 1000 ms, slides the images apart, and the next, 1500
                                    // ms later, brings them back.
                                    moved = !moved
                                    itemView.post {
                                        // Slides the two spiral images apart and back
                                        val offset = if (moved) mWidth.toFloat() else 0f
                                        containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral1)?.animate()?.translationX(-offset)
                                        containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral2)?.animate()?.translationX(offset)
                                    }
                                }
                            }
                            mSpiralTimer?.scheduleAtFixedRate(mSpiralTimeTask, mTimeAnimationDelay1000, mSpiralTimeDelay)
                        }
                    }
                    homeDataModel.property.funtion.equals("GLITCH", false) -> {
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerGlitchLayoutRoot)!!.setVisibility(View.VISIBLE)
                        containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerGlitchImgRoot)!!.setVisibility(View.VISIBLE)
                        cancelTimerGlitch()
                        if (!mHomeDataBannerGlitch.listBitmap.isNullOrEmpty()) {
                            // Reads indices 0 and 1 with no null-entry check. The flicker timer
                            // below is created even when the list is empty.
                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerGlitchImgRoot)!!.setImageBitmap(mHomeDataBannerGlitch.listBitmap[0])
                            containerView?.findViewById<ImageView>(R.id.homeItemBannerGlitchImgRoot1)!!.setImageBitmap(mHomeDataBannerGlitch.listBitmap[1])
                        }
                        mGlitchTimer = Timer()
                        mGlitchTimeTask = object : TimerTask() {
                            var toProcess = 0
                            override fun run() {
                                // toProcess runs 1 to 19 and then 0, so alpha falls by 0.025 per
                                // tick from 1.0 down to 0.525 (19 × 0.5 / 20 = 0.475), then jumps
                                // back to 1.0. At 50 ms per tick, one sweep lasts 1 s.
                                toProcess = (toProcess + 1) % 20
                                itemView.post {
                                    // Flickers the glitch overlay
                                    containerView?.findViewById<ImageView>(R.id.homeItemBannerGlitchImgRoot1)?.alpha = 1f - (toProcess * 0.5f / 20)
                                }
                            }
                        }
                        mGlitchTimer?.scheduleAtFixedRate(mGlitchTimeTask, mTimeAnimationDelay1000, mGlitchTimeDelay)
                    }
                    homeDataModel.property.funtion.equals("BANNER_STORY", false) -> {
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerStoryLayoutRoot)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerStory.listBitmap.isNullOrEmpty()) {
                            if (!mHomeDataBannerStory.listBitmap.contains(null)) {
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerStoryImgRoot)!!.setImageBitmap(mHomeDataBannerStory.listBitmap[0])
                            }
                        }
                    }
                    homeDataModel.property.funtion.equals("CREATIVE_COLLAGE", false) -> {
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerStoryLayoutRoot1)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerStory1.listBitmap.isNullOrEmpty()) {
                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerStoryImgRoot1)!!.setImageBitmap(mHomeDataBannerStory1.listBitmap[0])
                        }
                    }
                    homeDataModel.property.funtion.equals("COLLAGE_CLASSIC", false) -> {
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerCollageClassic)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerCollageClasic.listBitmap.isNullOrEmpty()) {
                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerCollageClassic1)!!.setImageBitmap(mHomeDataBannerCollageClasic.listBitmap[0])
                        }
                    }
                    homeDataModel.property.funtion.equals("BACKGROUND_EMOJI", false) -> {
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerBackgroundEmoji)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerBackgroundEmoji.listBitmap.isNullOrEmpty()) {
                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerBackgroundEmoji1)!!.setImageBitmap(mHomeDataBannerBackgroundEmoji.listBitmap[0])
                        }
                    }
                    homeDataModel.property.funtion.equals("TEXTONPHOTO", false) -> {
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerTextOn)!!.setVisibility(View.VISIBLE)
                        cancelTimerText()
                        if (!mHomeDataBannerTextOn.listBitmap.isNullOrEmpty()) {
                            // Reads indices 0 and 1. The scaling timer below starts whether or not
                            // bitmaps were set.
                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerTextOn1)!!.setImageBitmap(mHomeDataBannerTextOn.listBitmap[0])
                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerTextOn2)!!.setImageBitmap(mHomeDataBannerTextOn.listBitmap[1])
                        }
                        mTextTimer = Timer()
                        mTextTimeTask = object : TimerTask() {
                            var toProcess = 1
                            override fun run() {
                                // toProcess counts 2 up to 25 and then resets to 1. That gives 25
                                // scale values from 0.04 to 1.0, so at 15 ms per tick the image
                                // regrows about every 375 ms.
                                if (toProcess < 25) {
                                    toProcess++
                                } else {
                                    toProcess = 1
                                }
                                itemView.post {
                                    // Grows the text image from small to full size
                                    containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerTextOn2)?.let { view ->
                                        view.scaleX = toProcess / 25f
                                        view.scaleY = toProcess / 25f
                                    }
                                }
                            }
                        }
                        mTextTimer?.scheduleAtFixedRate(mTextTimeTask, mTimeAnimationDelay1000, mTextTimeDelay)
                    }
                    homeDataModel.property.funtion.equals("BACKGROUND_EFECT", false) -> {
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerEffect)!!.setVisibility(View.VISIBLE)
                        cancelTimerEffect()
                        if (!mHomeDataBannerEffect.listBitmap.isNullOrEmpty()) {
                            // Reads indices 0 and 1. The fade timer below starts whether or not
                            // bitmaps were set.
                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerEffect1)!!.setImageBitmap(mHomeDataBannerEffect.listBitmap[0])
                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerEffect2)!!.setImageBitmap(mHomeDataBannerEffect.listBitmap[1])
                        }
                        mEffectTimer = Timer()
                        mEffectTimeTask = object : TimerTask() {
                            var shown = false
                            override fun run() {
                                // shown starts false, so the first tick fades the second image in
                                // and the next fades it out. Each fade is a ViewPropertyAnimator
                                // run, started every 1300 ms.
                                shown = !shown
                                itemView.post {
                                    // Fades the effect image in and out in turn
                                    containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerEffect2)?.animate()?.alpha(if (shown) 1f else 0f)
                                }
                            }
                        }
                        mEffectTimer?.scheduleAtFixedRate(mEffectTimeTask, mTimeAnimationDelay1000, mEffectTimeDelay)
                    }
                    homeDataModel.property.funtion.equals("MAGIC", false) -> {
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerMagic)!!.setVisibility(View.VISIBLE)
                        containerView?.findViewById<ImageView>(R.id.homeItemBannerMagic3)!!.setVisibility(View.VISIBLE)
                        cancelTimerMagic()
                        if (!mHomeDataBannerMagic.listBitmap.isNullOrEmpty()) {
                            // Reads indices 0 to 2. The top image set here is the one the timer
                            // fades.
                            containerView?.findViewById<ImageView>(R.id.homeItemBannerMagic1)!!.setImageBitmap(mHomeDataBannerMagic.listBitmap[0])
                            containerView?.findViewById<ImageView>(R.id.homeItemBannerMagic2)!!.setImageBitmap(mHomeDataBannerMagic.listBitmap[1])
                            containerView?.findViewById<ImageView>(R.id.homeItemBannerMagic3)!!.setImageBitmap(mHomeDataBannerMagic.listBitmap[2])
                        }
                        mMagicTimer = Timer()
                        mMagicTimeTask = object : TimerTask() {
                            var toProcess = 0
                            override fun run() {
                                // toProcess runs 0 to 24, so alpha falls by 0.04 per tick from 1.0
                                // to 0.04 and then snaps back to 1.0. 25 ticks at 50 ms make a
                                // 1.25 s cycle.
                                toProcess = (toProcess + 1) % 25
                                itemView.post {
                                    // Fades out the top magic image step by step
                                    containerView?.findViewById<ImageView>(R.id.homeItemBannerMagic3)?.alpha = 1f - (toProcess / 25f)
                                }
                            }
                        }
                        mMagicTimer?.scheduleAtFixedRate(mMagicTimeTask, mTimeAnimationDelay1000, mMagicTimeDelay)
                    }
                    homeDataModel.property.funtion.equals("BLUR_BACKGROUND", false) -> {
                        cancelTimerBgBlur()
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerBgBlurLayoutRoot)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerBgBlur.listBitmap.isNullOrEmpty()) {
                            if (!mHomeDataBannerBgBlur.listBitmap.contains(null)) {
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerBgBlurImgRoot)!!.setImageBitmap(mHomeDataBannerBgBlur.listBitmap[0])
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerBgBlurImgAnim1)!!.setImageBitmap(mHomeDataBannerBgBlur.listBitmap[1])
                                // The overlay starts at the collapsed width, the banner width
                                // minus getMWidthLeftBgBlur(). The first tick sets expanded to
                                // true and widens it to the full banner, and the next narrows it
                                // again.
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerBgBlurImgAnim1)!!.getLayoutParams().width = mWidthItemBanner - getMWidthLeftBgBlur()
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerBgBlurImgAnim1)!!.requestLayout()
                                mBgBlurTimer = Timer()
                                mBgBlurTimeTask = object : TimerTask() {
                                    var expanded = false
                                    override fun run() {
                                        expanded = !expanded
                                        itemView.post {
                                            // Widens the blurred image over the banner and back
                                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerBgBlurImgAnim1)?.let { view ->
                                                view.layoutParams.width = if (expanded) mWidthItemBanner else mWidthItemBanner - getMWidthLeftBgBlur()
                                                view.requestLayout()
                                            }
                                        }
                                    }
                                }
                                mBgBlurTimer?.scheduleAtFixedRate(mBgBlurTimeTask, mTimeAnimationDelay1000, mBgBlurTimeDelay)
                            }
                        }
                    }
                    homeDataModel.property.funtion.equals("CLASSIC_FRAME", false) -> {
                        cancelTimerFrame()
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerFrameLayoutRoot)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerFrameClassic.listBitmap.isNullOrEmpty()) {
                            if (!mHomeDataBannerFrameClassic.listBitmap.contains(null)) {
                                containerView?.findViewById<ImageView>(R.id.homeItemBannerFrameImgRoot)!!.setImageBitmap(mHomeDataBannerFrameClassic.listBitmap[0])
                                containerView?.findViewById<ImageView>(R.id.homeItemBannerFrameImgAnim1)!!.setImageBitmap(mHomeDataBannerFrameClassic.listBitmap[1])
                                // Uses the same getMWidthLeftBgBlur() offset as the blur banner,
                                // so both banners collapse to the same width.
                                containerView?.findViewById<ImageView>(R.id.homeItemBannerFrameImgAnim1)!!.getLayoutParams().width = mWidthItemBanner - getMWidthLeftBgBlur()
                                containerView?.findViewById<ImageView>(R.id.homeItemBannerFrameImgAnim1)!!.requestLayout()
                                mFrameTimer = Timer()
                                mFrameTimeTask = object : TimerTask() {
                                    var expanded = false
                                    override fun run() {
                                        expanded = !expanded
                                        itemView.post {
                                            // Widens the framed image over the banner and back
                                            containerView?.findViewById<ImageView>(R.id.homeItemBannerFrameImgAnim1)?.let { view ->
                                                view.layoutParams.width = if (expanded) mWidthItemBanner else mWidthItemBanner - getMWidthLeftBgBlur()
                                                view.requestLayout()
                                            }
                                        }
                                    }
                                }
                                mFrameTimer?.scheduleAtFixedRate(mFrameTimeTask, mTimeAnimationDelay1000, mFrameTimeDelay)
                            }
                        }
                    }
                    homeDataModel.property.funtion.equals("SKY", false) -> {
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerSky)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerSky.listBitmap.isNullOrEmpty()) {
                            if (!mHomeDataBannerSky.listBitmap.contains(null)) {
                                Log.d("LOC_VP_TEST", "sky =" + mHomeDataBannerSky.listBitmap[0])
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerSky1)!!.setImageBitmap(mHomeDataBannerSky.listBitmap[0])
                            }
                        }
                    }
                }
            }
            // Set on every bind, including the stop-all path, with the model bound now, so a
            // recycled holder's clicks refer to the current item.
            LibClickAnimUtils.setOnCustomTouchViewAlphaNotOther(itemView, ContainerBannerClickListener(this@MagicHomeRvAdapter, homeDataModel))
        }

    }

}
