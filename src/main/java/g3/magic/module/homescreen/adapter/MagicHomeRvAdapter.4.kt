package g3.magic.module.homescreen.adapter

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.florent37.viewanimator.ViewAnimator
import g3.magic.module.homescreen.R
import g3.magic.module.homescreen.apputils.MagicHomeAppUtils
import g3.magic.module.homescreen.entities.MagicHomeDataListFunction
import g3.magic.module.homescreen.entities.MagicHomeDataModel
import g3.magic.module.homescreen.entities.MagicHomePropertyListPhoto
import g3.module.libclickanim.clickutils.LibClickAnimUtils
import g3.module.libclickanim.clickutils.OnCustomClickListener
import kotlinx.android.extensions.LayoutContainer
import java.util.Timer
import java.util.TimerTask

/**
 * Home screen adapter. The four sizes are not used here directly; every inner list adapter
 * receives them. Taps on rows and on "view all" go to mIMagicHomeAdapterTouch.
 */
class MagicHomeRvAdapter(
    private val mWidthItemList: Int,
    private val mHeightItemList: Int,
    private val mWidthItemListCollage: Int,
    private val mHeightItemListCollage: Int,
    private val mIMagicHomeAdapterTouch: IMagicHomeAdapterTouch
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Inner so that holders can read the adapter's sizes and touch callback.
     */
    inner class BannerHolder(itemViewBanner: View) :
        RecyclerView.ViewHolder(itemViewBanner),
        LayoutContainer {

        override val containerView: View
            get() = itemView

        /**
         * These delays are shared by all banner animations. Each feature below also keeps its own
         * cycle delay.
         */
        val mTimeAnimationDelay500: Long = 500
        val mTimeAnimationDelay1000: Long = 1000
        val mTimeAnimationDelay1500: Long = 1500

        // All variables and function for Hair
        var mPositionHair: Int = 0
        /**
         * Every Timer, TimerTask and ViewAnimator field starts null, so any code that stops them
         * has to null-check first.
         */
        var mHairTimer: Timer? = null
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
        val mSpiralTimeDelay: Long = 6000

        // All variables and function for Portrait
        var mPortraitTimer: Timer? = null
        var mPortraitTimeTask: TimerTask? = null
        var mPortraitViewAnimatorImg1: ViewAnimator? = null

        var mPortraitViewAnimatorImg2: ViewAnimator? = null
        var mPortraitViewAnimatorImg3: ViewAnimator? = null
        var mPortraitViewAnimatorGone: ViewAnimator? = null
        val mPortraitTimeDelay: Long = 4000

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
        var mPip2Timer: Timer? = null
        var mPip2TimeTask: TimerTask? = null

        // All variables and function for BgBlur
        var mBgBlurTimer: Timer? = null
        var mBgBlurTimeTask: TimerTask? = null
        var mBgBlurViewAnimatorImg1: ViewAnimator? = null
        var mBgBlurViewAnimatorImg2: ViewAnimator? = null
        val mBgBlurTimeDelay: Long = 3000

        // All variables and function for Text
        var mTextTimer: Timer? = null
        var mTextTimeTask: TimerTask? = null
        var mTextViewAnimatorImg1: ViewAnimator? = null
        var mTextViewAnimatorImg2: ViewAnimator? = null
        val mTextTimeDelay: Long = 3000

        // All variables and function for Effect
        var mEffectTimer: Timer? = null
        var mEffectTimeTask: TimerTask? = null
        var mEffectViewAnimatorImg1: ViewAnimator? = null
        var mEffectViewAnimatorImg2: ViewAnimator? = null
        val mEffectTimeDelay: Long = 3000

        // All variables and function for Magic
        var mMagicTimer: Timer? = null
        var mMagicTimeTask: TimerTask? = null
        var mMagicViewAnimatorImg1: ViewAnimator? = null
        var mMagicViewAnimatorImg2: ViewAnimator? = null
        val mMagicTimeDelay: Long = 4000

        // All variables and function for Glitch
        var mGlitchTimer: Timer? = null
        var mGlitchTimeTask: TimerTask? = null
        var mGlitchViewAnimatorImg1: ViewAnimator? = null
        var mGlitchViewAnimatorImg2: ViewAnimator? = null
        val mGlitchTimeDelay: Long = 4000

        // All variables and function for Frame
        var mFrameTimer: Timer? = null
        var mFrameTimeTask: TimerTask? = null
        var mFrameViewAnimatorImg1: ViewAnimator? = null
        var mFrameViewAnimatorImg2: ViewAnimator? = null
        val mFrameTimeDelay: Long = 3000

        var mBitmap3CropW: Bitmap? = null
        var mBitmap4CropH: Bitmap? = null
    }

    inner class ListHolder(itemViewList: View) :
        RecyclerView.ViewHolder(itemViewList),
        LayoutContainer {
        /**
         * The same list instance is kept across binds and handed to each new inner adapter.
         */
        var mListItemInFunction: ArrayList<MagicHomeDataListFunction> = ArrayList()
        var mHomeListFunctionAdapter: MagicHomeListFunctionAdapter? = null

        override val containerView: View
            get() = itemView

        fun containerList(homeDataModel: MagicHomeDataModel) {
            // Holders are recycled, so the list is emptied before it is refilled. Otherwise a
            // rebind would append this row's photos to the previous row's.
            mListItemInFunction.clear()
            // The header title reads index 0 for Vietnamese and index 1 for every other locale,
            // German and Hindi included. The title list needs at least two entries or this throws.
            if (MagicHomeAppUtils.isLocaleVn()) {
                containerView.findViewById<TextView>(R.id.homeItemListTvNameFunction).text =
                    homeDataModel.property.title[0].text
            } else {
                containerView.findViewById<TextView>(R.id.homeItemListTvNameFunction).text =
                    homeDataModel.property.title[1].text
            }

            val listPhoto: Collection<MagicHomePropertyListPhoto> =
                homeDataModel.property.list_photo
            // An empty list_photo still gets an inner adapter, just one with no items.
            if (!listPhoto.isNullOrEmpty()) {
                for (item: MagicHomePropertyListPhoto in listPhoto) {
                    val listItemInFunction: MagicHomeDataListFunction =
                        MagicHomeDataListFunction()
                    listItemInFunction.functionParent = homeDataModel.property.funtion
                    // Per-item titles use a wider table: 0 is Vietnamese, 1 the default, 2 Hindi
                    // and 3 German. A German locale therefore needs four entries. An empty or null
                    // title leaves titleFunction at its default.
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
                    listItemInFunction.linkList = item.linkCoverForList

                    mListItemInFunction.add(listItemInFunction)
                }
            }

            // A fresh inner adapter is built on every bind so that its click lambda captures the
            // current homeDataModel. The position it reports comes from the inner adapter, not
            // from this one.
            mHomeListFunctionAdapter =
                MagicHomeListFunctionAdapter(
                    mListItemInFunction,
                    mWidthItemList,
                    mHeightItemList,
                    mWidthItemListCollage,
                    mHeightItemListCollage,
                    homeDataModel.property.list_photo
                ) { position: Int ->
                    mIMagicHomeAdapterTouch.onClickItemShowFullView(homeDataModel, position)
                }
            containerView.findViewById<RecyclerView>(R.id.homeItemListRvDemo).adapter =
                mHomeListFunctionAdapter
            // show_all only controls visibility. The click listener below is attached either way.
            if (homeDataModel.property.show_all) {
                containerView.findViewById<TextView>(R.id.homeItemListTvViewAll).visibility =
                    View.VISIBLE
            } else {
                containerView.findViewById<TextView>(R.id.homeItemListTvViewAll).visibility =
                    View.GONE
            }
            // The listener is reattached on each bind for the same reason as the inner adapter. A
            // listener kept from an earlier bind would report the previous row's function.
            LibClickAnimUtils.setOnCustomTouchViewScaleNotOther(
                containerView.findViewById<View>(R.id.homeItemListTvViewAll),
                object : OnCustomClickListener {
                    override fun onClickView(view: View?) {
                        mIMagicHomeAdapterTouch.onClickViewAll(
                            homeDataModel.property.funtion
                        )
                    }
                })
        }
    }
}

/**
 * Touch callbacks raised by the home rows.
 */
interface IMagicHomeAdapterTouch {
    fun onClickItemShowFullView(homeDataModel: MagicHomeDataModel, position: Int)

    /**
     * This receives property.funtion unchanged, so it may be null.
     */
    fun onClickViewAll(function: String?)
}
