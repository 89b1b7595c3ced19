package g3.magic.module.homescreen.adapter

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.github.florent37.viewanimator.ViewAnimator
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.extensions.LayoutContainer

/**
 * The listener is nullable, so the adapter can be built with or without a click handler.
 */
class MagicHomeRvAdapter(private val clickListener: MagicHomeOnClick?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Banner view holder: keeps the timers, timer tasks, view animators and delays
    // used to cycle the banner effects.
    inner class BannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {

        /**
         * Returning itemView scopes synthetic view lookups to this row, so each holder finds and
         * caches its own child views.
         */
        override val containerView: View
            get() = itemView

        var mPortraitViewAnimatorImg1: ViewAnimator? = null
        var mPortraitViewAnimatorImg2: ViewAnimator? = null
        var mPortraitViewAnimatorImg3: ViewAnimator? = null
        var mPortraitViewAnimatorGone: ViewAnimator? = null

        var mBgChangerViewAnimatorImg1: ViewAnimator? = null
        var mBgChangerViewAnimatorImg2: ViewAnimator? = null
        var mBgChangerViewAnimatorImg3: ViewAnimator? = null
        var mBgChangerViewAnimatorImg4: ViewAnimator? = null
        var mBgChangerViewAnimatorGone: ViewAnimator? = null

        var mStickerViewAnimatorImg1: ViewAnimator? = null
        var mStickerViewAnimatorImg2: ViewAnimator? = null

        var mPip1ViewAnimatorImg1: ViewAnimator? = null
        var mPip1ViewAnimatorImg2: ViewAnimator? = null
        var mPip1ViewAnimatorImg3: ViewAnimator? = null
        var mPip1ViewAnimatorImg4: ViewAnimator? = null

        var mBgBlurViewAnimatorImg1: ViewAnimator? = null
        var mBgBlurViewAnimatorImg2: ViewAnimator? = null

        var mTextViewAnimatorImg1: ViewAnimator? = null
        var mTextViewAnimatorImg2: ViewAnimator? = null

        var mEffectViewAnimatorImg1: ViewAnimator? = null
        var mEffectViewAnimatorImg2: ViewAnimator? = null

        var mMagicViewAnimatorImg1: ViewAnimator? = null
        var mMagicViewAnimatorImg2: ViewAnimator? = null

        var mGlitchViewAnimatorImg1: ViewAnimator? = null
        var mGlitchViewAnimatorImg2: ViewAnimator? = null

        var mFrameViewAnimatorImg1: ViewAnimator? = null
        var mFrameViewAnimatorImg2: ViewAnimator? = null

        var mBitmap3CropW: Bitmap? = null
        var mBitmap4CropH: Bitmap? = null
        /**
         * These delays are vals fixed at 0 ms, so they cannot be changed per holder at runtime.
         */
        val mPortraitTimeDelay = 0L
        /**
         * Starts at zero for every new holder.
         */
        var mPositionFilter2: Int = 0
        /**
         * java.util.Timer runs its tasks on its own background thread, so a task must post view
         * changes to the main thread. A TimerTask can be scheduled only once, and a cancelled
         * Timer accepts no new tasks, so restarting a cycle needs fresh instances.
         */
        var mFilter2Timer: Timer? = null
        var mFilter2TimeTask: TimerTask? = null
        var mBgChangerTimeTask: TimerTask? = null
        var mBgChangerTimer: Timer? = null
        val mBgChangerTimeDelay = 0L
        var mStickerTimeTask: TimerTask? = null
        var mStickerTimer: Timer? = null
        val mStickerTimeDelay = 0L
        var mPip1Timer: Timer? = null
        var mPip1TimeTask: TimerTask? = null
        val mPip1TimeDelay = 0L
        var mPositionPip2: Int = 0
        var mPip2Timer: Timer? = null
        var mPip2TimeTask: TimerTask? = null
        var mBgBlurTimer: Timer? = null
        var mBgBlurTimeTask: TimerTask? = null
        val mBgBlurTimeDelay = 0L
        var mTextTimeTask: TimerTask? = null
        val mTextTimeDelay = 0L
        var mTextTimer: Timer? = null
        var mEffectTimeTask: TimerTask? = null
        val mEffectTimeDelay = 0L
        var mEffectTimer: Timer? = null
        var mMagicTimeTask: TimerTask? = null
        val mMagicTimeDelay = 0L
        var mMagicTimer: Timer? = null
        var mGlitchTimeTask: TimerTask? = null
        val mGlitchTimeDelay = 0L
        var mGlitchTimer: Timer? = null
        var mFrameTimeTask: TimerTask? = null
        val mFrameTimeDelay = 0L
        var mFrameTimer: Timer? = null

        /**
         * Replaces itemView's layout params outright: width and height become WRAP_CONTENT and the
         * left, right and bottom margins become 0, whatever they were before.
         */
        fun setMarginTop(marginTop: Int) {
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(0, marginTop, 0, 0)
            itemView.layoutParams = layoutParams
        }
    }
}
