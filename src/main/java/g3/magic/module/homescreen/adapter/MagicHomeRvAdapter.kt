/*
 * Drives a RecyclerView home screen in which each MagicHomeDataModel's type string picks one of
 * five holders: a slide-top carousel, an ad slot, a VIP row, a horizontal function list or an
 * animated banner. The adapter keeps shared state that the holders read when they bind: ad
 * LinearLayouts handed over by setLayoutAds, one MagicHomeDataBanner per banner feature filled by
 * the setListBanner* setters, the slide-top list, and the isVip and stopAllTimer flags. These
 * setters only store values, so data must be set before rows bind, or the rows rebound afterwards,
 * before it shows. Banner rows run java.util.Timer tasks that post view changes back to the main
 * thread. The slide-top row runs an AppTimer ticker, and it is destroyed when the row is recycled
 * or rebound.
 */
package g3.magic.module.homescreen.adapter

import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.github.florent37.viewanimator.ViewAnimator
import com.makeramen.roundedimageview.RoundedImageView
import g3.magic.module.homescreen.R
import g3.magic.module.homescreen.apputils.MagicHomeAppUtils
import g3.magic.module.homescreen.entities.MagicHomeDataBanner
import g3.magic.module.homescreen.entities.MagicHomeDataListFunction
import g3.magic.module.homescreen.entities.MagicHomeDataModel
import g3.magic.module.homescreen.entities.MagicHomeDataSlideTop
import g3.magic.module.homescreen.entities.MagicHomePropertyListPhoto
import g3.magic.module.homescreen.ui.autoviewpager.MagicAutoScrollViewPager
import g3.magic.module.homescreen.utils.AppTimer
import g3.magic.module.homescreen.utils.getOwnerCoroutineScope
import g3.magic.module.homescreen.utils.hide
import g3.magic.module.homescreen.utils.loadImage
import g3.magic.module.homescreen.utils.show
import g3.magic.module.homescreen.utils.tickerFlow
import g3.module.libclickanim.clickutils.LibClickAnimUtils
import g3.module.libclickanim.clickutils.OnCustomClickListener
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.home_layout_item_slide_top.view.*

/**
 * Adapter for the home list. The ad holders reuse a few shared ad layouts, moving each into
 * whichever row currently shows that size.
 *
 * Adapter for the home-screen banners. Each row is a BannerHolder that picks one banner layout by
 * the item's function string and animates it with java.util.Timer tasks.
 */
