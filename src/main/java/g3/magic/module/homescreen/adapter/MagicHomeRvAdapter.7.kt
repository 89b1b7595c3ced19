package g3.magic.module.homescreen.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.github.florent37.viewanimator.ViewAnimator
import com.makeramen.roundedimageview.RoundedImageView
import g3.magic.module.homescreen.R
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.extensions.LayoutContainer

class MagicHomeRvAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Width of a banner item, used as a pixel width when the spiral pieces are reset.
     */
    internal val mWidthItemBanner: Int

    inner class BannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {

        override val containerView: View?
            get() = itemView

        /**
         * A null timer or task means that banner was never started. The ?. calls in the cancel
         * methods then do nothing. A cancelled java.util.Timer cannot schedule again, so
         * restarting needs a new Timer.
         */
        private var mHairTimer: Timer? = null
        private var mHairTimeTask: TimerTask? = null
        private var mFilter1Timer: Timer? = null
        private var mFilter1TimeTask: TimerTask? = null
        private var mSpiralTimer: Timer? = null
        private var mSpiralTimeTask: TimerTask? = null
        private var mPortraitTimer: Timer? = null
        private var mPortraitTimeTask: TimerTask? = null
        private var mFilter2Timer: Timer? = null
        private var mFilter2TimeTask: TimerTask? = null
        private var mBrushTimer: Timer? = null
        private var mBrushTimeTask: TimerTask? = null

        /**
         * Each animated banner keeps one animator per image plus one for hiding. All four are
         * cancelled together before the images are hidden.
         */
        private var mFilter1ViewAnimatorImg1: ViewAnimator? = null
        private var mFilter1ViewAnimatorImg2: ViewAnimator? = null
        private var mFilter1ViewAnimatorImg3: ViewAnimator? = null
        private var mFilter1ViewAnimatorGone: ViewAnimator? = null

        private var mBrushViewAnimatorImg1: ViewAnimator? = null
        private var mBrushViewAnimatorImg2: ViewAnimator? = null
        private var mBrushViewAnimatorImg3: ViewAnimator? = null
        private var mBrushViewAnimatorGone: ViewAnimator? = null

        private var mSpiralViewAnimatorImg1: ViewAnimator? = null
        private var mSpiralViewAnimatorImg2: ViewAnimator? = null
        private var mSpiralViewAnimatorImg3: ViewAnimator? = null
        private var mSpiralViewAnimatorGone: ViewAnimator? = null


        private var mPortraitViewAnimatorImg1: ViewAnimator? = null
        private var mPortraitViewAnimatorImg2: ViewAnimator? = null
        private var mPortraitViewAnimatorImg3: ViewAnimator? = null
        private var mPortraitViewAnimatorGone: ViewAnimator? = null

        private fun hideAllLayoutBanner() {
            // Each lookup is forced with !!. Every id here must exist in the item layout with a
            // matching view type, or this throws.
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerHairLayoutRoot)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerFilter1LayoutRoot)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerPortraitLayoutRoot)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerFilter2LayoutRoot)!!.visibility = View.GONE
            // This root is a CardView, unlike the other roots, which are RelativeLayouts.
            containerView?.findViewById<CardView>(R.id.homeItemBannerBgChangerLayoutRoot)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerStickerLayoutRoot)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerPip1LayoutRoot)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerPip2LayoutRoot)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerSpiralLayoutRoot)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerGlitchLayoutRoot)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerStoryLayoutRoot)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerStoryLayoutRoot1)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerCollageClassic)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerBackgroundEmoji)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerBgBlurLayoutRoot)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerBrushLayoutRoot)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerFrameLayoutRoot)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerBackgroundEmoji)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerTextOn)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerEffect)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerMagic)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerSky)!!.visibility = View.GONE
        }

        /**
         * Stops the hair, filter, background, sticker, pip and blur timers in one call. Each one
         * does nothing if it was never started.
         */
        fun cancelAllTimer() {
            cancelTimerHair()
            cancelTimerFilter1()
            cancelTimerFilter2()
            cancelTimerBgChanger()
            cancelTimerSticker()
            cancelTimerPip1()
            cancelTimerPip2()
            cancelTimerBgBlur()
        }

        private fun cancelTimerHair() {
            // The task is cancelled before its timer. Timer.cancel() also drops any tasks still
            // scheduled on it.
            mHairTimeTask?.cancel()
            mHairTimer?.cancel()
        }

        private fun cancelTimerFilter1() {
            mFilter1TimeTask?.cancel()
            mFilter1Timer?.cancel()
            // Stopping the animators first keeps a running animation from changing the images
            // after they are hidden below.
            mFilter1ViewAnimatorImg1?.cancel()
            mFilter1ViewAnimatorImg2?.cancel()
            mFilter1ViewAnimatorImg3?.cancel()
            mFilter1ViewAnimatorGone?.cancel()
            // Hides the animated images so none stay visible in the state where the animation
            // stopped.
            goneViewAnimFilter1()
        }

        private fun cancelTimerBrush1() {
            mBrushTimeTask?.cancel()
            mBrushTimer?.cancel()
            mBrushViewAnimatorImg1?.cancel()
            mBrushViewAnimatorImg2?.cancel()
            mBrushViewAnimatorImg3?.cancel()
            mBrushViewAnimatorGone?.cancel()
            goneViewAnimBrush1()
        }

        private fun cancelTimerSpiral() {
            mSpiralTimeTask?.cancel()
            mSpiralTimer?.cancel()
            mSpiralViewAnimatorImg1?.cancel()
            mSpiralViewAnimatorImg2?.cancel()
            mSpiralViewAnimatorImg3?.cancel()
            mSpiralViewAnimatorGone?.cancel()
            goneViewAnimSpiral1()
        }


        private fun cancelTimerPortrait() {
            mPortraitTimeTask?.cancel()
            mPortraitTimer?.cancel()
            mPortraitViewAnimatorImg1?.cancel()
            mPortraitViewAnimatorImg2?.cancel()
            mPortraitViewAnimatorImg3?.cancel()
            mPortraitViewAnimatorGone?.cancel()
            goneViewAnimPortrait()
        }


        internal fun goneViewAnimFilter1() {
            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerFilter1ImgAnim1)!!.visibility = View.GONE
            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerFilter1ImgAnim2)!!.visibility = View.GONE
            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerFilter1ImgAnim3)!!.visibility = View.GONE
        }

        /**
         * The brush banner has four animated images, but only three image animators are kept.
         */
        private fun goneViewAnimBrush1() {
            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerBrushImgAnim1)!!.visibility = View.GONE
            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerBrushImgAnim2)!!.visibility = View.GONE
            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerBrushImgAnim3)!!.visibility = View.GONE
            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerBrushImgAnim4)!!.visibility = View.GONE
        }

        /**
         * Hides every spiral piece and puts back the widths the spiral animation starts from.
         */
        internal fun goneViewAnimSpiral1() {
            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral1)!!.visibility = View.GONE
            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral2)!!.visibility = View.GONE
            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiralImgRoot3)!!.visibility = View.GONE
            // This piece is a RoundedImageView, while the other spiral pieces are looked up as
            // ImageView.
            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerSpiralImgRoot4)!!.visibility = View.GONE
            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral5)!!.visibility = View.GONE
            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral6)!!.visibility = View.GONE

            // Restore the spiral pieces to their starting widths
            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral5)!!.layoutParams.width = 0
            // Setting layoutParams.width alone does not re-measure the view, so each width change
            // is followed by requestLayout().
            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral5)!!.requestLayout()

            // Spiral6 starts at the full banner width while Spiral5 starts at zero.
            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral6)!!.layoutParams.width = mWidthItemBanner
            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral6)!!.requestLayout()


            // Half the banner width, truncated to whole pixels. For example, 1080 gives 540, and
            // 1081 also gives 540, since 540.5 is cut down.
            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral1)!!.layoutParams.width = (mWidthItemBanner / 2.0f).toInt()
            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral1)!!.requestLayout()

            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral2)!!.layoutParams.width = (mWidthItemBanner / 2.0f).toInt()
            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral2)!!.requestLayout()
        }

        internal fun goneViewAnimPortrait() {
            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPortraitImgAnim1)!!.visibility = View.GONE
            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPortraitImgAnim2)!!.visibility = View.GONE
            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPortraitImgAnim3)!!.visibility = View.GONE
        }

        /**
         * Filter2, like hair, has only a timer and task, with no view animators to stop.
         */
        private fun cancelTimerFilter2() {
            mFilter2TimeTask?.cancel()
            mFilter2Timer?.cancel()
        }
    }
}
