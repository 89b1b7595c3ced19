package g3.magic.module.homescreen.entities

import android.graphics.Bitmap

/**
 * The loaded images of one banner row, in the order of its list_photo links.
 */
class MagicHomeDataBanner {
    var listBitmap: ArrayList<Bitmap?> = ArrayList()
}
