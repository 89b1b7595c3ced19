package kotlinx.android.synthetic.main.home_layout_item_slide_top.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import g3.magic.module.homescreen.R

/**
 * The views of home_layout_item_slide_top, looked up by id (in place of the retired synthetic
 * properties of the Android Extensions compiler plugin).
 */
val View.homeLayoutItemSlideTvTitle: TextView?
    get() = findViewById(R.id.homeLayoutItemSlideTvTitle)

val View.homeLayoutItemSlideIvPreview: ImageView?
    get() = findViewById(R.id.homeLayoutItemSlideIvPreview)
