// Stand-in for the click-animation library's LibClickAnimUtils: dims or shrinks a view while pressed.
package g3.module.libclickanim.clickutils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

object LibClickAnimUtils {

    /** Alpha 0.5 while pressed. */
    @JvmStatic
    fun setOnCustomTouchViewAlphaNotOther(view: View, listener: OnCustomClickListener) {
        setPressAnimation(view, listener) { v, pressed -> v.alpha = if (pressed) 0.5f else 1f }
    }

    /** Scale 0.9 while pressed. */
    @JvmStatic
    fun setOnCustomTouchViewScaleNotOther(view: View, listener: OnCustomClickListener) {
        setPressAnimation(view, listener) { v, pressed ->
            val scale = if (pressed) 0.9f else 1f
            v.scaleX = scale
            v.scaleY = scale
        }
    }

    /** Calls [listener] when a touch is released inside the view's bounds. */
    @SuppressLint("ClickableViewAccessibility")
    private fun setPressAnimation(view: View, listener: OnCustomClickListener, show: (View, Boolean) -> Unit) {
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> show(v, true)
                MotionEvent.ACTION_CANCEL -> show(v, false)
                MotionEvent.ACTION_UP -> {
                    show(v, false)
                    if (event.x >= 0 && event.x <= v.width && event.y >= 0 && event.y <= v.height) {
                        listener.onCustomClick(v, event)
                    }
                }
            }
            true
        }
    }
}
