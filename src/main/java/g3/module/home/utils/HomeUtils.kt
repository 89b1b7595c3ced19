package g3.module.home.utils

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View

class HomeUtils {

    fun getDisplayMetrics(): DisplayMetrics = Resources.getSystem().displayMetrics

    fun resizeViewByPixel(view: View, width: Int, height: Int) {
        val params = view.layoutParams
        params.width = width
        params.height = height
        view.layoutParams = params
    }

    fun dpToPx(value: Float, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)

    /**
     * The animator's current value (a Float animator) as whole pixels.
     */
    fun getWidth(animator: ValueAnimator): Int = (animator.animatedValue as Float).toInt()

    fun getHeight(animator: ValueAnimator): Int = (animator.animatedValue as Float).toInt()
}
