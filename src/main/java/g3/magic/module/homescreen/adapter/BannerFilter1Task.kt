/*
 * Runs one pass of a staged reveal on a banner item: a TimerTask whose run posts work to the main
 * looper, where three overlay images widen in turn from zero to the adapter's banner width. Each
 * stage starts from the previous stage's onStop, so the order is always image 1, image 2, image 3,
 * then a pause on the root image, and finally goneViewAnimFilter1 is called again. The holder
 * supplies the views, the durations and the fields that keep each ViewAnimator, and the adapter
 * supplies mWidthItemBanner.
 */
package g3.magic.module.homescreen.adapter

import android.os.Handler
import android.os.Looper
import android.view.View
import com.github.florent37.viewanimator.ViewAnimator
import com.makeramen.roundedimageview.RoundedImageView
import g3.magic.module.homescreen.R
import java.util.TimerTask

/**
 * Keeps references to the holder and adapter, so each run reads their current views and width at
 * that moment.
 */
class BannerFilter1Task(private val holder: MagicHomeRvAdapter.BannerHolder, private val adapter: MagicHomeRvAdapter) : TimerTask() {
    override fun run() {

        // Widen the three overlay images one after another, then reset them after a short pause
        Handler(Looper.getMainLooper()).post {
            // Called on every pass before any stage starts, and called again once the last stage
            // ends.
            holder.goneViewAnimFilter1()
            // alpha(1f, 1f) leaves opacity unchanged; it only gives the animator a property to
            // run, so the custom width callback below is driven for mTimeAnimationDelay1000. The
            // animator is stored in a holder field.
            holder.mFilter1ViewAnimatorImg1 = ViewAnimator.animate(holder.containerView?.findViewById<View>(R.id.homeItemBannerFilter1ImgAnim1)).alpha(1f, 1f)
                .onStart {
                    // containerView is read with !!, so a null container throws inside this
                    // callback.
                    holder.containerView!!.findViewById<RoundedImageView>(R.id.homeItemBannerFilter1ImgAnim1).visibility = View.VISIBLE
                }
                .onStop {
                    // Starts only when image 1's animator stops, which chains the second stage
                    // after the first.
                    holder.mFilter1ViewAnimatorImg2 = ViewAnimator.animate(holder.containerView?.findViewById<View>(R.id.homeItemBannerFilter1ImgAnim2)).alpha(1f, 1f)
                        .onStart {
                            holder.containerView!!.findViewById<RoundedImageView>(R.id.homeItemBannerFilter1ImgAnim2).visibility = View.VISIBLE
                        }
                        .onStop {
                            holder.mFilter1ViewAnimatorImg3 = ViewAnimator.animate(holder.containerView?.findViewById<View>(R.id.homeItemBannerFilter1ImgAnim3)).alpha(1f, 1f)
                                .onStart {
                                    holder.containerView!!.findViewById<RoundedImageView>(R.id.homeItemBannerFilter1ImgAnim3).visibility = View.VISIBLE
                                }
                                .onStop {
                                    // Alpha again stays at 1, so this stage only waits
                                    // mTimeAnimationDelay500 on the root image before its onStop
                                    // runs.
                                    holder.mFilter1ViewAnimatorGone = ViewAnimator.animate(holder.containerView?.findViewById<View>(R.id.homeItemBannerFilter1ImgRoot)).alpha(1f, 1f)
                                        .onStop {
                                            // Ends the pass; the next run of the task calls it
                                            // again before image 1 widens anew.
                                            holder.goneViewAnimFilter1()
                                        }
                                        .duration(holder.mTimeAnimationDelay500).start()
                                }
                                .custom({ _, value ->
                                    holder.containerView!!.findViewById<RoundedImageView>(R.id.homeItemBannerFilter1ImgAnim3).layoutParams.width = (adapter.mWidthItemBanner * value).toInt()
                                    holder.containerView!!.findViewById<RoundedImageView>(R.id.homeItemBannerFilter1ImgAnim3).requestLayout()
                                }, 0f, 1f)
                                .duration(holder.mTimeAnimationDelay1000).start()
                        }
                        .custom({ _, value ->
                            holder.containerView!!.findViewById<RoundedImageView>(R.id.homeItemBannerFilter1ImgAnim2).layoutParams.width = (adapter.mWidthItemBanner * value).toInt()
                            holder.containerView!!.findViewById<RoundedImageView>(R.id.homeItemBannerFilter1ImgAnim2).requestLayout()
                        }, 0f, 1f)
                        .duration(holder.mTimeAnimationDelay1000).start()
                }
                .custom({ _, value ->
                    holder.containerView!!.findViewById<RoundedImageView>(R.id.homeItemBannerFilter1ImgAnim1).layoutParams.width = (adapter.mWidthItemBanner * value).toInt()
                    // Width follows the animated value: with mWidthItemBanner at 600, a value of
                    // 0.5 gives 300 and a value of 1 gives 600. requestLayout makes the changed
                    // layoutParams width apply.
                    holder.containerView!!.findViewById<RoundedImageView>(R.id.homeItemBannerFilter1ImgAnim1).requestLayout()
                }, 0f, 1f)
                .duration(holder.mTimeAnimationDelay1000).start()
        }


    }
}
