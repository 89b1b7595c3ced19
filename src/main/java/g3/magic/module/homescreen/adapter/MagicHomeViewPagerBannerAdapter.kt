/*
 * Serves one ImageView page per slide to a ViewPager. Each page is created on demand, loaded by
 * Glide at the given size, and removed when the pager drops it.
 */
package g3.magic.module.homescreen.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import g3.magic.module.homescreen.R
import g3.magic.module.homescreen.entities.MagicHomeDataSlideTop

/**
 * The pages of the slide-top pager: one image per slide, loaded at width x height. A tap calls
 * onClick with the page's position.
 */
class MagicHomeViewPagerBannerAdapter(
    private val context: Context,
    private val slides: ArrayList<MagicHomeDataSlideTop>,
    private val width: Int,
    private val height: Int,
    private val onClick: (Int) -> Unit
) : PagerAdapter() {

    override fun getCount(): Int = slides.size

    /**
     * instantiateItem returns the page view itself, so identity is the right test here.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // attachToRoot is false because the view is added explicitly below. The cast needs the
        // layout's root to be an ImageView.
        val image = LayoutInflater.from(context)
            .inflate(R.layout.home_layout_item_slide_top_page, container, false) as ImageView
        Glide.with(context).load(slides[position].srcWebp).override(width, height).into(image)
        image.setOnClickListener { onClick(position) }
        // The pager only shows views that instantiateItem has added to the container.
        container.addView(image)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // obj is the view returned by instantiateItem.
        container.removeView(obj as View)
    }
}
