package g3.magic.module.homescreen.adapter

import android.os.Handler
import android.os.Looper
import com.makeramen.roundedimageview.RoundedImageView
import g3.magic.module.homescreen.R
import java.util.TimerTask

class BannerPip2Task(private val holder: MagicHomeRvAdapter.BannerHolder, private val adapter: MagicHomeRvAdapter) : TimerTask() {
    override fun run() {
        // The Timer calls this off the main thread, so the image is changed on the main looper.
        Handler(Looper.getMainLooper()).post {
            // Wraps to 0 after the last bitmap: with 3 bitmaps the index goes 1, 2, 0. listBitmap must
            // not be empty.
            if (holder.mPositionPip2 == adapter.mHomeDataBannerPip2.listBitmap.size - 1) {
                holder.mPositionPip2 = 0
            } else {
                holder.mPositionPip2++
            }
            holder.containerView!!.findViewById<RoundedImageView>(R.id.homeItemBannerPip2ImgRoot).setImageBitmap(adapter.mHomeDataBannerPip2.listBitmap[holder.mPositionPip2])
        }
    }
}
