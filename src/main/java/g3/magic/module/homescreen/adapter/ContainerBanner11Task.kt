/*
 * Each timer tick animates the width of the RoundedImageView homeItemBannerBgBlurImgAnim1 in two
 * stages run back to back on the main thread. It first narrows from mWidthItemBanner minus
 * mWidthLeftBgBlur toward mWidthRight, then widens from mWidthRight up to mWidthItemBanner minus
 * mWidthLeftBgBlur. The stage animators are kept in mBgBlurViewAnimatorImg1 and
 * mBgBlurViewAnimatorImg2 on the holder, and both last holder.mTimeAnimationDelay1000.
 */
package g3.magic.module.homescreen.adapter

import android.os.Handler
import android.os.Looper
import android.view.View

import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import com.makeramen.roundedimageview.RoundedImageView

import g3.magic.module.homescreen.R

import java.util.TimerTask

class ContainerBanner11Task(
    private val holder: MagicHomeRvAdapter.BannerHolder,
    private val adapter: MagicHomeRvAdapter
) : TimerTask() {
    override fun run() {
        // Posting is required because the timer calls run off the main thread.
        Handler(Looper.getMainLooper()).post {
            holder.mBgBlurViewAnimatorImg1 = ViewAnimator.animate(holder.containerView?.findViewById<View>(R.id.homeItemBannerBgBlurImgAnim1))
                .alpha(1f, 1f)
                .onStart {
                    holder.containerView!!.findViewById<RoundedImageView>(R.id.homeItemBannerBgBlurImgAnim1).visibility = View.VISIBLE
                }
                .onStop { // second pass: widen the view again
                    // Built only inside the first stage's onStop, so the widening begins after the
                    // narrowing finishes and a full cycle takes two durations.
                    holder.mBgBlurViewAnimatorImg2 = ViewAnimator.animate(holder.containerView?.findViewById<View>(R.id.homeItemBannerBgBlurImgAnim1))
                        .alpha(1f, 1f)
                        .onStart {
                            holder.containerView!!.findViewById<RoundedImageView>(R.id.homeItemBannerBgBlurImgAnim1).visibility = View.VISIBLE
                        }
                        .onStop {

                        }
                        .custom(AnimationListener.Update<View> { view, value ->
                            var width = (adapter.mWidthItemBanner * value).toInt()
                            // Example with banner 720 and blur 120: value 0.95 yields 684, and 120
                            // + 684 exceeds 720, so the width becomes 600.
                            if (adapter.mWidthLeftBgBlur + width > adapter.mWidthItemBanner) {
                                width = adapter.mWidthItemBanner - adapter.mWidthLeftBgBlur
                            }
                            if (width < adapter.mWidthRight) {
                                width = adapter.mWidthRight
                            }
                            // Changing layoutParams.width alone is not measured until the
                            // requestLayout on the next line asks for a new layout pass.
                            holder.containerView!!.findViewById<RoundedImageView>(R.id.homeItemBannerBgBlurImgAnim1)
                                .layoutParams.width = width
                            holder.containerView!!.findViewById<RoundedImageView>(R.id.homeItemBannerBgBlurImgAnim1).requestLayout()
                        }, 0f, 1f)
                        .duration(holder.mTimeAnimationDelay1000)
                        .start()
                }
                .custom(AnimationListener.Update<View> { view, value ->
                    var width = adapter.mWidthItemBanner - (adapter.mWidthItemBanner * value).toInt() - adapter.mWidthLeftBgBlur
                    // Example with banner 720, blur 120 and right 90: value 0.6 yields 720 − 432 −
                    // 120 = 168, while value 0.8 yields 24, which is raised to 90.
                    if (width < adapter.mWidthRight) {
                        width = adapter.mWidthRight
                    }
                    holder.containerView!!.findViewById<RoundedImageView>(R.id.homeItemBannerBgBlurImgAnim1)
                        .layoutParams.width = width
                    holder.containerView!!.findViewById<RoundedImageView>(R.id.homeItemBannerBgBlurImgAnim1).requestLayout()
                }, 0f, 1f)
                .duration(holder.mTimeAnimationDelay1000)
                .start()
        }
    }
}
