/*
 * Small pixel and locale helpers for the home screen.
 */
package g3.magic.module.homescreen.apputils

import android.content.Context
import android.util.TypedValue
import android.view.View
import java.util.Locale

object MagicHomeAppUtils {

    fun dpToPx(value: Float, context: Context): Float {
        // Uses the display density; at density 3, 16 dp becomes 48 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)
    }

    fun resizeViewByPixel(view: View, width: Int, height: Int) {
        val params = view.layoutParams
        params.width = width
        params.height = height
        // Assigning layoutParams again makes the view request a new layout.
        view.layoutParams = params
    }

    fun resizeViewWidthByPixel(view: View, width: Int) {
        val params = view.layoutParams
        params.width = width
        view.layoutParams = params
    }

    /**
     * Only the language code is compared, so any region of Vietnamese matches.
     */
    fun isLocaleVn(): Boolean = Locale.getDefault().language == "vi"

    fun isLocaleDe(): Boolean = Locale.getDefault().language == "de"

    fun isLocaleHi(): Boolean = Locale.getDefault().language == "hi"
}
