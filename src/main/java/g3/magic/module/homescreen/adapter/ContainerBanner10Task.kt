/*
 * Each time the timer fires, animates the width of the homeItemBannerMagic2 image in the holder's
 * container: a first stage narrows it, and when that stops a second stage widens it again. Every
 * frame reads the adapter's mWidthItemBanner, mWidthLeftBgBlur and mWidthRight, each stage lasts
 * holder.mTimeAnimationDelay1000, and both animators are saved on the holder.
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

class ContainerBanner10Task(
    private val holder: MagicHomeRvAdapter.BannerHolder,
    private val adapter: MagicHomeRvAdapter
) : TimerTask() {
    override fun run() {
        // TimerTask.run executes on the timer thread, so the view changes are posted to the main
        // looper, where views may be touched.
        Handler(Looper.getMainLooper()).post {
            // alpha(1f, 1f) leaves the image opaque, so only the custom width update is visible;
            // this animator goes into mMagicViewAnimatorImg1 and the second stage's into
            // mMagicViewAnimatorImg2.
            holder.mMagicViewAnimatorImg1 = ViewAnimator.animate(holder.containerView?.findViewById<View>(R.id.homeItemBannerMagic2))
                .alpha(1f, 1f)
                .onStart {
                    holder.containerView!!.findViewById<ImageView>(R.id.homeItemBannerMagic2).visibility = View.VISIBLE
                }
                .onStop { // second pass: widen the view again
                    holder.mMagicViewAnimatorImg2 = ViewAnimator.animate(holder.containerView?.findViewById<View>(R.id.homeItemBannerMagic2))
                        .alpha(1f, 1f)
                        .onStart {
                            holder.containerView!!.findViewById<ImageView>(R.id.homeItemBannerMagic2).visibility = View.VISIBLE
                        }
                        .onStop {

                        }
                        .custom(AnimationListener.Update<View> { view, value ->
                            var width = (adapter.mWidthItemBanner * value).toInt()
                            // Caps the width so that it plus mWidthLeftBgBlur stays within the
                            // banner: with banner 1000 and blur 200, value 0.9 gives 900, which is
                            // cut to 800.
                            if (adapter.mWidthLeftBgBlur + width > adapter.mWidthItemBanner) {
                                width = adapter.mWidthItemBanner - adapter.mWidthLeftBgBlur
                            }
                            if (width < adapter.mWidthRight) {
                                width = adapter.mWidthRight
                            }
                            holder.containerView!!.findViewById<ImageView>(R.id.homeItemBannerMagic2).layoutParams.width = width
                            holder.containerView!!.findViewById<ImageView>(R.id.homeItemBannerMagic2).requestLayout()
                        }, 0f, 1f)
                        .duration(holder.mTimeAnimationDelay1000)
                        .start()
                }
                .custom(AnimationListener.Update<View> { view, value ->
                    var width = adapter.mWidthItemBanner - (adapter.mWidthItemBanner * value).toInt() - adapter.mWidthLeftBgBlur
                    // Floors the shrinking width at mWidthRight: with banner 1000, blur 200 and
                    // right 150, value 0.5 gives 300, while value 0.7 gives 100, which is raised
                    // to 150.
                    if (width < adapter.mWidthRight) {
                        width = adapter.mWidthRight
                    }
                    holder.containerView!!.findViewById<ImageView>(R.id.homeItemBannerMagic2).layoutParams.width = width
                    holder.containerView!!.findViewById<ImageView>(R.id.homeItemBannerMagic2).requestLayout()
                }, 0f, 1f)
                .duration(holder.mTimeAnimationDelay1000)
                .start()
        }
    }
}
