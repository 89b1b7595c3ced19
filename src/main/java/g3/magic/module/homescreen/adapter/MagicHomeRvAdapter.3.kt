package g3.magic.module.homescreen.adapter

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import g3.magic.module.homescreen.R
import g3.magic.module.homescreen.apputils.MagicHomeAppUtils
import g3.magic.module.homescreen.entities.MagicHomeDataModel
import g3.magic.module.homescreen.entities.MagicHomeDataSlideTop
import g3.magic.module.homescreen.ui.autoviewpager.MagicAutoScrollViewPager
import g3.module.libclickanim.clickutils.LibClickAnimUtils
import g3.module.libclickanim.clickutils.OnCustomClickListener
import kotlinx.android.extensions.LayoutContainer

/**
 * Adapter for the home list. The ad holders reuse a few shared ad layouts, moving each into
 * whichever row currently shows that size.
 */
class MagicHomeRvAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mLayoutAds180: LinearLayout? = null
    private var mLayoutAds50: LinearLayout? = null
    private var mLayoutAds90: LinearLayout? = null
    private var mLayoutAdsLarger: LinearLayout? = null
    private var mLayoutAdsSmall: LinearLayout? = null

    private val mWidthItemSlideTop: Int
    private val mHeightItemSlideTop: Int

    private var isVip: Boolean = false

    private var mListSlideTop: ArrayList<MagicHomeDataSlideTop>? = null

    inner class SlideTopHolder(itemViewSlideTop: View) : RecyclerView.ViewHolder(itemViewSlideTop), LayoutContainer {
        override val containerView: View
            get() = itemView

        fun containerSlideTop(homeDataModel: MagicHomeDataModel) {
            // The settings image forwards to mSlideTopItemListener. Nothing happens while that
            // listener is null.
            LibClickAnimUtils.setOnCustomTouchViewAlphaNotOther(containerView.findViewById<View>(R.id.homeItemSlideTopImgSetting), object : OnCustomClickListener {
                override fun OnCustomClick(view: View?, event: MotionEvent?) {
                    mSlideTopItemListener?.slideTopClickListener()
                }
            })
            // Reset the indicator to the first dot before rebinding, because a recycled holder may
            // still show an older page as selected.
            setWidthDot(0)
            // The root and the banner adapter get the same mWidthItemSlideTop by
            // mHeightItemSlideTop, so each page fills the container exactly.
            MagicHomeAppUtils.resizeViewByPixel(containerView.findViewById<View>(R.id.homeItemSlideTopLayoutRoot), mWidthItemSlideTop, mHeightItemSlideTop)

            containerView.findViewById<MagicAutoScrollViewPager>(R.id.homeItemSlideTopViewPager).adapter = MagicHomeViewPagerBannerAdapter(itemView.context, getMListSlideTop(), mWidthItemSlideTop, mHeightItemSlideTop) { item ->
                mSlideTopItemListener?.slideTopBannerClickListener(homeDataModel, item)
            }

            containerView.findViewById<MagicAutoScrollViewPager>(R.id.homeItemSlideTopViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Page selection drives both the dot indicator and the external listener, whether
                // the change comes from auto-scroll or a swipe.
                override fun onPageSelected(position: Int) {
                    setWidthDot(position)
                    mSlideTopItemListener?.slideTopPageScrolled(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            // All auto-scroll settings are applied before startAutoScroll, so they take effect
            // from the first cycle.
            containerView.findViewById<MagicAutoScrollViewPager>(R.id.homeItemSlideTopViewPager).setInterval(3000)
            containerView.findViewById<MagicAutoScrollViewPager>(R.id.homeItemSlideTopViewPager).setDirection(MagicAutoScrollViewPager.Direction.RIGHT)
            containerView.findViewById<MagicAutoScrollViewPager>(R.id.homeItemSlideTopViewPager).setCycle(true)
            containerView.findViewById<MagicAutoScrollViewPager>(R.id.homeItemSlideTopViewPager).setBorderAnimation(true)
            containerView.findViewById<MagicAutoScrollViewPager>(R.id.homeItemSlideTopViewPager).setSlideBorderMode(MagicAutoScrollViewPager.SlideBorderMode.TO_PARENT)
            containerView.findViewById<MagicAutoScrollViewPager>(R.id.homeItemSlideTopViewPager).startAutoScroll()
        }

        /**
         * There are only five dots. Every dot is first reset to the narrow width, then the dot at
         * position is widened. For example, position 2 widens dot 3 and leaves the others narrow.
         * A position outside 0..4 leaves all five dots narrow.
         */
        fun setWidthDot(position: Int) {
            // toInt truncates any fractional pixel from the conversion.
            val width = MagicHomeAppUtils.dpToPx(5f, itemView.context).toInt()
            val widthSelected = MagicHomeAppUtils.dpToPx(20f, itemView.context).toInt()
            MagicHomeAppUtils.resizeViewWidthByPixel(containerView.findViewById<View>(R.id.homeItemSlideTopDot1), width)
            MagicHomeAppUtils.resizeViewWidthByPixel(containerView.findViewById<View>(R.id.homeItemSlideTopDot2), width)
            MagicHomeAppUtils.resizeViewWidthByPixel(containerView.findViewById<View>(R.id.homeItemSlideTopDot3), width)
            MagicHomeAppUtils.resizeViewWidthByPixel(containerView.findViewById<View>(R.id.homeItemSlideTopDot4), width)
            MagicHomeAppUtils.resizeViewWidthByPixel(containerView.findViewById<View>(R.id.homeItemSlideTopDot5), width)
            when (position) {
                0 -> MagicHomeAppUtils.resizeViewWidthByPixel(containerView.findViewById<View>(R.id.homeItemSlideTopDot1), widthSelected)
                1 -> MagicHomeAppUtils.resizeViewWidthByPixel(containerView.findViewById<View>(R.id.homeItemSlideTopDot2), widthSelected)
                2 -> MagicHomeAppUtils.resizeViewWidthByPixel(containerView.findViewById<View>(R.id.homeItemSlideTopDot3), widthSelected)
                3 -> MagicHomeAppUtils.resizeViewWidthByPixel(containerView.findViewById<View>(R.id.homeItemSlideTopDot4), widthSelected)
                4 -> MagicHomeAppUtils.resizeViewWidthByPixel(containerView.findViewById<View>(R.id.homeItemSlideTopDot5), widthSelected)
            }
        }
    }

    inner class AdsHolder(itemViewAds: View) : RecyclerView.ViewHolder(itemViewAds), LayoutContainer {
        override val containerView: View
            get() = itemView

        fun containerAds(homeDataModel: MagicHomeDataModel) {
            // Clear the slot first, because a recycled holder may still contain the ad layout of
            // its previous row. After clearing, an unmatched size string or a null layout leaves
            // the slot empty.
            if (containerView.findViewById<LinearLayout>(R.id.homeItemAdsLayoutRoot).childCount > 0) {
                containerView.findViewById<LinearLayout>(R.id.homeItemAdsLayoutRoot).removeAllViews()
            }
            // Move the shared ad layout of the matching size into this item, detaching it from its previous parent
            when (homeDataModel.property.size) {
                "SIZE_50" -> {
                    getMLayoutAds50()?.let {
                        val parent = it.parent
                        // A View can have only one parent, and addView throws
                        // IllegalStateException if the shared layout is still attached to another
                        // row.
                        if (parent != null) {
                            (parent as ViewGroup).removeView(getMLayoutAds50())
                        }
                        containerView.findViewById<LinearLayout>(R.id.homeItemAdsLayoutRoot).addView(getMLayoutAds50())
                    }
                }
                "SIZE_90" -> {
                    getMLayoutAds90()?.let {
                        val parent = it.parent
                        if (parent != null) {
                            (parent as ViewGroup).removeView(getMLayoutAds90())
                        }
                        containerView.findViewById<LinearLayout>(R.id.homeItemAdsLayoutRoot).addView(getMLayoutAds90())
                    }
                }
                "SIZE_SMALL" -> {
                    getMLayoutAdsSmall()?.let {
                        val parent = it.parent
                        if (parent != null) {
                            (parent as ViewGroup).removeView(getMLayoutAdsSmall())
                        }
                        containerView.findViewById<LinearLayout>(R.id.homeItemAdsLayoutRoot).addView(getMLayoutAdsSmall())
                    }
                }
                "SIZE_LARGER" -> {
                    getMLayoutAdsLarger()?.let {
                        val parent = it.parent
                        if (parent != null) {
                            (parent as ViewGroup).removeView(getMLayoutAdsLarger())
                        }
                        containerView.findViewById<LinearLayout>(R.id.homeItemAdsLayoutRoot).addView(getMLayoutAdsLarger())
                    }
                }
                "SIZE_180" -> {
                    getMLayoutAds180()?.let {
                        val parent = it.parent
                        if (parent != null) {
                            (parent as ViewGroup).removeView(getMLayoutAds180())
                        }
                        containerView.findViewById<LinearLayout>(R.id.homeItemAdsLayoutRoot).addView(getMLayoutAds180())
                    }
                }
            }
        }
    }

    inner class VipHolder(itemViewVip: View) : RecyclerView.ViewHolder(itemViewVip), LayoutContainer {
        override val containerView: View
            get() = itemView

        /**
         * The VIP badge is hidden when isVip() is true and shown otherwise. Both branches are set,
         * so a recycled holder never keeps the previous state.
         */
        fun containerVip() {
            if (isVip()) {
                containerView.findViewById<ImageView>(R.id.homeItemVipImgVip).visibility = View.GONE
            } else {
                containerView.findViewById<ImageView>(R.id.homeItemVipImgVip).visibility = View.VISIBLE
            }
            // The whole item is the touch target. The click is forwarded only while
            // mVipItemListener is non-null.
            LibClickAnimUtils.setOnCustomTouchViewAlphaNotOther(itemView, object : OnCustomClickListener {
                override fun OnCustomClick(view: View?, event: MotionEvent?) {
                    mVipItemListener?.vipClickListener()
                }
            })
        }
    }
}
