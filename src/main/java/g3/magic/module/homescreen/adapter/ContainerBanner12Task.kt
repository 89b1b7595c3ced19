/*
 * Each timer tick posts to the main thread a narrow-then-widen width animation on the
 * homeItemBannerFrameImgAnim1 image, with the two stage animators stored in
 * holder.mFrameViewAnimatorImg1 and mFrameViewAnimatorImg2. Widths come from the adapter's
 * mWidthItemBanner, mWidthLeftBgBlur and mWidthRight on every frame, so a change to them takes
 * effect mid-animation, and in both stages the result never goes below mWidthRight.
 */
package g3.magic.module.homescreen.adapter

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView

import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator

import g3.magic.module.homescreen.R

import java.util.TimerTask

class ContainerBanner12Task(
    private val holder: MagicHomeRvAdapter.BannerHolder,
    private val adapter: MagicHomeRvAdapter
) : TimerTask() {
    override fun run() {
        // The Handler uses the main looper because views must be changed on the main thread, not
        // on the timer's thread.
        Handler(Looper.getMainLooper()).post {
            holder.mFrameViewAnimatorImg1 = ViewAnimator.animate(holder.containerView?.findViewById<View>(R.id.homeItemBannerFrameImgAnim1))
                .alpha(1f, 1f)
                .onStart {
                    // Making the image visible at start ensures it shows even if it was hidden
                    // before the first frame.
                    holder.containerView!!.findViewById<ImageView>(R.id.homeItemBannerFrameImgAnim1).visibility = View.VISIBLE
                }
                .onStop { // second pass: widen the view again
                    // Chained from the first stage's stop callback, which makes the widening
                    // strictly follow the narrowing.
                    holder.mFrameViewAnimatorImg2 = ViewAnimator.animate(holder.containerView?.findViewById<View>(R.id.homeItemBannerFrameImgAnim1))
                        .alpha(1f, 1f)
                        .onStart {
                            holder.containerView!!.findViewById<ImageView>(R.id.homeItemBannerFrameImgAnim1).visibility = View.VISIBLE
                        }
                        .onStop {

                        }
                        .custom(AnimationListener.Update<View> { view, value ->
                            var width = (adapter.mWidthItemBanner * value).toInt()
                            // The cap is checked before the floor, so if mWidthItemBanner minus
                            // mWidthLeftBgBlur were smaller than mWidthRight, mWidthRight would
                            // win.
                            if (adapter.mWidthLeftBgBlur + width > adapter.mWidthItemBanner) {
                                width = adapter.mWidthItemBanner - adapter.mWidthLeftBgBlur
                            }
                            if (width < adapter.mWidthRight) {
                                width = adapter.mWidthRight
                            }
                            holder.containerView!!.findViewById<ImageView>(R.id.homeItemBannerFrameImgAnim1)
                                .layoutParams.width = width
                            holder.containerView!!.findViewById<ImageView>(R.id.homeItemBannerFrameImgAnim1).requestLayout()
                        }, 0f, 1f)
                        .duration(holder.mTimeAnimationDelay1000)
                        .start()
                }
                .custom(AnimationListener.Update<View> { view, value ->
                    var width = adapter.mWidthItemBanner - (adapter.mWidthItemBanner * value).toInt() - adapter.mWidthLeftBgBlur
                    // The raw width at value 1 is minus mWidthLeftBgBlur, so without this floor
                    // the final frame would set a negative width; for example, banner 1080, blur
                    // 180 and right 100 end at −180, which is raised to 100.
                    if (width < adapter.mWidthRight) {
                        width = adapter.mWidthRight
                    }
                    holder.containerView!!.findViewById<ImageView>(R.id.homeItemBannerFrameImgAnim1)
                        .layoutParams.width = width
                    holder.containerView!!.findViewById<ImageView>(R.id.homeItemBannerFrameImgAnim1).requestLayout()
                }, 0f, 1f)
                .duration(holder.mTimeAnimationDelay1000)
                .start()
        }
    }
}
