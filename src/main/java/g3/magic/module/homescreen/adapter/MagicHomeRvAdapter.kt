package g3.magic.module.homescreen.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import g3.magic.module.homescreen.R
import g3.magic.module.homescreen.apputils.MagicHomeAppUtils
import g3.magic.module.homescreen.entities.MagicHomeDataBanner
import g3.magic.module.homescreen.entities.MagicHomeDataModel
import g3.magic.module.homescreen.entities.MagicHomeDataSlideTop
import kotlinx.android.synthetic.main.home_layout_item_slide_top.view.*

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

    var mLayoutAds50: LinearLayout? = null
    var mLayoutAds90: LinearLayout? = null
    var mLayoutAds180: LinearLayout? = null
    var mLayoutAdsSmall: LinearLayout? = null
    var mLayoutAdsLarger: LinearLayout? = null
    var mWidthLeftSticker = 0
    var mWidthLeftPip1 = 0
    var mWidthLeftBgBlur = 0
    var mWidthRight = 0
    var stopAllTimer = false
    var isVip = false

    var mListSlideTop = ArrayList<MagicHomeDataSlideTop>()
    var mHomeDataBannerHair = MagicHomeDataBanner()
    var mHomeDataBannerFilter1 = MagicHomeDataBanner()
    private var mHomeDataBannerBrush = MagicHomeDataBanner()
    private var mHomeDataBannerPortrait = MagicHomeDataBanner()
    private var mHomeDataBannerBgChanger = MagicHomeDataBanner()

    private var mHomeDataBannerFilter2 = MagicHomeDataBanner()
    private var mHomeDataBannerSticker = MagicHomeDataBanner()
    private var mHomeDataBannerPip1 = MagicHomeDataBanner()
    private var mHomeDataBannerPip2 = MagicHomeDataBanner()
    private var mHomeDataBannerSpiral = MagicHomeDataBanner()
    private var mHomeDataBannerGlitch = MagicHomeDataBanner()
    private var mHomeDataBannerBgBlur = MagicHomeDataBanner()
    private var mHomeDataBannerFrameClassic = MagicHomeDataBanner()
    private var mHomeDataBannerStory = MagicHomeDataBanner()
    private var mHomeDataBannerStory1 = MagicHomeDataBanner()
    private var mHomeDataBannerCollageClasic = MagicHomeDataBanner()
    private var mHomeDataBannerBackgroundEmoji = MagicHomeDataBanner()
    private var mHomeDataBannerTextOn = MagicHomeDataBanner()
    private var mHomeDataBannerEffect = MagicHomeDataBanner()
    private var mHomeDataBannerMagic = MagicHomeDataBanner()
    private var mHomeDataBannerSky = MagicHomeDataBanner()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // These pixel offsets are recomputed on every holder creation from the parent's display
        // density. The 0 dp value always yields 0.
        mWidthLeftSticker = MagicHomeAppUtils.dpToPx(10.0F, parent.context).toInt()
        mWidthLeftPip1 = MagicHomeAppUtils.dpToPx(10.0F, parent.context).toInt()
        mWidthLeftBgBlur = MagicHomeAppUtils.dpToPx(0.0F, parent.context).toInt()
        mWidthRight = MagicHomeAppUtils.dpToPx(5.0F, parent.context).toInt()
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

    // Rebinding every row lets each SlideTopHolder read the new flag when it starts its ticker.
    fun stopAllTimer(stopAllTimer: Boolean) {
        this.stopAllTimer = stopAllTimer
        notifyDataSetChanged()
    }

    fun setLayoutAds(
        ads50: LinearLayout?,
        ads90: LinearLayout?,
        ads180: LinearLayout?,
        adsSmall: LinearLayout?,
        adsLarger: LinearLayout?,
        isVip: Boolean
    ) {
        // These ad containers and the VIP flag are only stored here. No row is refreshed by this
        // call.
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

    // The type strings map to view types 0 to 4, and these must match the branches in
    // onCreateViewHolder. Any unrecognised or new type string falls through to 4 and is shown as a
    // banner.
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

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each holder class gets its own bind call. VipHolder takes no item data.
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

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }

    fun setListSlideTop(list: ArrayList<MagicHomeDataSlideTop>) {
        // Clearing and then adding all items replaces the previous slides, and later changes to
        // the caller's list are not seen. No refresh is triggered here.
        mListSlideTop.clear()
        mListSlideTop.addAll(list)
    }

    inner class SlideTopHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
        override val containerView: View?
            get() = itemView

        override fun clearView() {
            // The "--" placeholder and the hidden title mark a holder that has no bound item.
            // Destroying the ticker stops it from rotating slides on a cleared view.
            containerView?.homeLayoutItemSlideTvTitle?.text = "--"
            containerView?.homeLayoutItemSlideTvTitle?.hide()
            containerView?.homeLayoutItemSlideIvPreview?.loadImage(R.drawable.ic_place_holder)
            timerSlideTop?.destroy()
        }

        fun containerSlideTop(item: MagicHomeDataModel) {
            containerView?.homeLayoutItemSlideTvTitle?.text = item.title
            containerView?.homeLayoutItemSlideTvTitle?.show()
            containerView?.homeLayoutItemSlideIvPreview?.loadImage(item.srcWebp)
            startSlideTop(item.timeSwitch, item.listSlideTop)
        }

        var timerSlideTop: AppTimer? = null

        /**
         * The next slide is chosen by matching the title currently on screen, so slides with
         * duplicate titles always resolve to the first match.
         */
        private fun startSlideTop(timeSwitch: Long, listSlideTop: List<MagicHomeDataSlideTop>) {
            // While stopAllTimer is set, no new ticker is started. Any ticker that is already
            // running keeps its current state.
            if (stopAllTimer) return

            // A recycled holder can be bound again. Destroying the previous ticker first keeps one
            // holder from driving two rotations at once.
            timerSlideTop?.destroy()

            // With initialDelay equal to scheduleTime, the first switch comes one full period
            // after binding. The bound item stays visible for that first period.
            timerSlideTop = tickerFlow(
                scheduleTime = timeSwitch,
                initialDelay = timeSwitch,
                coroutineScope = itemView.context.getOwnerCoroutineScope()
            ).onEach {
                val curTxt = containerView?.homeLayoutItemSlideTvTitle?.text.toString()
                // If the shown title is not in the list, indexOf is -1 and next becomes 0, so
                // rotation restarts from the first slide.
                val indexOf = listSlideTop.indexOfFirst { it.title == curTxt }
                var next = indexOf + 1
                // This wraps around at the end of the list. For example, with 3 slides and index 2
                // showing, next is 3, which resets to 0.
                if (next == listSlideTop.size) next = 0

                // For an empty list, next is reset to 0 but fails this check, so nothing changes
                // on each tick.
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
    }
}
