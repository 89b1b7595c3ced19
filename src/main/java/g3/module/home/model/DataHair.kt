package g3.module.home.model

import android.graphics.Bitmap

/**
 * One banner image and the tick index at which HomeAnimationBanner shows it.
 */
class DataHair(val position: Int, val bitmap: Bitmap?)