class MagicHomeRvAdapter(
    private val listDataHome: ArrayList<MagicHomeDataModel>,
    private val mWidthItemSlideTop: Int,
    private val mHeightItemSlideTop: Int,
    private val mWidthItemVip: Int,
    private val mHeightItemVip: Int,
    private val mWidthItemList: Int,
    private val mHeightItemList: Int,
    private val mWidthItemListCollage: Int,
    private val mHeightItemListCollage: Int,
    val mWidthItemBanner: Int,
    val mHeightItemBanner: Int,
    var onClickSlideTop: (item: MagicHomeDataModel, pos: Int) -> Unit,
    var onClickSetting: () -> Unit,
    var onClickVip: () -> Unit,
    var onClickBanner: (item: MagicHomeDataModel) -> Unit,
    var onClickItemList: (item: MagicHomeDataModel, pos: Int) -> Unit,
    var onClickViewAll: (item: MagicHomeDataModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Shared ad containers supplied by setLayoutAds. A View can have only one parent, so AdsHolder
    // detaches each container from whatever row held it before adding it to the row being bound. A
    // null entry leaves rows of that size empty.
    var mLayoutAds50: LinearLayout? = null
    var mLayoutAds90: LinearLayout? = null
    var mLayoutAds180: LinearLayout? = null
    var mLayoutAdsSmall: LinearLayout? = null
    var mLayoutAdsLarger: LinearLayout? = null
    // Pixel offsets are overwritten in every onCreateViewHolder call, because that is the first
    // point where a Context (the parent's) is available. They stay 0 until the first holder is
    // created. Of these, only mWidthLeftBgBlur is read by the code shown, by the blur and frame
    // banners.
    var mWidthLeftSticker = 0
    var mWidthLeftPip1 = 0
    var mWidthLeftBgBlur = 0
    var mWidthRight = 0
    // Read at bind time by SlideTopHolder and BannerHolder. Change it through
    // stopAllTimer(Boolean) so that bound rows are rebound and see the new value.
    var stopAllTimer = false
    // Read by VipHolder on every bind. It is set only through setLayoutAds.
    var isVip = false

    // The same list instance is passed to each slide-top ViewPager adapter. setListSlideTop
    // refills it in place, so the reference held by those adapters stays valid.
    var mListSlideTop = ArrayList<MagicHomeDataSlideTop>()

    /**
     * Holds one banner per home-screen section. Each field starts as its own empty
     * MagicHomeDataBanner, so none is ever null and no two sections share an instance.
     *
     * These are public vars, so callers can also replace them directly, bypassing the setters
     * below.
     */
    var mHomeDataBannerPortrait: MagicHomeDataBanner = MagicHomeDataBanner()
    var mHomeDataBannerHair: MagicHomeDataBanner = MagicHomeDataBanner()
    var mHomeDataBannerFilter1: MagicHomeDataBanner = MagicHomeDataBanner()
    var mHomeDataBannerFilter2: MagicHomeDataBanner = MagicHomeDataBanner()
    var mHomeDataBannerBrush: MagicHomeDataBanner = MagicHomeDataBanner()

    var mHomeDataBannerBgChanger: MagicHomeDataBanner = MagicHomeDataBanner()
    var mHomeDataBannerBgBlur: MagicHomeDataBanner = MagicHomeDataBanner()
    var mHomeDataBannerSticker: MagicHomeDataBanner = MagicHomeDataBanner()
    var mHomeDataBannerTextOn: MagicHomeDataBanner = MagicHomeDataBanner()

    var mHomeDataBannerPip1: MagicHomeDataBanner = MagicHomeDataBanner()
    var mHomeDataBannerPip2: MagicHomeDataBanner = MagicHomeDataBanner()

    var mHomeDataBannerStory: MagicHomeDataBanner = MagicHomeDataBanner()
    var mHomeDataBannerStory1: MagicHomeDataBanner = MagicHomeDataBanner()

    var mHomeDataBannerEffect : MagicHomeDataBanner = MagicHomeDataBanner()

    var mHomeDataBannerMagic : MagicHomeDataBanner = MagicHomeDataBanner()
    var mHomeDataBannerSky : MagicHomeDataBanner = MagicHomeDataBanner()

    var mHomeDataBannerSpiral: MagicHomeDataBanner = MagicHomeDataBanner()
    var mHomeDataBannerGlitch: MagicHomeDataBanner = MagicHomeDataBanner()

    var mHomeDataBannerFrameClassic: MagicHomeDataBanner = MagicHomeDataBanner()

    var mHomeDataBannerCollageClasic: MagicHomeDataBanner = MagicHomeDataBanner()

    var mHomeDataBannerBackgroundEmoji: MagicHomeDataBanner = MagicHomeDataBanner()

    // Builds the holder for a view type from getItemViewType: 0 slide top, 1 ads, 2 VIP, 3 list,
    // and any other value a banner. Each call also recomputes the shared pixel offsets below from
    // the parent's context.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // These are the dpToPx results for 10, 10, 0 and 5 dp, truncated with toInt. The same
        // values are recomputed on every holder creation.
        mWidthLeftSticker = MagicHomeAppUtils.dpToPx(10.0F, parent.context).toInt()
        mWidthLeftPip1 = MagicHomeAppUtils.dpToPx(10.0F, parent.context).toInt()
        mWidthLeftBgBlur = MagicHomeAppUtils.dpToPx(0.0F, parent.context).toInt()
        mWidthRight = MagicHomeAppUtils.dpToPx(5.0F, parent.context).toInt()
        // The else branch makes any unknown type a BannerHolder. This matches getItemViewType,
        // which maps every unlisted type string to 4.
        return when (viewType) {
            0 -> {
                SlideTopHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.home_layout_item_slide_top, parent, false)
                )
            }
            1 -> {
                AdsHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.home_layout_item_ads, parent, false)
                )
            }
            2 -> {
                VipHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.home_layout_item_vip, parent, false)
                )
            }
            3 -> {
                ListHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.home_layout_item_list, parent, false)
                )
            }
            else -> {
                BannerHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.home_layout_item_banner, parent, false)
                )
            }
        }
    }

    // Sets the flag and then rebinds every row. On rebind, banner rows cancel their timers (or
    // restart them when the flag is false), and the slide-top row destroys its ticker and starts a
    // new one only when the flag is false.
    fun stopAllTimer(stopAllTimer: Boolean) {
        this.stopAllTimer = stopAllTimer
        // Without this full rebind, timers already running in bound rows would keep going until
        // each row happened to be rebound.
        notifyDataSetChanged()
    }

    // Stores the five ad containers and the VIP flag for later binds. It does not notify the
    // adapter, so rows already on screen keep their previous ad and VIP state until they are
    // rebound.
    fun setLayoutAds(
        ads50: LinearLayout?,
        ads90: LinearLayout?,
        ads180: LinearLayout?,
        adsSmall: LinearLayout?,
        adsLarger: LinearLayout?,
        isVip: Boolean
    ) {
        mLayoutAds50 = ads50
        mLayoutAds90 = ads90
        mLayoutAds180 = ads180
        mLayoutAdsSmall = adsSmall
        mLayoutAdsLarger = adsLarger

        this.isVip = isVip
    }

    override fun getItemCount(): Int {
        return listDataHome.size
    }

    // Maps the item's type string to a view type by exact, case-sensitive match. For example,
    // "LIST" gives 3, while "list" or any unknown string falls to 4 and is shown as a banner.
    override fun getItemViewType(position: Int): Int {
        when (listDataHome[position].type) {
            "SLIDE_TOP" -> {
                return 0
            }
            "ADS" -> {
                return 1
            }
            "VIP" -> {
                return 2
            }
            "LIST" -> {
                return 3
            }
            else -> {
                return 4
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    // Dispatches by holder class rather than by view type. VipHolder takes no item because it
    // reads only the adapter's isVip flag.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SlideTopHolder) {
            holder.containerSlideTop(listDataHome[position])
        } else if (holder is AdsHolder) {
            holder.containerAds(listDataHome[position])
        } else if (holder is VipHolder) {
            holder.containerVip()
        } else if (holder is ListHolder) {
            holder.containerList(listDataHome[position])
        } else if (holder is BannerHolder) {
            holder.containerBanner(listDataHome[position])
        }
    }

    // Only SlideTopHolder gets cleanup on recycle. clearView resets its text and image and
    // destroys its ticker, so a pooled holder does not keep changing views.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is SlideTopHolder) {
            holder.clearView()
        }
    }

    // Replaces the contents of mListSlideTop with a copy of the given list's entries. Clearing
    // first means a shorter new list leaves no old entries behind.
    fun setListSlideTop(list: ArrayList<MagicHomeDataSlideTop>) {
        mListSlideTop.clear()
        mListSlideTop.addAll(list)
    }

    // Each setListBanner* setter below only replaces the adapter's reference for one feature.
    // Nothing is rebound, so the new bitmaps appear the next time a banner row with that function
    // binds.
    fun setListBannerPortraitClassic(data: MagicHomeDataBanner) {
        mHomeDataBannerPortrait = data
    }

    fun setListBannerHair(data: MagicHomeDataBanner) {
        mHomeDataBannerHair = data
    }

    fun setListBannerFilter1(data: MagicHomeDataBanner) {
        mHomeDataBannerFilter1 = data
    }

    fun setListBannerFilter2(data: MagicHomeDataBanner) {
        mHomeDataBannerFilter2 = data
    }

    fun setListBannerBrush(data: MagicHomeDataBanner) {
        mHomeDataBannerBrush = data
    }

    fun setListBannerBgChanger(data: MagicHomeDataBanner) {
        mHomeDataBannerBgChanger = data
    }

    fun setListBannerSticker(data: MagicHomeDataBanner) {
        mHomeDataBannerSticker = data
    }

    fun setListBannerPip1(data: MagicHomeDataBanner) {
        mHomeDataBannerPip1 = data
    }

    fun setListBannerPip2(data: MagicHomeDataBanner) {
        mHomeDataBannerPip2 = data
    }

    fun setListBannerSpiral(data: MagicHomeDataBanner) {
        mHomeDataBannerSpiral = data
    }

    fun setListBannerGlitch(data: MagicHomeDataBanner) {
        mHomeDataBannerGlitch = data
    }

    fun setListBannerBgBlur(data: MagicHomeDataBanner) {
        mHomeDataBannerBgBlur = data
    }

    fun setListBannerFrameClassic(data: MagicHomeDataBanner) {
        mHomeDataBannerFrameClassic = data
    }

    fun setListBannerStory(data: MagicHomeDataBanner) {
        mHomeDataBannerStory = data
    }

    fun setListBannerStory1(data: MagicHomeDataBanner) {
        mHomeDataBannerStory1 = data
    }

    fun setListBannerCollageClassic(data: MagicHomeDataBanner) {
        mHomeDataBannerCollageClasic = data
    }

    fun setListBannerBackgroundEmoji(data: MagicHomeDataBanner) {
        mHomeDataBannerBackgroundEmoji = data
    }

    fun setListBannerTextOnPhoto(data: MagicHomeDataBanner) {
        mHomeDataBannerTextOn = data
    }

    fun setListBannerEffect(data: MagicHomeDataBanner) {
        mHomeDataBannerEffect = data
    }

    fun setListBannerMagic(data : MagicHomeDataBanner){
        mHomeDataBannerMagic = data
    }

    fun setListBannerSky(data : MagicHomeDataBanner){
        mHomeDataBannerSky = data
    }

    // Holder for the carousel row. containerView returns itemView, so the synthetic view accessors
    // and findViewById calls all search the row's own layout.
    inner class SlideTopHolder(itemViewSlideTop: View) : RecyclerView.ViewHolder(itemViewSlideTop), LayoutContainer {
        override val containerView: View
            get() = itemView

        /**
         * Puts the row back to a neutral state when it is recycled: placeholder text "--" hidden,
         * placeholder drawable and no running ticker.
         */
        fun clearView() {
            containerView?.homeLayoutItemSlideTvTitle?.text = "--"
            containerView?.homeLayoutItemSlideTvTitle?.hide()
            containerView?.homeLayoutItemSlideIvPreview?.loadImage(R.drawable.ic_place_holder)
            timerSlideTop?.destroy()
        }

        /**
         * Binds the carousel in this order: title and preview, title ticker, settings click, dot
         * reset, root resize, then the ViewPager with a new adapter, page listener and
         * auto-scroll. The ticker cycles item.listSlideTop, while the pager pages through the
         * adapter-wide mListSlideTop, so the two lists are independent.
         */
        fun containerSlideTop(item: MagicHomeDataModel) {
            containerView?.homeLayoutItemSlideTvTitle?.text = item.title
            containerView?.homeLayoutItemSlideTvTitle?.show()
            containerView?.homeLayoutItemSlideIvPreview?.loadImage(item.srcWebp)
            // startSlideTop first destroys any ticker from an earlier bind of this holder, so
            // rebinding does not stack tickers.
            startSlideTop(item.timeSwitch, item.listSlideTop)
            // The settings image forwards to onClickSetting.
            LibClickAnimUtils.setOnCustomTouchViewAlphaNotOther(containerView.findViewById<View>(R.id.homeItemSlideTopImgSetting), object : OnCustomClickListener {
                override fun onCustomClick(v: View?, event: MotionEvent?) {
                    onClickSetting()
                }
            })
            // Resets the indicator to the first dot for the new pager before any page is selected.
            setWidthDot(0)
            MagicHomeAppUtils.resizeViewByPixel(containerView.findViewById<View>(R.id.homeItemSlideTopLayoutRoot), mWidthItemSlideTop, mHeightItemSlideTop)

            // A new pager adapter is created on every bind. Its click callback passes the bound
            // item and the pager position to onClickSlideTop.
            containerView.findViewById<MagicAutoScrollViewPager>(R.id.homeItemSlideTopViewPager).adapter = MagicHomeViewPagerBannerAdapter(itemView.context, mListSlideTop, mWidthItemSlideTop, mHeightItemSlideTop) { position ->
                onClickSlideTop(item, position)
            }

            containerView.findViewById<MagicAutoScrollViewPager>(R.id.homeItemSlideTopViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Page selection drives the dot indicator, whether
                // the change comes from auto-scroll or a swipe.
                override fun onPageSelected(position: Int) {
                    setWidthDot(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            // Auto-scroll settings of 3000, direction RIGHT, cycling, border animation and
            // TO_PARENT border mode are applied before startAutoScroll is called.
            containerView.findViewById<MagicAutoScrollViewPager>(R.id.homeItemSlideTopViewPager).setInterval(3000)
            containerView.findViewById<MagicAutoScrollViewPager>(R.id.homeItemSlideTopViewPager).setDirection(MagicAutoScrollViewPager.Direction.RIGHT)
            containerView.findViewById<MagicAutoScrollViewPager>(R.id.homeItemSlideTopViewPager).setCycle(true)
            containerView.findViewById<MagicAutoScrollViewPager>(R.id.homeItemSlideTopViewPager).setBorderAnimation(true)
            containerView.findViewById<MagicAutoScrollViewPager>(R.id.homeItemSlideTopViewPager).setSlideBorderMode(MagicAutoScrollViewPager.SlideBorderMode.TO_PARENT)
            containerView.findViewById<MagicAutoScrollViewPager>(R.id.homeItemSlideTopViewPager).startAutoScroll()
        }

        /**
         * Ticker handle returned by tickerFlow(...).timer(). It is destroyed in clearView and at
         * the start of each startSlideTop.
         */
        var timerSlideTop: AppTimer? = null

        /**
         * Each tick finds where the current title sits in listSlideTop and shows the next entry's
         * image and title, wrapping to the start. For example, with three entries showing entry 2,
         * next becomes 3, which equals the size, so it wraps to 0.
         */
        private fun startSlideTop(timeSwitch: Long, listSlideTop: List<MagicHomeDataSlideTop>) {
            timerSlideTop?.destroy()

            // While stopAllTimer is set, no new ticker is started, and the one destroyed above
            // stops rotating.
            if (stopAllTimer) return

            // Ticks first after timeSwitch and then every timeSwitch, in the coroutine scope that
            // getOwnerCoroutineScope returns for the row's context.
            timerSlideTop = tickerFlow(
                scheduleTime = timeSwitch,
                initialDelay = timeSwitch,
                coroutineScope = itemView.context.getOwnerCoroutineScope()
            ).onEach {
                // Position is recovered from the TextView's current text rather than a stored
                // index. If two entries share a title, indexOfFirst always resolves to the first
                // of them.
                val curTxt = containerView?.homeLayoutItemSlideTvTitle?.text.toString()
                val indexOf = listSlideTop.indexOfFirst { it.title == curTxt }
                var next = indexOf + 1
                // A title not in the list gives indexOf −1, so next is 0 and the first entry is
                // shown. With an empty list, next is 0, which equals the size of 0, so it stays 0.
                if (next == listSlideTop.size) next = 0

                // This bounds check is what makes the empty-list case do nothing. With size 0,
                // next 0 fails next < 0, so no image or title is set.
                if (next >= 0 && next < listSlideTop.size) {
                    setImageForSlideTop(listSlideTop[next].srcWebp)

                    containerView?.homeLayoutItemSlideTvTitle?.let {
                        it.text = listSlideTop[next].title
                    }
                }
            }.timer()
        }

        private fun setImageForSlideTop(path: String) {
            containerView?.homeLayoutItemSlideIvPreview?.loadImage(path)
        }

        /**
         * Narrows all five dots to the 5 dp width, then widens the dot for position to 20 dp. For
         * example, position 2 widens homeItemSlideTopDot3. Positions above 4 leave every dot
         * narrow.
         */
        fun setWidthDot(position: Int) {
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

    // Holder for an ad slot. It holds no ad views of its own and borrows one of the adapter's
    // shared containers on each bind.
    inner class AdsHolder(itemViewAds: View) : RecyclerView.ViewHolder(itemViewAds), LayoutContainer {
        override val containerView: View
            get() = itemView

        /**
         * Picks the shared container by property.size. An unknown size string, or a null
         * container, leaves the row's root empty after the clearing step below.
         */
        fun containerAds(homeDataModel: MagicHomeDataModel) {
            // Clears the root first, so a recycled row that last showed a different ad size does
            // not keep it.
            if (containerView.findViewById<LinearLayout>(R.id.homeItemAdsLayoutRoot).childCount > 0) {
                containerView.findViewById<LinearLayout>(R.id.homeItemAdsLayoutRoot).removeAllViews()
            }
            // Move the shared ad layout of the matching size into this item, detaching it from its previous parent
            when (homeDataModel.property.size) {
                "SIZE_50" -> {
                    // A View that already has a parent cannot be added elsewhere, so the container
                    // is removed from its previous row first. As a result, only the most recently
                    // bound row of a given size shows that ad.
                    mLayoutAds50?.let {
                        val parent = it.parent
                        if (parent != null) {
                            (parent as ViewGroup).removeView(mLayoutAds50)
                        }
                        containerView.findViewById<LinearLayout>(R.id.homeItemAdsLayoutRoot).addView(mLayoutAds50)
                    }
                }
                "SIZE_90" -> {
                    mLayoutAds90?.let {
                        val parent = it.parent
                        if (parent != null) {
                            (parent as ViewGroup).removeView(mLayoutAds90)
                        }
                        containerView.findViewById<LinearLayout>(R.id.homeItemAdsLayoutRoot).addView(mLayoutAds90)
                    }
                }
                "SIZE_SMALL" -> {
                    mLayoutAdsSmall?.let {
                        val parent = it.parent
                        if (parent != null) {
                            (parent as ViewGroup).removeView(mLayoutAdsSmall)
                        }
                        containerView.findViewById<LinearLayout>(R.id.homeItemAdsLayoutRoot).addView(mLayoutAdsSmall)
                    }
                }
                "SIZE_LARGER" -> {
                    mLayoutAdsLarger?.let {
                        val parent = it.parent
                        if (parent != null) {
                            (parent as ViewGroup).removeView(mLayoutAdsLarger)
                        }
                        containerView.findViewById<LinearLayout>(R.id.homeItemAdsLayoutRoot).addView(mLayoutAdsLarger)
                    }
                }
                "SIZE_180" -> {
                    mLayoutAds180?.let {
                        val parent = it.parent
                        if (parent != null) {
                            (parent as ViewGroup).removeView(mLayoutAds180)
                        }
                        containerView.findViewById<LinearLayout>(R.id.homeItemAdsLayoutRoot).addView(mLayoutAds180)
                    }
                }
            }
        }
    }

    inner class VipHolder(itemViewVip: View) : RecyclerView.ViewHolder(itemViewVip), LayoutContainer {
        override val containerView: View
            get() = itemView

        /**
         * The VIP badge is hidden when isVip is true and shown otherwise. Both branches are set,
         * so a recycled holder never keeps the previous state.
         */
        fun containerVip() {
            if (isVip) {
                containerView.findViewById<ImageView>(R.id.homeItemVipImgVip).visibility = View.GONE
            } else {
                containerView.findViewById<ImageView>(R.id.homeItemVipImgVip).visibility = View.VISIBLE
            }
            // The whole item is the touch target.
            LibClickAnimUtils.setOnCustomTouchViewAlphaNotOther(itemView, object : OnCustomClickListener {
                override fun onCustomClick(v: View?, event: MotionEvent?) {
                    onClickVip()
                }
            })
        }
    }

    // Holder for a titled row with a nested horizontal RecyclerView of function items built from
    // property.list_photo.
    inner class ListHolder(itemViewList: View) :
        RecyclerView.ViewHolder(itemViewList),
        LayoutContainer {
        /**
         * Rebuilt on every bind. A new MagicHomeListFunctionAdapter is created each time over this
         * list.
         */
        var mListItemInFunction: ArrayList<MagicHomeDataListFunction> = ArrayList()
        var mHomeListFunctionAdapter: MagicHomeListFunctionAdapter? = null

        override val containerView: View
            get() = itemView

        /**
         * Sets the localized row title, converts each list_photo entry into a
         * MagicHomeDataListFunction, attaches a new nested adapter, and shows or hides "view all"
         * according to show_all.
         */
        fun containerList(homeDataModel: MagicHomeDataModel) {
            mListItemInFunction.clear()
            // The row title uses title index 0 for the Vietnamese locale and index 1 otherwise, so
            // property.title needs at least two entries.
            if (MagicHomeAppUtils.isLocaleVn()) {
                containerView.findViewById<TextView>(R.id.homeItemListTvNameFunction).text =
                    homeDataModel.property.title[0].text
            } else {
                containerView.findViewById<TextView>(R.id.homeItemListTvNameFunction).text =
                    homeDataModel.property.title[1].text
            }

            val listPhoto: Collection<MagicHomePropertyListPhoto> =
                homeDataModel.property.list_photo
            // An empty list_photo leaves mListItemInFunction empty, and the nested adapter still
            // receives it.
            if (!listPhoto.isNullOrEmpty()) {
                for (item: MagicHomePropertyListPhoto in listPhoto) {
                    val listItemInFunction: MagicHomeDataListFunction =
                        MagicHomeDataListFunction()
                    listItemInFunction.functionParent = homeDataModel.property.funtion
                    // Title index by locale: Vietnamese 0, German 3, Hindi 2, anything else 1. An
                    // entry with a null or empty title keeps titleFunction unset.
                    if (!item.title.isNullOrEmpty()) {
                        if (MagicHomeAppUtils.isLocaleVn()) {
                            listItemInFunction.titleFunction = item.title[0].text
                        } else if (MagicHomeAppUtils.isLocaleDe()) {
                            listItemInFunction.titleFunction = item.title[3].text
                        } else if (MagicHomeAppUtils.isLocaleHi()) {
                            listItemInFunction.titleFunction = item.title[2].text
                        } else {
                            listItemInFunction.titleFunction = item.title[1].text
                        }
                    }
                    // Each entry copies the parent's function string and its own cover link. The
                    // nested adapter also receives the raw list_photo in the call below.
                    listItemInFunction.linkList = item.linkCoverForList

                    mListItemInFunction.add(listItemInFunction)
                }
            }

            // Clicks inside the nested list report the bound row's model together with the clicked
            // position to onClickItemList.
            mHomeListFunctionAdapter =
                MagicHomeListFunctionAdapter(
                    mListItemInFunction,
                    mWidthItemList,
                    mHeightItemList,
                    mWidthItemListCollage,
                    mHeightItemListCollage,
                    homeDataModel.property.list_photo
                ) { position: Int ->
                    onClickItemList(homeDataModel, position)
                }
            containerView.findViewById<RecyclerView>(R.id.homeItemListRvDemo).adapter =
                mHomeListFunctionAdapter
            // Both branches set the visibility, so a recycled row never keeps the previous row's
            // "view all" state.
            if (homeDataModel.property.show_all) {
                containerView.findViewById<TextView>(R.id.homeItemListTvViewAll).visibility =
                    View.VISIBLE
            } else {
                containerView.findViewById<TextView>(R.id.homeItemListTvViewAll).visibility =
                    View.GONE
            }
            // The listener is attached on every bind, whatever show_all is. While the label is
            // GONE it cannot be tapped.
            LibClickAnimUtils.setOnCustomTouchViewScaleNotOther(
                containerView.findViewById<View>(R.id.homeItemListTvViewAll),
                object : OnCustomClickListener {
                    override fun onCustomClick(v: View?, event: MotionEvent?) {
                        onClickViewAll(homeDataModel)
                    }
                })
        }
    }

    /**
     * Holds one Timer and TimerTask pair per banner feature, plus that feature's ViewAnimators, so
     * each feature can be stopped on its own.
     *
     * Keeps one Timer and TimerTask field per animated banner kind. Each java.util.Timer runs its
     * tasks on its own background thread until cancelled.
     */
    inner class BannerHolder(itemViewBanner: View) :
        RecyclerView.ViewHolder(itemViewBanner),
        LayoutContainer {

        /**
         * Declared nullable, which is why the code below uses ?. and !!. The getter returns
         * itemView.
         */
        override val containerView: View?
            get() = itemView

        /**
         * The 1000 ms value is the initial delay for every scheduleAtFixedRate call in
         * containerBanner, so each banner's first animation step comes one second after binding.
         */
        val mTimeAnimationDelay500: Long = 500
        val mTimeAnimationDelay1000: Long = 1000
        val mTimeAnimationDelay1500: Long = 1500

        // All variables and function for Hair
        var mPositionHair: Int = 0
        /**
         * Every Timer, TimerTask and ViewAnimator field starts null, so any code that stops them
         * has to null-check first.
         *
         * A null timer or task means that banner was never started. The ?. calls in the cancel
         * methods then do nothing. A cancelled java.util.Timer cannot schedule again, so
         * restarting needs a new Timer.
         *
         * java.util.Timer runs its tasks on its own background thread, so a task must post view
         * changes to the main thread. A TimerTask can be scheduled only once, and a cancelled
         * Timer accepts no new tasks, so restarting a cycle needs fresh instances.
         */
        var mHairTimer: Timer? = null
        /**
         * Hair task. It advances mPositionHair and swaps the root image.
         */
        var mHairTimeTask: TimerTask? = null

        // All variables and function for Brush
        var mBrushTimer: Timer? = null
        var mBrushTimeTask: TimerTask? = null
        var mBrushViewAnimatorImg1: ViewAnimator? = null
        var mBrushViewAnimatorImg2: ViewAnimator? = null
        var mBrushViewAnimatorImg3: ViewAnimator? = null
        var mBrushViewAnimatorGone: ViewAnimator? = null
        val mBrushTimeDelay: Long = 4000

        // All variables and function for Filter2
        var mPositionFilter2: Int = 0
        /**
         * Filter2 uses the same image rotation pattern as hair, with its own position counter.
         */
        var mFilter2Timer: Timer? = null
        var mFilter2TimeTask: TimerTask? = null

        // All variables and function for Filter1
        var mFilter1Timer: Timer? = null
        var mFilter1TimeTask: TimerTask? = null
        var mFilter1ViewAnimatorImg1: ViewAnimator? = null
        var mFilter1ViewAnimatorImg2: ViewAnimator? = null
        var mFilter1ViewAnimatorImg3: ViewAnimator? = null
        var mFilter1ViewAnimatorGone: ViewAnimator? = null
        val mFilter1TimeDelay: Long = 4000

        // All variables and function for Spiral
        var mSpiralTimer: Timer? = null
        var mSpiralTimeTask: TimerTask? = null
        var mSpiralViewAnimatorImg1: ViewAnimator? = null
        var mSpiralViewAnimatorImg2: ViewAnimator? = null
        var mSpiralViewAnimatorImg3: ViewAnimator? = null
        var mSpiralViewAnimatorGone: ViewAnimator? = null
        /**
         * Period of the spiral slide toggle. Each tick either moves the halves apart or brings
         * them back, so a full out-and-back cycle takes 3000 ms.
         */
        private val mSpiralTimeDelay = 1500L

        // All variables and function for Portrait
        var mPortraitTimer: Timer? = null
        var mPortraitTimeTask: TimerTask? = null
        var mPortraitViewAnimatorImg1: ViewAnimator? = null

        var mPortraitViewAnimatorImg2: ViewAnimator? = null
        var mPortraitViewAnimatorImg3: ViewAnimator? = null
        var mPortraitViewAnimatorGone: ViewAnimator? = null
        /**
         * Period of the portrait reveal. With a four-step cycle, one full reveal takes 3600 ms.
         */
        private val mPortraitTimeDelay = 900L

        // All variables and function for BgChanger
        var mBgChangerTimer: Timer? = null
        var mBgChangerTimeTask: TimerTask? = null
        var mBgChangerViewAnimatorImg1: ViewAnimator? = null
        var mBgChangerViewAnimatorImg2: ViewAnimator? = null
        var mBgChangerViewAnimatorImg3: ViewAnimator? = null
        var mBgChangerViewAnimatorImg4: ViewAnimator? = null
        var mBgChangerViewAnimatorGone: ViewAnimator? = null
        val mBgChangerTimeDelay: Long = 5000

        // All variables and function for Sticker
        var mStickerTimer: Timer? = null
        var mStickerTimeTask: TimerTask? = null
        var mStickerViewAnimatorImg1: ViewAnimator? = null
        var mStickerViewAnimatorImg2: ViewAnimator? = null
        val mStickerTimeDelay: Long = 3000

        // All variables and function for Pip1
        var mPip1Timer: Timer? = null
        var mPip1TimeTask: TimerTask? = null
        var mPip1ViewAnimatorImg1: ViewAnimator? = null
        var mPip1ViewAnimatorImg2: ViewAnimator? = null
        var mPip1ViewAnimatorImg3: ViewAnimator? = null
        var mPip1ViewAnimatorImg4: ViewAnimator? = null
        val mPip1TimeDelay: Long = 5000

        // All variables and function for Pip2
        var mPositionPip2: Int = 0
        /**
         * Pip2 uses the same rotation pattern as hair and filter2.
         */
        var mPip2Timer: Timer? = null
        var mPip2TimeTask: TimerTask? = null

        // All variables and function for BgBlur
        var mBgBlurTimer: Timer? = null
        var mBgBlurTimeTask: TimerTask? = null
        var mBgBlurViewAnimatorImg1: ViewAnimator? = null
        var mBgBlurViewAnimatorImg2: ViewAnimator? = null
        /**
         * Period of the blur overlay width toggle. A full widen-and-narrow cycle takes 2600 ms.
         */
        private val mBgBlurTimeDelay = 1300L

        // All variables and function for Text
        var mTextTimer: Timer? = null
        var mTextTimeTask: TimerTask? = null
        var mTextViewAnimatorImg1: ViewAnimator? = null
        var mTextViewAnimatorImg2: ViewAnimator? = null
        /**
         * Period of the text zoom. With 25 scale steps, one grow cycle takes 375 ms.
         */
        private val mTextTimeDelay = 15L

        // All variables and function for Effect
        var mEffectTimer: Timer? = null
        var mEffectTimeTask: TimerTask? = null
        var mEffectViewAnimatorImg1: ViewAnimator? = null
        var mEffectViewAnimatorImg2: ViewAnimator? = null
        /**
         * Period of the effect fade toggle. One fade-in plus fade-out takes 2600 ms.
         */
        private val mEffectTimeDelay = 1300L

        // All variables and function for Magic
        var mMagicTimer: Timer? = null
        var mMagicTimeTask: TimerTask? = null
        var mMagicViewAnimatorImg1: ViewAnimator? = null
        var mMagicViewAnimatorImg2: ViewAnimator? = null
        /**
         * Period of the magic fade. 25 steps take 1250 ms.
         */
        private val mMagicTimeDelay = 50L

        // All variables and function for Glitch
        var mGlitchTimer: Timer? = null
        var mGlitchTimeTask: TimerTask? = null
        var mGlitchViewAnimatorImg1: ViewAnimator? = null
        var mGlitchViewAnimatorImg2: ViewAnimator? = null
        /**
         * Period of the glitch flicker. 20 steps take 1000 ms.
         */
        private val mGlitchTimeDelay = 50L

        // All variables and function for Frame
        var mFrameTimer: Timer? = null
        var mFrameTimeTask: TimerTask? = null
        var mFrameViewAnimatorImg1: ViewAnimator? = null
        var mFrameViewAnimatorImg2: ViewAnimator? = null
        /**
         * Period of the frame overlay width toggle, the same pattern as the blur banner.
         */
        private val mFrameTimeDelay = 1500L

        var mBitmap3CropW: Bitmap? = null
        var mBitmap4CropH: Bitmap? = null

        /**
         * Replaces itemView's layout params with new wrap-content LinearLayout params that carry
         * only a top margin. Any width or height set on the old params is dropped.
         */
        fun setMarginTop(marginTop: Int) {
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(0, marginTop, 0, 0)
            itemView.layoutParams = layoutParams
        }

        // Shows the layout of the banner that matches the item's function and starts its animation timer
        fun containerBanner(homeDataModel: MagicHomeDataModel) {
            // position is the holder's own position property. Row 0 gets no top margin, and every
            // other banner row gets 20 dp.
            if (position == 0) {
                setMarginTop(MagicHomeAppUtils.dpToPx(0f, itemView.context).toInt())
            } else {
                setMarginTop(MagicHomeAppUtils.dpToPx(20f, itemView.context).toInt())
            }
            // Sizes the banner root to the adapter's banner width and height. The !! throws if the
            // layout lacks homeItemBannerLayoutRoot.
            MagicHomeAppUtils.resizeViewByPixel(containerView?.findViewById<View>(R.id.homeItemBannerLayoutRoot)!!, mWidthItemBanner, mHeightItemBanner)

            // When stopAllTimer is true, this bind only cancels timers. No layout is hidden
            // or shown, images stay as they were, and only the click listener below is set.
            if (stopAllTimer) {
                cancelAllTimer()
            }else {
                hideAllLayoutBanner()
                // The first branch whose exact, case-sensitive function string matches wins. An
                // unmatched function leaves every banner layout hidden by hideAllLayoutBanner, and
                // only the click listener is set.
                when {
                    // Rotates through all hair bitmaps, one per second. It needs a non-empty list
                    // with no null entries, or else the layout is shown with no image change and
                    // no timer.
                    homeDataModel.property.funtion.equals("HAIR", false) -> {
                        cancelTimerHair()
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerHairLayoutRoot)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerHair.listBitmap.isNullOrEmpty()) {
                            if (!mHomeDataBannerHair.listBitmap.contains(null)) {
                                // mPositionHair lives on the holder and is not reset on bind, so a
                                // rebound holder resumes from the last image it showed.
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerHairImgRoot)!!.setImageBitmap(mHomeDataBannerHair.listBitmap[mPositionHair])
                                mHairTimer = Timer()
                                mHairTimeTask = object : TimerTask() {
                                    override fun run() {
                                        // Shows the next hair image on each tick
                                        mPositionHair = (mPositionHair + 1) % mHomeDataBannerHair.listBitmap.size
                                        // Timer tasks run on the Timer's own thread, so the image
                                        // swap is posted to the main thread. The posted block
                                        // reads mPositionHair when it runs, not when it was
                                        // posted.
                                        itemView.post {
                                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerHairImgRoot)?.setImageBitmap(mHomeDataBannerHair.listBitmap[mPositionHair])
                                        }
                                    }
                                }
                                // The first change comes after 1000 ms, then one every 1000 ms.
                                // With three bitmaps, the shown index goes 1, 2, 0, 1 and so on.
                                mHairTimer?.scheduleAtFixedRate(mHairTimeTask, mTimeAnimationDelay1000, mTimeAnimationDelay1000)
                            }
                        }
                    }
                    // Loads four bitmaps, the root at index 0 and overlays from 1 to 3, then hands
                    // the animation to a BannerFilter1Task built from this holder and the adapter.
                    // That task runs every 4000 ms after the first second.
                    homeDataModel.property.funtion.equals("BANNER_FILTER_1", false) -> {
                        cancelTimerFilter1()
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerFilter1LayoutRoot)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerFilter1.listBitmap.isNullOrEmpty()) {
                            if (!mHomeDataBannerFilter1.listBitmap.contains(null)) {
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerFilter1ImgRoot)!!.setImageBitmap(mHomeDataBannerFilter1.listBitmap[0])
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerFilter1ImgAnim1)!!.setImageBitmap(mHomeDataBannerFilter1.listBitmap[1])
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerFilter1ImgAnim2)!!.setImageBitmap(mHomeDataBannerFilter1.listBitmap[2])
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerFilter1ImgAnim3)!!.setImageBitmap(mHomeDataBannerFilter1.listBitmap[3])
                                mFilter1Timer = Timer()
                                mFilter1TimeTask = BannerFilter1Task(this, this@MagicHomeRvAdapter)
                                mFilter1Timer?.scheduleAtFixedRate(mFilter1TimeTask, mTimeAnimationDelay1000, mFilter1TimeDelay)
                            }
                        }
                    }
                    // Sets only the root image. No timer is scheduled in this branch.
                    // cancelTimerBrush1 also hides the four brush overlay images.
                    homeDataModel.property.funtion.equals("BRUSH", false) -> {
                        cancelTimerBrush1()
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerBrushLayoutRoot)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerBrush.listBitmap.isNullOrEmpty()) {
                            if (!mHomeDataBannerBrush.listBitmap.contains(null)) {
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerBrushImgRoot)!!.setImageBitmap(mHomeDataBannerBrush.listBitmap[0])
                            }
                        }
                    }
                    // Uses four bitmaps: index 0 for the root and 1 to 3 for the overlays.
                    // cancelTimerPortrait has just hidden the overlays, so the reveal starts from
                    // the bare root.
                    homeDataModel.property.funtion.equals("PORTRAIT_CLASSIC", false) -> {
                        cancelTimerPortrait()
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerPortraitLayoutRoot)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerPortrait.listBitmap.isNullOrEmpty()) {
                            if (!mHomeDataBannerPortrait.listBitmap.contains(null)) {
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPortraitImgRoot)!!.setImageBitmap(mHomeDataBannerPortrait.listBitmap[0])
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPortraitImgAnim1)!!.setImageBitmap(mHomeDataBannerPortrait.listBitmap[1])
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPortraitImgAnim2)!!.setImageBitmap(mHomeDataBannerPortrait.listBitmap[2])
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPortraitImgAnim3)!!.setImageBitmap(mHomeDataBannerPortrait.listBitmap[3])
                                mPortraitTimer = Timer()
                                mPortraitTimeTask = object : TimerTask() {
                                    var index = 0
                                    override fun run() {
                                        // index cycles 1, 2, 3, 0. At 1 only Anim1 shows, at 2
                                        // Anim1 and Anim2 show, at 3 all three show, and at 0 all
                                        // are INVISIBLE again.
                                        index = (index + 1) % 4
                                        itemView.post {
                                            // Shows one more portrait image per tick, then starts over
                                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPortraitImgAnim1)?.setVisibility(if (index >= 1) View.VISIBLE else View.INVISIBLE)
                                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPortraitImgAnim2)?.setVisibility(if (index >= 2) View.VISIBLE else View.INVISIBLE)
                                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPortraitImgAnim3)?.setVisibility(if (index >= 3) View.VISIBLE else View.INVISIBLE)
                                        }
                                    }
                                }
                                // One reveal step every 900 ms after a 1000 ms delay.
                                mPortraitTimer?.scheduleAtFixedRate(mPortraitTimeTask, mTimeAnimationDelay1000, mPortraitTimeDelay)
                            }
                        }
                    }
                    // Same rotation scheme as hair: one bitmap per second, resuming from the
                    // holder's mPositionFilter2.
                    homeDataModel.property.funtion.equals("BANNER_FILTER_2", false) -> {
                        cancelTimerFilter2()
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerFilter2LayoutRoot)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerFilter2.listBitmap.isNullOrEmpty()) {
                            if (!mHomeDataBannerFilter2.listBitmap.contains(null)) {
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerFilter2ImgRoot)!!.setImageBitmap(mHomeDataBannerFilter2.listBitmap[mPositionFilter2])
                                mFilter2Timer = Timer()
                                mFilter2TimeTask = object : TimerTask() {
                                    override fun run() {
                                        // Shows the next filter image on each tick
                                        mPositionFilter2 = (mPositionFilter2 + 1) % mHomeDataBannerFilter2.listBitmap.size
                                        itemView.post {
                                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerFilter2ImgRoot)?.setImageBitmap(mHomeDataBannerFilter2.listBitmap[mPositionFilter2])
                                        }
                                    }
                                }
                                mFilter2Timer?.scheduleAtFixedRate(mFilter2TimeTask, mTimeAnimationDelay1000, mTimeAnimationDelay1000)
                            }
                        }
                    }
                    // Matches the exact string BACKGROUNG_CHANGE, so the data must use that
                    // spelling. Only the root image is set, and cancelTimerBgChanger has hidden
                    // the four overlay images.
                    homeDataModel.property.funtion.equals("BACKGROUNG_CHANGE", false) -> {
                        cancelTimerBgChanger()
                        containerView?.findViewById<CardView>(R.id.homeItemBannerBgChangerLayoutRoot)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerBgChanger.listBitmap.isNullOrEmpty()) {
                            if (!mHomeDataBannerBgChanger.listBitmap.contains(null)) {
                                containerView?.findViewById<ImageView>(R.id.homeItemBannerBgChangerImgRoot)!!.setImageBitmap(mHomeDataBannerBgChanger.listBitmap[0])
                            }
                        }
                    }
                    // Has no timer and no cancel call. The first bitmap is applied whenever the
                    // list is non-empty, with no check for null entries.
                    homeDataModel.property.funtion.equals("STICKER", false) -> {
                        if (mHomeDataBannerSticker.listBitmap.isNotEmpty()) {
                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerStickerImgRoot)!!.setImageBitmap(mHomeDataBannerSticker.listBitmap[0])
                        }
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerStickerLayoutRoot)!!.setVisibility(View.VISIBLE)
                    }
                    // Shows the root with the first bitmap and requests a layout pass on the first
                    // overlay. No timer is scheduled here.
                    homeDataModel.property.funtion.equals("PIP", false) -> {
                        cancelTimerPip1()
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerPip1LayoutRoot)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerPip1.listBitmap.isNullOrEmpty()) {
                            if (!mHomeDataBannerPip1.listBitmap.contains(null)) {
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPip1ImgRoot)!!.setVisibility(View.VISIBLE)
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPip1ImgRoot)!!.setImageBitmap(mHomeDataBannerPip1.listBitmap[0])
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPip1ImgAnim1)!!.requestLayout()
                            }
                        }
                    }
                    // Rotates the pip2 bitmaps once per second, starting from the holder's saved
                    // mPositionPip2.
                    homeDataModel.property.funtion.equals("BANNER_PIP_2", false) -> {
                        cancelTimerPip2()
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerPip2LayoutRoot)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerPip2.listBitmap.isNullOrEmpty()) {
                            if (!mHomeDataBannerPip2.listBitmap.contains(null)) {
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPip2ImgRoot)!!.setImageBitmap(mHomeDataBannerPip2.listBitmap[mPositionPip2])
                                mPip2Timer = Timer()
                                mPip2TimeTask = object : TimerTask() {
                                    override fun run() {
                                        // Shows the next pip image on each tick
                                        mPositionPip2 = (mPositionPip2 + 1) % mHomeDataBannerPip2.listBitmap.size
                                        itemView.post {
                                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPip2ImgRoot)?.setImageBitmap(mHomeDataBannerPip2.listBitmap[mPositionPip2])
                                        }
                                    }
                                }
                                mPip2Timer?.scheduleAtFixedRate(mPip2TimeTask, mTimeAnimationDelay1000, mTimeAnimationDelay1000)
                            }
                        }
                    }
                    // Matches the exact string SPRIAL. It needs at least four bitmaps: indices 0
                    // and 2 for the sliding halves and their copies, 1 and 2 for the middle
                    // layers, and 3 for the text image.
                    homeDataModel.property.funtion.equals("SPRIAL", false) -> {
                        cancelTimerSpiral()
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerSpiralLayoutRoot)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerSpiral.listBitmap.isNullOrEmpty()) {
                            if (!mHomeDataBannerSpiral.listBitmap.contains(null)) {
                                containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral1)!!.setImageBitmap(mHomeDataBannerSpiral.listBitmap[0])
                                containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral2)!!.setImageBitmap(mHomeDataBannerSpiral.listBitmap[2])
                                containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral5)!!.setImageBitmap(mHomeDataBannerSpiral.listBitmap[0])
                                containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral6)!!.setImageBitmap(mHomeDataBannerSpiral.listBitmap[2])
                                containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiralImgRoot3)!!.setImageBitmap(mHomeDataBannerSpiral.listBitmap[1])
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerSpiralImgRoot4)!!.setImageBitmap(mHomeDataBannerSpiral.listBitmap[2])
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerSpiralImgText)!!.setImageBitmap(mHomeDataBannerSpiral.listBitmap[3])
                            }
                            // cancelTimerSpiral hid these two halves, so they are shown again
                            // here. This and the timer start need only a non-empty list, even when
                            // null entries skipped the image setup above.
                            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral1)!!.setVisibility(View.VISIBLE)
                            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral2)!!.setVisibility(View.VISIBLE)
                            // Integer half of the banner width. For example, 1001 px gives 500, so
                            // each half slides 500 px outward and back.
                            val mWidth = mWidthItemBanner / 2
                            mSpiralTimer = Timer()
                            mSpiralTimeTask = object : TimerTask() {
                                var moved = false
                                override fun run() {
                                    // The first tick sets moved to true and slides the halves
                                    // apart. The next tick animates them back to translation 0.
                                    moved = !moved
                                    itemView.post {
                                        // Slides the two spiral images apart and back
                                        val offset = if (moved) mWidth.toFloat() else 0f
                                        containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral1)?.animate()?.translationX(-offset)
                                        containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral2)?.animate()?.translationX(offset)
                                    }
                                }
                            }
                            // Toggles every 1500 ms after the first second.
                            mSpiralTimer?.scheduleAtFixedRate(mSpiralTimeTask, mTimeAnimationDelay1000, mSpiralTimeDelay)
                        }
                    }
                    // The layout is shown before the cancel call. The timer starts even when no
                    // bitmaps exist, in which case it only changes the overlay's alpha.
                    homeDataModel.property.funtion.equals("GLITCH", false) -> {
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerGlitchLayoutRoot)!!.setVisibility(View.VISIBLE)
                        containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerGlitchImgRoot)!!.setVisibility(View.VISIBLE)
                        cancelTimerGlitch()
                        if (!mHomeDataBannerGlitch.listBitmap.isNullOrEmpty()) {
                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerGlitchImgRoot)!!.setImageBitmap(mHomeDataBannerGlitch.listBitmap[0])
                            containerView?.findViewById<ImageView>(R.id.homeItemBannerGlitchImgRoot1)!!.setImageBitmap(mHomeDataBannerGlitch.listBitmap[1])
                        }
                        mGlitchTimer = Timer()
                        mGlitchTimeTask = object : TimerTask() {
                            var toProcess = 0
                            override fun run() {
                                // toProcess runs from 0 to 19, so alpha goes from 1.0 down to
                                // 0.525 in 0.025 steps. For example, step 10 gives 1 − 10 × 0.5 /
                                // 20 = 0.75.
                                toProcess = (toProcess + 1) % 20
                                itemView.post {
                                    // Flickers the glitch overlay
                                    containerView?.findViewById<ImageView>(R.id.homeItemBannerGlitchImgRoot1)?.alpha = 1f - (toProcess * 0.5f / 20)
                                }
                            }
                        }
                        // One alpha step every 50 ms, so one pass of 20 steps takes one second
                        // before the alpha jumps back to 1.
                        mGlitchTimer?.scheduleAtFixedRate(mGlitchTimeTask, mTimeAnimationDelay1000, mGlitchTimeDelay)
                    }
                    // A static banner with no timer. The first bitmap is shown only when the list
                    // is non-empty and has no null entries.
                    homeDataModel.property.funtion.equals("BANNER_STORY", false) -> {
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerStoryLayoutRoot)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerStory.listBitmap.isNullOrEmpty()) {
                            if (!mHomeDataBannerStory.listBitmap.contains(null)) {
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerStoryImgRoot)!!.setImageBitmap(mHomeDataBannerStory.listBitmap[0])
                            }
                        }
                    }
                    // CREATIVE_COLLAGE uses the mHomeDataBannerStory1 data and the second story
                    // layout. It is static, and it checks only for a non-empty list.
                    homeDataModel.property.funtion.equals("CREATIVE_COLLAGE", false) -> {
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerStoryLayoutRoot1)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerStory1.listBitmap.isNullOrEmpty()) {
                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerStoryImgRoot1)!!.setImageBitmap(mHomeDataBannerStory1.listBitmap[0])
                        }
                    }
                    // A static banner showing the first collage bitmap when one exists.
                    homeDataModel.property.funtion.equals("COLLAGE_CLASSIC", false) -> {
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerCollageClassic)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerCollageClasic.listBitmap.isNullOrEmpty()) {
                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerCollageClassic1)!!.setImageBitmap(mHomeDataBannerCollageClasic.listBitmap[0])
                        }
                    }
                    // A static banner showing the first emoji background bitmap when one exists.
                    homeDataModel.property.funtion.equals("BACKGROUND_EMOJI", false) -> {
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerBackgroundEmoji)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerBackgroundEmoji.listBitmap.isNullOrEmpty()) {
                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerBackgroundEmoji1)!!.setImageBitmap(mHomeDataBannerBackgroundEmoji.listBitmap[0])
                        }
                    }
                    // Uses bitmap 0 as the base and bitmap 1 as the zooming text layer. The timer
                    // starts even when no bitmaps exist.
                    homeDataModel.property.funtion.equals("TEXTONPHOTO", false) -> {
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerTextOn)!!.setVisibility(View.VISIBLE)
                        cancelTimerText()
                        if (!mHomeDataBannerTextOn.listBitmap.isNullOrEmpty()) {
                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerTextOn1)!!.setImageBitmap(mHomeDataBannerTextOn.listBitmap[0])
                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerTextOn2)!!.setImageBitmap(mHomeDataBannerTextOn.listBitmap[1])
                        }
                        mTextTimer = Timer()
                        mTextTimeTask = object : TimerTask() {
                            var toProcess = 1
                            override fun run() {
                                // toProcess steps 2, 3, … 25 and then drops to 1, so the scale
                                // rises from 0.08 to 1.0 and then jumps back to 0.04.
                                if (toProcess < 25) {
                                    toProcess++
                                } else {
                                    toProcess = 1
                                }
                                itemView.post {
                                    // Grows the text image from small to full size
                                    containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerTextOn2)?.let { view ->
                                        view.scaleX = toProcess / 25f
                                        view.scaleY = toProcess / 25f
                                    }
                                }
                            }
                        }
                        // One scale step every 15 ms after the first second.
                        mTextTimer?.scheduleAtFixedRate(mTextTimeTask, mTimeAnimationDelay1000, mTextTimeDelay)
                    }
                    // Matches the exact string BACKGROUND_EFECT. Bitmap 1 is faded over bitmap 0,
                    // and the timer starts even without bitmaps.
                    homeDataModel.property.funtion.equals("BACKGROUND_EFECT", false) -> {
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerEffect)!!.setVisibility(View.VISIBLE)
                        cancelTimerEffect()
                        if (!mHomeDataBannerEffect.listBitmap.isNullOrEmpty()) {
                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerEffect1)!!.setImageBitmap(mHomeDataBannerEffect.listBitmap[0])
                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerEffect2)!!.setImageBitmap(mHomeDataBannerEffect.listBitmap[1])
                        }
                        mEffectTimer = Timer()
                        mEffectTimeTask = object : TimerTask() {
                            var shown = false
                            override fun run() {
                                // The first tick fades Effect2 to full opacity and the next fades
                                // it to 0. The fades alternate every 1300 ms.
                                shown = !shown
                                itemView.post {
                                    // Fades the effect image in and out in turn
                                    containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerEffect2)?.animate()?.alpha(if (shown) 1f else 0f)
                                }
                            }
                        }
                        mEffectTimer?.scheduleAtFixedRate(mEffectTimeTask, mTimeAnimationDelay1000, mEffectTimeDelay)
                    }
                    // Uses three bitmaps, with Magic3 as the top layer whose alpha is stepped.
                    // Magic3 is made visible before the timer changes its alpha.
                    homeDataModel.property.funtion.equals("MAGIC", false) -> {
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerMagic)!!.setVisibility(View.VISIBLE)
                        containerView?.findViewById<ImageView>(R.id.homeItemBannerMagic3)!!.setVisibility(View.VISIBLE)
                        cancelTimerMagic()
                        if (!mHomeDataBannerMagic.listBitmap.isNullOrEmpty()) {
                            containerView?.findViewById<ImageView>(R.id.homeItemBannerMagic1)!!.setImageBitmap(mHomeDataBannerMagic.listBitmap[0])
                            containerView?.findViewById<ImageView>(R.id.homeItemBannerMagic2)!!.setImageBitmap(mHomeDataBannerMagic.listBitmap[1])
                            containerView?.findViewById<ImageView>(R.id.homeItemBannerMagic3)!!.setImageBitmap(mHomeDataBannerMagic.listBitmap[2])
                        }
                        mMagicTimer = Timer()
                        mMagicTimeTask = object : TimerTask() {
                            var toProcess = 0
                            override fun run() {
                                // toProcess runs from 0 to 24, so alpha goes 1.0, 0.96, … 0.04,
                                // then back to 1.0. For example, step 5 gives 0.8.
                                toProcess = (toProcess + 1) % 25
                                itemView.post {
                                    // Fades out the top magic image step by step
                                    containerView?.findViewById<ImageView>(R.id.homeItemBannerMagic3)?.alpha = 1f - (toProcess / 25f)
                                }
                            }
                        }
                        // One fade step every 50 ms, so one fade pass takes 1250 ms.
                        mMagicTimer?.scheduleAtFixedRate(mMagicTimeTask, mTimeAnimationDelay1000, mMagicTimeDelay)
                    }
                    // Needs at least two non-null bitmaps: the root at index 0 and the widening
                    // overlay at index 1.
                    homeDataModel.property.funtion.equals("BLUR_BACKGROUND", false) -> {
                        cancelTimerBgBlur()
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerBgBlurLayoutRoot)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerBgBlur.listBitmap.isNullOrEmpty()) {
                            if (!mHomeDataBannerBgBlur.listBitmap.contains(null)) {
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerBgBlurImgRoot)!!.setImageBitmap(mHomeDataBannerBgBlur.listBitmap[0])
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerBgBlurImgAnim1)!!.setImageBitmap(mHomeDataBannerBgBlur.listBitmap[1])
                                // The overlay starts at the collapsed width, the banner width
                                // minus mWidthLeftBgBlur. The first tick sets expanded to
                                // true and widens it to the full banner, and the next narrows it
                                // again.
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerBgBlurImgAnim1)!!.getLayoutParams().width = mWidthItemBanner - mWidthLeftBgBlur
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerBgBlurImgAnim1)!!.requestLayout()
                                mBgBlurTimer = Timer()
                                mBgBlurTimeTask = object : TimerTask() {
                                    var expanded = false
                                    override fun run() {
                                        expanded = !expanded
                                        itemView.post {
                                            // Widens the blurred image over the banner and back
                                            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerBgBlurImgAnim1)?.let { view ->
                                                view.layoutParams.width = if (expanded) mWidthItemBanner else mWidthItemBanner - mWidthLeftBgBlur
                                                view.requestLayout()
                                            }
                                        }
                                    }
                                }
                                mBgBlurTimer?.scheduleAtFixedRate(mBgBlurTimeTask, mTimeAnimationDelay1000, mBgBlurTimeDelay)
                            }
                        }
                    }
                    // Needs at least two non-null bitmaps: the frame root at index 0 and the
                    // widening overlay at index 1.
                    homeDataModel.property.funtion.equals("CLASSIC_FRAME", false) -> {
                        cancelTimerFrame()
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerFrameLayoutRoot)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerFrameClassic.listBitmap.isNullOrEmpty()) {
                            if (!mHomeDataBannerFrameClassic.listBitmap.contains(null)) {
                                containerView?.findViewById<ImageView>(R.id.homeItemBannerFrameImgRoot)!!.setImageBitmap(mHomeDataBannerFrameClassic.listBitmap[0])
                                containerView?.findViewById<ImageView>(R.id.homeItemBannerFrameImgAnim1)!!.setImageBitmap(mHomeDataBannerFrameClassic.listBitmap[1])
                                // Uses the same mWidthLeftBgBlur offset as the blur banner,
                                // so both banners collapse to the same width.
                                containerView?.findViewById<ImageView>(R.id.homeItemBannerFrameImgAnim1)!!.getLayoutParams().width = mWidthItemBanner - mWidthLeftBgBlur
                                containerView?.findViewById<ImageView>(R.id.homeItemBannerFrameImgAnim1)!!.requestLayout()
                                mFrameTimer = Timer()
                                mFrameTimeTask = object : TimerTask() {
                                    var expanded = false
                                    override fun run() {
                                        expanded = !expanded
                                        itemView.post {
                                            // Widens the framed image over the banner and back
                                            containerView?.findViewById<ImageView>(R.id.homeItemBannerFrameImgAnim1)?.let { view ->
                                                view.layoutParams.width = if (expanded) mWidthItemBanner else mWidthItemBanner - mWidthLeftBgBlur
                                                view.requestLayout()
                                            }
                                        }
                                    }
                                }
                                mFrameTimer?.scheduleAtFixedRate(mFrameTimeTask, mTimeAnimationDelay1000, mFrameTimeDelay)
                            }
                        }
                    }
                    // A static banner that shows the first sky bitmap when the list is non-empty
                    // and has no null entries.
                    homeDataModel.property.funtion.equals("SKY", false) -> {
                        containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerSky)!!.setVisibility(View.VISIBLE)
                        if (!mHomeDataBannerSky.listBitmap.isNullOrEmpty()) {
                            if (!mHomeDataBannerSky.listBitmap.contains(null)) {
                                Log.d("LOC_VP_TEST", "sky =" + mHomeDataBannerSky.listBitmap[0])
                                containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerSky1)!!.setImageBitmap(mHomeDataBannerSky.listBitmap[0])
                            }
                        }
                    }
                }
            }
            // Set on every bind, even while stopAllTimer is true. The listener is built from this
            // adapter and the bound model.
            LibClickAnimUtils.setOnCustomTouchViewAlphaNotOther(itemView, ContainerBannerClickListener(this@MagicHomeRvAdapter, homeDataModel))
        }


        /**
         * Hides every banner root layout so that the branch in containerBanner can show exactly
         * one. If the function matches no branch, the row shows none of them.
         */
        private fun hideAllLayoutBanner() {
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerHairLayoutRoot)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerFilter1LayoutRoot)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerPortraitLayoutRoot)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerFilter2LayoutRoot)!!.visibility = View.GONE
            containerView?.findViewById<CardView>(R.id.homeItemBannerBgChangerLayoutRoot)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerStickerLayoutRoot)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerPip1LayoutRoot)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerPip2LayoutRoot)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerSpiralLayoutRoot)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerGlitchLayoutRoot)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerStoryLayoutRoot)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerStoryLayoutRoot1)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerCollageClassic)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerBackgroundEmoji)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerBgBlurLayoutRoot)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerBrushLayoutRoot)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerFrameLayoutRoot)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerBackgroundEmoji)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerTextOn)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerEffect)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerMagic)!!.visibility = View.GONE
            containerView?.findViewById<RelativeLayout>(R.id.homeItemBannerSky)!!.visibility = View.GONE
        }

        /**
         * Stops the hair, filter, background, sticker, pip and blur timers in one call. Each one
         * does nothing if it was never started.
         * The portrait, spiral, glitch, text, effect, magic and frame timers stop here too.
         */
        fun cancelAllTimer() {
            // Stops each feature's timer in turn. cancelAllTimer is not private, so code holding a
            // BannerHolder can also stop it directly.
            cancelTimerHair()
            cancelTimerFilter1()
            cancelTimerFilter2()
            cancelTimerBgChanger()
            cancelTimerSticker()
            cancelTimerPip1()
            cancelTimerPip2()
            cancelTimerBgBlur()
            cancelTimerPortrait()
            cancelTimerSpiral()
            cancelTimerGlitch()
            cancelTimerText()
            cancelTimerEffect()
            cancelTimerMagic()
            cancelTimerFrame()
        }

        /**
         * Cancels the task and then the timer. mPositionHair is kept, so a restart continues the
         * same rotation.
         */
        private fun cancelTimerHair() {
            mHairTimeTask?.cancel()
            mHairTimer?.cancel()
        }

        /**
         * Besides stopping the timer and animators, this hides the three filter overlays. A bind
         * that follows therefore starts with only the root visible until the task changes them.
         */
        private fun cancelTimerFilter1() {
            mFilter1TimeTask?.cancel()
            mFilter1Timer?.cancel()
            mFilter1ViewAnimatorImg1?.cancel()
            mFilter1ViewAnimatorImg2?.cancel()
            mFilter1ViewAnimatorImg3?.cancel()
            mFilter1ViewAnimatorGone?.cancel()
            goneViewAnimFilter1()
        }

        /**
         * Stops the brush timer and animators and hides the four brush overlay images.
         */
        private fun cancelTimerBrush1() {
            mBrushTimeTask?.cancel()
            mBrushTimer?.cancel()
            mBrushViewAnimatorImg1?.cancel()
            mBrushViewAnimatorImg2?.cancel()
            mBrushViewAnimatorImg3?.cancel()
            mBrushViewAnimatorGone?.cancel()
            goneViewAnimBrush1()
        }

        /**
         * Stops spiral work and then resets the pieces' visibility and widths through
         * goneViewAnimSpiral1. It does not reset the translationX applied by the slide task.
         */
        private fun cancelTimerSpiral() {
            mSpiralTimeTask?.cancel()
            mSpiralTimer?.cancel()
            mSpiralViewAnimatorImg1?.cancel()
            mSpiralViewAnimatorImg2?.cancel()
            mSpiralViewAnimatorImg3?.cancel()
            mSpiralViewAnimatorGone?.cancel()
            goneViewAnimSpiral1()
        }


        /**
         * Hides the three portrait overlays after stopping the timer, so the reveal restarts from
         * the root image.
         */
        private fun cancelTimerPortrait() {
            mPortraitTimeTask?.cancel()
            mPortraitTimer?.cancel()
            mPortraitViewAnimatorImg1?.cancel()
            mPortraitViewAnimatorImg2?.cancel()
            mPortraitViewAnimatorImg3?.cancel()
            mPortraitViewAnimatorGone?.cancel()
            goneViewAnimPortrait()
        }


        /**
         * Internal rather than private, so other code in the module can hide the filter overlays.
         * All three lookups use !!, so the layout must contain these ids.
         */
        internal fun goneViewAnimFilter1() {
            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerFilter1ImgAnim1)!!.visibility = View.GONE
            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerFilter1ImgAnim2)!!.visibility = View.GONE
            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerFilter1ImgAnim3)!!.visibility = View.GONE
        }

        private fun goneViewAnimBrush1() {
            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerBrushImgAnim1)!!.visibility = View.GONE
            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerBrushImgAnim2)!!.visibility = View.GONE
            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerBrushImgAnim3)!!.visibility = View.GONE
            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerBrushImgAnim4)!!.visibility = View.GONE
        }

        /**
         * Hides all six spiral pieces and restores their widths: piece 5 to 0, piece 6 to the full
         * banner, and pieces 1 and 2 to half. For example, 1001 px gives 500.5, truncated to 500.
         */
        internal fun goneViewAnimSpiral1() {
            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral1)!!.visibility = View.GONE
            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral2)!!.visibility = View.GONE
            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiralImgRoot3)!!.visibility = View.GONE
            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerSpiralImgRoot4)!!.visibility = View.GONE
            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral5)!!.visibility = View.GONE
            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral6)!!.visibility = View.GONE

            // Restore the spiral pieces to their starting widths
            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral5)!!.layoutParams.width = 0
            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral5)!!.requestLayout()

            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral6)!!.layoutParams.width = mWidthItemBanner
            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral6)!!.requestLayout()


            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral1)!!.layoutParams.width = (mWidthItemBanner / 2.0f).toInt()
            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral1)!!.requestLayout()

            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral2)!!.layoutParams.width = (mWidthItemBanner / 2.0f).toInt()
            containerView?.findViewById<ImageView>(R.id.homeItemBannerSpiral2)!!.requestLayout()
        }

        internal fun goneViewAnimPortrait() {
            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPortraitImgAnim1)!!.visibility = View.GONE
            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPortraitImgAnim2)!!.visibility = View.GONE
            containerView?.findViewById<RoundedImageView>(R.id.homeItemBannerPortraitImgAnim3)!!.visibility = View.GONE
        }

        /**
         * Stops filter2 rotation only. mPositionFilter2 is kept for the next start.
         */
        private fun cancelTimerFilter2() {
            mFilter2TimeTask?.cancel()
            mFilter2Timer?.cancel()
        }

        /**
         * Stops background-changer work and hides its four overlay images so that only the root
         * image shows.
         */
        private fun cancelTimerBgChanger() {
            mBgChangerTimeTask?.cancel()
            mBgChangerTimer?.cancel()
            mBgChangerViewAnimatorImg1?.cancel()
            mBgChangerViewAnimatorImg2?.cancel()
            mBgChangerViewAnimatorImg3?.cancel()
            mBgChangerViewAnimatorImg4?.cancel()
            mBgChangerViewAnimatorGone?.cancel()

            goneViewAnimBgChanger()
        }

        private fun goneViewAnimBgChanger() {
            containerView!!.findViewById<ImageView>(R.id.homeItemBannerBgChangerImgAnim1)
                .setVisibility(View.GONE)
            containerView!!.findViewById<ImageView>(R.id.homeItemBannerBgChangerImgAnim2)
                .setVisibility(View.GONE)
            containerView!!.findViewById<ImageView>(R.id.homeItemBannerBgChangerImgAnim3)
                .setVisibility(View.GONE)
            containerView!!.findViewById<ImageView>(R.id.homeItemBannerBgChangerImgAnim4)
                .setVisibility(View.GONE)
        }

        private fun goneViewPip() {
            containerView!!.findViewById<RoundedImageView>(R.id.homeItemBannerPip1ImgRoot)
                .setVisibility(View.VISIBLE)
            containerView!!.findViewById<RoundedImageView>(R.id.homeItemBannerPip1ImgAnim1)
                .setVisibility(View.GONE)
            containerView!!.findViewById<RoundedImageView>(R.id.homeItemBannerPip1ImgAnim2)
                .setVisibility(View.GONE)
            containerView!!.findViewById<RoundedImageView>(R.id.homeItemBannerPip1ImgAnim3)
                .setVisibility(View.GONE)
            containerView!!.findViewById<RoundedImageView>(R.id.homeItemBannerPip1ImgAnim4)
                .setVisibility(View.GONE)
        }

        /**
         * Null-safe cancellation of the sticker timer and animators. Fields that were never set
         * are skipped.
         */
        private fun cancelTimerSticker() {
            mStickerTimeTask?.cancel()
            mStickerTimer?.cancel()
            mStickerViewAnimatorImg1?.cancel()
            mStickerViewAnimatorImg2?.cancel()
        }

        /**
         * Cancels the pip timer and its first two animators.
         */
        private fun cancelTimerPip1() {
            mPip1TimeTask?.cancel()
            mPip1Timer?.cancel()
            mPip1ViewAnimatorImg1?.cancel()
            mPip1ViewAnimatorImg2?.cancel()
        }

        /**
         * Stops pip2 rotation. mPositionPip2 is kept for the next start.
         */
        private fun cancelTimerPip2() {
            mPip2TimeTask?.cancel()
            mPip2Timer?.cancel()
        }

        /**
         * Cancels the blur timer and animators. The overlay keeps whatever width the last tick set
         * until the next bind resets it.
         */
        private fun cancelTimerBgBlur() {
            mBgBlurTimeTask?.cancel()
            mBgBlurTimer?.cancel()
            mBgBlurViewAnimatorImg1?.cancel()
            mBgBlurViewAnimatorImg2?.cancel()
        }

        /**
         * Cancels the text zoom timer and animators. The text image keeps its last scale until the
         * next tick after a restart.
         */
        private fun cancelTimerText() {
            mTextTimeTask?.cancel()
            mTextTimer?.cancel()
            mTextViewAnimatorImg1?.cancel()
            mTextViewAnimatorImg2?.cancel()
        }


        /**
         * Cancels the effect timer and animators. A fade already started on Effect2 is not
         * reversed.
         */
        private fun cancelTimerEffect() {
            mEffectTimeTask?.cancel()
            mEffectTimer?.cancel()
            mEffectViewAnimatorImg1?.cancel()
            mEffectViewAnimatorImg2?.cancel()
        }

        /**
         * Cancels the timer before the task. Either order prevents further runs, though a run
         * already in progress can still post one update.
         */
        private fun cancelTimerMagic() {
            mMagicTimer?.cancel()
            mMagicTimeTask?.cancel()
            mMagicViewAnimatorImg1?.cancel()
            mMagicViewAnimatorImg2?.cancel()
        }

        /**
         * Cancels the glitch timer and task. The overlay keeps its last alpha until the next
         * start.
         */
        private fun cancelTimerGlitch() {
            mGlitchTimer?.cancel()
            mGlitchTimeTask?.cancel()
            mGlitchViewAnimatorImg1?.cancel()
            mGlitchViewAnimatorImg2?.cancel()
        }

        /**
         * Cancels the frame timer and animators. The overlay width is reset only when the frame
         * banner binds again.
         */
        private fun cancelTimerFrame() {
            mFrameTimeTask?.cancel()
            mFrameTimer?.cancel()
            mFrameViewAnimatorImg1?.cancel()
            mFrameViewAnimatorImg2?.cancel()
        }
    }
}

/**
 * Callback contract with two entries: opening an item's full view with its model and position, and
 * "view all" by a nullable function string.
 */
interface IMagicHomeAdapterTouch {
    fun onClickItemShowFullView(homeDataModel: MagicHomeDataModel, position: Int)

    fun onClickViewAll(function: String?)
}
