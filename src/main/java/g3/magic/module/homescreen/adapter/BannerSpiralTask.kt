/*
 * Plays a four-stage banner reveal each time the timer fires, with each ViewAnimator stop callback
 * starting the next stage: startSpiral1, then startSpiral2, then startSpiral3, then
 * startSpiralGone, which starts nothing further. Each stage runs for
 * holder.mTimeAnimationDelay1500, holds alpha at 1 so only its custom callback changes the views,
 * and stores its animator in a holder field. The two middle stages uncover listBitmap[1] and
 * listBitmap[2] from the adapter's spiral banner data by cropping a growing bottom strip on each
 * frame. The first and last stages resize pairs of images around wHalf.
 */
package g3.magic.module.homescreen.adapter

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.github.florent37.viewanimator.ViewAnimator
import com.makeramen.roundedimageview.RoundedImageView
import g3.magic.module.homescreen.R
import java.util.TimerTask

/**
 * wHalf is the base width that the first and last stages grow and shrink around. Every view lookup
 * goes through holder.containerView, and each !! throws if that is null or the id is not found.
 */
class BannerSpiralTask(
    private val holder: MagicHomeRvAdapter.BannerHolder,
    private val wHalf: Int,
    private val adapter: MagicHomeRvAdapter
) : TimerTask() {

    override fun run() {
        // run is called on the timer's thread, so posting to the main looper keeps every view
        // change on the UI thread.
        Handler(Looper.getMainLooper()).post {
            startSpiral1(holder, wHalf, adapter)
        }
    }

    private fun startSpiral1(
        holder: MagicHomeRvAdapter.BannerHolder,
        wHalf: Int,
        adapter: MagicHomeRvAdapter
    ) {
        holder.goneViewAnimSpiral1()
        holder.mSpiralViewAnimatorImg1 = ViewAnimator
            .animate(
                holder.containerView?.findViewById<View>(R.id.homeItemBannerSpiral1)
            )
            .alpha(1f, 1f)
            .onStart {
                holder.containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral1)!!.visibility =
                    View.VISIBLE
                holder.containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral2)!!.visibility =
                    View.VISIBLE
            }
            .onStop {
                startSpiral2(holder, wHalf, adapter)
            }
            .custom({ view, value ->
                holder.containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral1)!!.layoutParams.width =
                    (wHalf + wHalf * value).toInt()
                // Spiral1 grows from wHalf to twice wHalf while Spiral2 shrinks from wHalf to 0,
                // so their widths always sum to twice wHalf; with wHalf 300 and value 0.25 they
                // are 375 and 225.
                holder.containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral1)!!
                    .requestLayout()
                holder.containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral2)!!.layoutParams.width =
                    (wHalf - wHalf * value).toInt()
                holder.containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral2)!!
                    .requestLayout()
            }, 0f, 1f)
            .duration(holder.mTimeAnimationDelay1500)
            .start()
    }

    private fun startSpiral2(
        holder: MagicHomeRvAdapter.BannerHolder,
        wHalf: Int,
        adapter: MagicHomeRvAdapter
    ) {
        holder.mSpiralViewAnimatorImg2 = ViewAnimator
            .animate(
                holder.containerView?.findViewById<View>(R.id.homeItemBannerSpiralImgRoot3)
            )
            .alpha(1f, 1f)
            .onStart {
                // The height is reset to 0 before the view is made visible, so nothing shows until
                // a frame sets a cropped image and height.
                holder.containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiralImgRoot3)!!.layoutParams.height =
                    0
                holder.containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiralImgRoot3)!!
                    .requestLayout()
                holder.containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiralImgRoot3)!!.visibility =
                    View.VISIBLE
            }
            .onStop {
                startSpiral3(holder, wHalf, adapter)
            }
            .custom({ view, value ->
                if (value > 0 && value < 1) {
                    // Frames at exactly 0 and 1 are skipped, so the last frame applied comes just
                    // before 1, and its crop may be a few rows short of the full height.
                    var h: Int = (adapter.mHeightItemBanner * value).toInt()
                    if (h > adapter.mHeightItemBanner) {
                        h = adapter.mHeightItemBanner
                    }
                    // For small values h rounds down to 0, and createBitmap needs a positive
                    // height, so those frames are skipped.
                    if (h > 0) {
                        // Reveal the bottom part of the bitmap, growing with the animation
                        val bitmap: Bitmap =
                            adapter.mHomeDataBannerSpiral.listBitmap[1]!!
                        // Crops rows from mHeightItemBanner minus h to the bottom across the full
                        // banner width, so the source bitmap must be at least mWidthItemBanner by
                        // mHeightItemBanner; with height 400 and value 0.25, h is 100 and rows 300
                        // to 399 are shown. A new bitmap is created on every frame.
                        val pic: Bitmap = Bitmap.createBitmap(
                            bitmap,
                            0,
                            adapter.mHeightItemBanner - h,
                            adapter.mWidthItemBanner,
                            h
                        )
                        holder.containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiralImgRoot3)!!
                            .setImageBitmap(pic)
                        holder.containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiralImgRoot3)!!.layoutParams.height =
                            h
                        holder.containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiralImgRoot3)!!
                            .requestLayout()
                    }
                }
            }, 0f, 1f)
            .duration(holder.mTimeAnimationDelay1500)
            .start()
    }

    private fun startSpiral3(
        holder: MagicHomeRvAdapter.BannerHolder,
        wHalf: Int,
        adapter: MagicHomeRvAdapter
    ) {
        // Uses the same reveal as startSpiral2, but on the rounded ImgRoot4 with listBitmap[2].
        // The animator is attached to ImgRoot3, and because alpha is fixed it only drives the
        // callback's timing.
        holder.mSpiralViewAnimatorImg3 = ViewAnimator
            .animate(
                holder.containerView?.findViewById<View>(R.id.homeItemBannerSpiralImgRoot3)
            )
            .alpha(1f, 1f)
            .onStart {
                holder.containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerSpiralImgRoot4)!!.layoutParams.height =
                    0
                holder.containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerSpiralImgRoot4)!!
                    .requestLayout()
                holder.containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerSpiralImgRoot4)!!.visibility =
                    View.VISIBLE
            }
            .onStop {
                startSpiralGone(holder, wHalf, adapter)
            }
            .custom({ view, value ->
                if (value > 0 && value < 1) {
                    var h: Int = (adapter.mHeightItemBanner * value).toInt()
                    if (h > adapter.mHeightItemBanner) {
                        h = adapter.mHeightItemBanner
                    }
                    if (h > 0) {
                        val bitmap: Bitmap =
                            adapter.mHomeDataBannerSpiral.listBitmap[2]!!
                        val pic: Bitmap = Bitmap.createBitmap(
                            bitmap,
                            0,
                            adapter.mHeightItemBanner - h,
                            adapter.mWidthItemBanner,
                            h
                        )
                        holder.containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerSpiralImgRoot4)!!
                            .setImageBitmap(pic)
                        holder.containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerSpiralImgRoot4)!!.layoutParams.height =
                            h
                        holder.containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerSpiralImgRoot4)!!
                            .requestLayout()
                    }
                }
            }, 0f, 1f)
            .duration(holder.mTimeAnimationDelay1500)
            .start()
    }

    private fun startSpiralGone(
        holder: MagicHomeRvAdapter.BannerHolder,
        wHalf: Int,
        adapter: MagicHomeRvAdapter
    ) {
        // Spiral5 widens from 0 to wHalf while Spiral6 narrows from the banner width by wHalf;
        // with banner 1000 and wHalf 500, value 0.5 gives 250 and 750. There is no stop callback,
        // so the chain ends here.
        holder.mSpiralViewAnimatorGone = ViewAnimator
            .animate(
                holder.containerView?.findViewById<View>(R.id.homeItemBannerSpiralImgRoot3)
            )
            .alpha(1f, 1f)
            .onStart {
                holder.containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral5)!!.visibility =
                    View.VISIBLE
                holder.containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral6)!!.visibility =
                    View.VISIBLE
            }
            .custom({ view, value ->
                holder.containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral5)!!.layoutParams.width =
                    (0 + wHalf * value).toInt()
                holder.containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral5)!!
                    .requestLayout()
                holder.containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral6)!!.layoutParams.width =
                    adapter.mWidthItemBanner - (wHalf * value).toInt()
                holder.containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral6)!!
                    .requestLayout()
            }, 0f, 1f)
            .duration(holder.mTimeAnimationDelay1500)
            .start()
    }
}
