package g3.magic.module.homescreen.adapter

import android.os.Handler
import android.os.Looper
import com.makeramen.roundedimageview.RoundedImageView
import g3.magic.module.homescreen.R
import java.util.TimerTask

class BannerFilter2Task(private val holder: MagicHomeRvAdapter.BannerHolder, private val adapter: MagicHomeRvAdapter) : TimerTask() {
    override fun run() {
        // The Timer calls this off the main thread, so the image is changed on the main looper.
        Handler(Looper.getMainLooper()).post {
            // Wraps to 0 after the last bitmap: with 3 bitmaps the index goes 1, 2, 0. listBitmap must
            // not be empty.
            if (holder.mPositionFilter2 == adapter.mHomeDataBannerFilter2.listBitmap.size - 1) {
                holder.mPositionFilter2 = 0
            } else {
                holder.mPositionFilter2++
            }
            holder.containerView!!.findViewById<RoundedImageView>(R.id.homeItemBannerFilter2ImgRoot).setImageBitmap(adapter.mHomeDataBannerFilter2.listBitmap[holder.mPositionFilter2])
        }
    }
}
