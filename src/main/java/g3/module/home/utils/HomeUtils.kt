/*
 * Instance wrappers over MagicHomeAppUtils and the system display metrics, plus readers that turn
 * a Float animator's value into pixel sizes.
 */
package g3.module.home.utils

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View

import g3.magic.module.homescreen.apputils.MagicHomeAppUtils

class HomeUtils {

    /**
     * These are system-wide metrics, not scaled by the app's own configuration.
     */
    fun getDisplayMetrics(): DisplayMetrics = Resources.getSystem().displayMetrics

    fun resizeViewByPixel(view: View, width: Int, height: Int) = MagicHomeAppUtils.resizeViewByPixel(view, width, height)

    fun dpToPx(value: Float, context: Context): Float = MagicHomeAppUtils.dpToPx(value, context)

    /**
     * The animator's current value (a Float animator) as whole pixels.
     */
    fun getWidth(animator: ValueAnimator): Int = (animator.animatedValue as Float).toInt()

    /**
     * Same as getWidth; the cast fails unless the animator produces Floats.
     */
    fun getHeight(animator: ValueAnimator): Int = (animator.animatedValue as Float).toInt()
}
