/*
 * Runs a two-phase width animation on the banner's first glitch image each time the timer fires.
 * run moves onto the main thread and calls startGlitch1, which narrows the image from near full
 * width toward a floor. Its stop callback starts startGlitch2, which widens the image again. Each
 * phase stores its animator in a holder field, lasts holder.mTimeAnimationDelay1000 and keeps
 * alpha at 1, so only the custom width callback changes what is seen.
 */
package g3.magic.module.homescreen.adapter

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.github.florent37.viewanimator.ViewAnimator
import g3.magic.module.homescreen.R
import java.util.TimerTask

class BannerGlitchTask(
    private val holder: MagicHomeRvAdapter.BannerHolder,
    private val adapter: MagicHomeRvAdapter
) : TimerTask() {

    override fun run() {
        // TimerTask.run executes on the timer's own thread, so starting the animation is posted to
        // the main looper, where view layout may be changed.
        Handler(Looper.getMainLooper()).post{
            startGlitch1(holder, adapter)
        }
    }

    private fun startGlitch1(
        holder: MagicHomeRvAdapter.BannerHolder,
        adapter: MagicHomeRvAdapter
    ) {
        holder.mGlitchViewAnimatorImg1 = ViewAnimator
            .animate(
                holder.containerView?.findViewById<View>(R.id.homeItemBannerGlitchImgRoot1)
            )
            .alpha(1f, 1f)
            .onStart {
                holder.containerView?.findViewById<ImageView>(R.id.homeItemBannerGlitchImgRoot1)!!.visibility =
                    View.VISIBLE
            }
            .onStop {
                startGlitch2(holder, adapter)
            }
            .custom({ view, value ->
                var w =
                    adapter.mWidthItemBanner - (adapter.mWidthItemBanner * value).toInt() - adapter.mWidthLeftBgBlur
                // The width shrinks as value goes from 0 to 1 but never drops below mWidthRight;
                // with banner 1000, blur 100 and right 200, value 0.5 gives 400, and value 0.8
                // gives 100, which is raised to 200.
                if (w < adapter.mWidthRight) {
                    w = adapter.mWidthRight
                }
                holder.containerView?.findViewById<ImageView>(R.id.homeItemBannerGlitchImgRoot1)!!.layoutParams.width =
                    w
                holder.containerView?.findViewById<ImageView>(R.id.homeItemBannerGlitchImgRoot1)!!
                    .requestLayout()
            }, 0f, 1f)
            .duration(holder.mTimeAnimationDelay1000)
            .start()
    }

    private fun startGlitch2(
        holder: MagicHomeRvAdapter.BannerHolder,
        adapter: MagicHomeRvAdapter
    ) {
        holder.mGlitchViewAnimatorImg2 = ViewAnimator
            .animate(
                holder.containerView?.findViewById<View>(R.id.homeItemBannerGlitchImgRoot1)
            )
            .alpha(1f, 1f)
            .onStart {
                holder.containerView?.findViewById<ImageView>(R.id.homeItemBannerGlitchImgRoot1)!!.visibility =
                    View.VISIBLE
            }
            .onStop {

            }
            .custom({ view, value ->
                var w = (adapter.mWidthItemBanner * value).toInt()
                // Caps the growing width so that it plus the blur strip fits inside the banner;
                // with banner 1000 and blur 100, value 0.95 gives 950, which is cut to 900.
                if (w + adapter.mWidthLeftBgBlur > adapter.mWidthItemBanner) {
                    w = adapter.mWidthItemBanner - adapter.mWidthLeftBgBlur
                }
                if (w < adapter.mWidthRight) {
                    w = adapter.mWidthRight
                }
                holder.containerView?.findViewById<ImageView>(R.id.homeItemBannerGlitchImgRoot1)!!.layoutParams.width =
                    w
                holder.containerView?.findViewById<ImageView>(R.id.homeItemBannerGlitchImgRoot1)!!
                    .requestLayout()
            }, 0f, 1f)
            .duration(holder.mTimeAnimationDelay1000)
            .start()
    }
}
