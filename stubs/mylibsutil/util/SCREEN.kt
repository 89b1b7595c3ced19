// Stand-in for the utils library's SCREEN: keeps the screen size in pixels.
package mylibsutil.util

import android.app.Activity

object SCREEN {
    @JvmStatic
    var width = 0

    @JvmStatic
    var height = 0

    @JvmStatic
    fun init(activity: Activity) {
        val metrics = activity.resources.displayMetrics
        width = metrics.widthPixels
        height = metrics.heightPixels
    }
}
