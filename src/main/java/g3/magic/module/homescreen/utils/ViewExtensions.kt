/*
 * Glide loads a resource id or a file path into an ImageView; show and hide set the view's
 * visibility.
 */
package g3.magic.module.homescreen.utils

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

fun ImageView.loadImage(resId: Int) {
    Glide.with(this).load(resId).into(this)
}

fun ImageView.loadImage(path: String) {
    Glide.with(this).load(path).into(this)
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * GONE also gives up the view's layout space.
 */
fun View.hide() {
    visibility = View.GONE
}
