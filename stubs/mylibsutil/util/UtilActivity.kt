// Stand-in for the utils library's UtilActivity: puts an activity's window in full screen.
package mylibsutil.util

import android.app.Activity
import android.view.WindowManager

object UtilActivity {
    @JvmStatic
    fun requestFullScreen(activity: Activity) {
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }
}
