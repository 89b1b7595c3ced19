package g3.magic.module.homescreen.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.github.florent37.viewanimator.ViewAnimator
import com.makeramen.roundedimageview.RoundedImageView
import g3.magic.module.homescreen.R
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.extensions.LayoutContainer

class MagicHomeRvAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds one Timer and TimerTask pair per banner feature, plus that feature's ViewAnimators, so
     * each feature can be stopped on its own.
     */
    inner class BannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {

        /**
         * All animators and timers start null, so every cancel method is a no-op for a feature
         * that never started.
         */
        private var mBgChangerViewAnimatorImg1: ViewAnimator? = null
        private var mBgChangerViewAnimatorImg2: ViewAnimator? = null
        private var mBgChangerViewAnimatorImg3: ViewAnimator? = null
        private var mBgChangerViewAnimatorImg4: ViewAnimator? = null
        private var mBgChangerViewAnimatorGone: ViewAnimator? = null

        private var mTextViewAnimatorImg1: ViewAnimator? = null
        private var mTextViewAnimatorImg2: ViewAnimator? = null

        private var mStickerViewAnimatorImg1: ViewAnimator? = null
        private var mStickerViewAnimatorImg2: ViewAnimator? = null

        private var mPip1ViewAnimatorImg1: ViewAnimator? = null
        private var mPip1ViewAnimatorImg2: ViewAnimator? = null

        private var mBgBlurViewAnimatorImg1: ViewAnimator? = null
        private var mBgBlurViewAnimatorImg2: ViewAnimator? = null

        private var mEffectViewAnimatorImg1: ViewAnimator? = null
        private var mEffectViewAnimatorImg2: ViewAnimator? = null

        private var mMagicViewAnimatorImg1: ViewAnimator? = null
        private var mMagicViewAnimatorImg2: ViewAnimator? = null

        private var mGlitchViewAnimatorImg1: ViewAnimator? = null
        private var mGlitchViewAnimatorImg2: ViewAnimator? = null

        private var mFrameViewAnimatorImg1: ViewAnimator? = null
        private var mFrameViewAnimatorImg2: ViewAnimator? = null

        /**
         * A java.util.Timer that has been cancelled rejects any further scheduling, so restarting
         * a feature needs a new Timer, not this one.
         */
        private var mBgChangerTimeTask: TimerTask? = null
        private var mBgChangerTimer: Timer? = null
        private var mPip1TimeTask: TimerTask? = null
        private var mPip1Timer: Timer? = null
        private var mPip2TimeTask: TimerTask? = null
        private var mPip2Timer: Timer? = null
        private var mFrameTimeTask: TimerTask? = null
        private var mFrameTimer: Timer? = null
        private var mBgBlurTimeTask: TimerTask? = null
        private var mBgBlurTimer: Timer? = null
        private var mTextTimeTask: TimerTask? = null
        private var mTextTimer: Timer? = null

        private var mStickerTimeTask: TimerTask? = null
        private var mStickerTimer: Timer? = null

        private var mMagicTimeTask: TimerTask? = null
        private var mMagicTimer: Timer? = null

        private var mGlitchTimeTask: TimerTask? = null
        private var mGlitchTimer: Timer? = null

        private var mEffectTimeTask: TimerTask? = null
        private var mEffectTimer: Timer? = null


        /**
         * Stops the task and its Timer first so no further tick can start another animation after
         * the running ones are cancelled.
         */
        private fun cancelTimerBgChanger() {
            mBgChangerTimeTask?.cancel()
            mBgChangerTimer?.cancel()
            mBgChangerViewAnimatorImg1?.cancel()
            mBgChangerViewAnimatorImg2?.cancel()
            mBgChangerViewAnimatorImg3?.cancel()
            mBgChangerViewAnimatorImg4?.cancel()
            mBgChangerViewAnimatorGone?.cancel()

            // Runs after the animators are cancelled, so the four images end GONE wherever their
            // animation stopped.
            goneViewAnimBgChanger()
        }

        private fun goneViewAnimBgChanger() {
            // The double-bang throws if containerView is null, so this only works while the holder
            // has a view.
            containerView!!.findViewById<ImageView>(R.id.homeItemBannerBgChangerImgAnim1)
                .setVisibility(View.GONE)
            containerView!!.findViewById<ImageView>(R.id.homeItemBannerBgChangerImgAnim2)
                .setVisibility(View.GONE)
            containerView!!.findViewById<ImageView>(R.id.homeItemBannerBgChangerImgAnim3)
                .setVisibility(View.GONE)
            containerView!!.findViewById<ImageView>(R.id.homeItemBannerBgChangerImgAnim4)
                .setVisibility(View.GONE)
        }

        /**
         * Leaves the root image VISIBLE and hides only the four animation layers.
         */
        private fun goneViewPip() {
            containerView!!.findViewById<RoundedImageView>(R.id.homeItemBannerPip1ImgRoot)
                .setVisibility(View.VISIBLE)
            containerView!!.findViewById<RoundedImageView>(R.id.homeItemBannerPip1ImgAnim1)
                .setVisibility(View.GONE)
            containerView!!.findViewById<RoundedImageView>(R.id.homeItemBannerPip1ImgAnim2)
                .setVisibility(View.GONE)
            containerView!!.findViewById<RoundedImageView>(R.id.homeItemBannerPip1ImgAnim3)
                .setVisibility(View.GONE)
            containerView!!.findViewById<RoundedImageView>(R.id.homeItemBannerPip1ImgAnim4)
                .setVisibility(View.GONE)
        }

        private fun cancelTimerSticker() {
            mStickerTimeTask?.cancel()
            mStickerTimer?.cancel()
            mStickerViewAnimatorImg1?.cancel()
            mStickerViewAnimatorImg2?.cancel()
        }

        private fun cancelTimerPip1() {
            mPip1TimeTask?.cancel()
            mPip1Timer?.cancel()
            mPip1ViewAnimatorImg1?.cancel()
            mPip1ViewAnimatorImg2?.cancel()
        }

        /**
         * Only a timer and task exist for this feature; it has no animators to cancel.
         */
        private fun cancelTimerPip2() {
            mPip2TimeTask?.cancel()
            mPip2Timer?.cancel()
        }

        private fun cancelTimerBgBlur() {
            mBgBlurTimeTask?.cancel()
            mBgBlurTimer?.cancel()
            mBgBlurViewAnimatorImg1?.cancel()
            mBgBlurViewAnimatorImg2?.cancel()
        }

        private fun cancelTimerText() {
            mTextTimeTask?.cancel()
            mTextTimer?.cancel()
            mTextViewAnimatorImg1?.cancel()
            mTextViewAnimatorImg2?.cancel()
        }


        private fun cancelTimerEffect() {
            mEffectTimeTask?.cancel()
            mEffectTimer?.cancel()
            mEffectViewAnimatorImg1?.cancel()
            mEffectViewAnimatorImg2?.cancel()
        }

        /**
         * The Timer is cancelled before its task here, the reverse of the other features; both end
         * up cancelled either way.
         */
        private fun cancelTimerMagic() {
            mMagicTimer?.cancel()
            mMagicTimeTask?.cancel()
            mMagicViewAnimatorImg1?.cancel()
            mMagicViewAnimatorImg2?.cancel()
        }

        private fun cancelTimerGlitch() {
            mGlitchTimer?.cancel()
            mGlitchTimeTask?.cancel()
            mGlitchViewAnimatorImg1?.cancel()
            mGlitchViewAnimatorImg2?.cancel()
        }

        private fun cancelTimerFrame() {
            mFrameTimeTask?.cancel()
            mFrameTimer?.cancel()
            mFrameViewAnimatorImg1?.cancel()
            mFrameViewAnimatorImg2?.cancel()
        }
    }
}
