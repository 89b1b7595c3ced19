/*
 * Shows the screen that appears after a photo is saved: a preview of the saved image, its path,
 * share and navigation buttons, and a remote-driven home feed. onCreate inflates the layout, calls
 * the subclass hook getPathImage, sizes the preview card, wires the touch listeners, starts a data
 * request and configures the feed view. Clicks are turned into calls on two listener fields that
 * the subclass sets: mHomeListener receives feed actions and mSaveListener receives button
 * actions. startAutoStart runs a Timer whose ticks are passed through a Handler to move a
 * ViewPager and a SeekBar together. onDestroy cancels that shared Timer.
 */
package g3.module.home.activity

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import g3.magic.module.homescreen.appinterface.MagicHomeListener
import g3.magic.module.homescreen.entities.MagicHomeDataModel
import g3.magic.module.homescreen.entities.MagicHomeProperty
import g3.magic.module.homescreen.ui.MagicHomeScreenView
import g3.module.home.R
import g3.module.home.appinterface.HomeListener
import g3.module.home.appinterface.SaveListener
import g3.module.home.dialog.DialogBackSave
import g3.module.home.retrofit.api.DataClient
import g3.module.home.retrofit.remote.DataFactory
import g3.module.home.utils.HomeUtils
import g3.module.libclickanim.clickutils.LibClickAnimUtils
import g3.module.libclickanim.clickutils.OnCustomClickListener

import io.reactivex.disposables.CompositeDisposable

import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * Abstract base class; a subclass must implement getPathImage and may set the listener fields, and
 * a null listener turns the matching clicks into no-ops.
 */
abstract class SaveActivity : AppCompatActivity() {
    var mHomeListener: HomeListener? = null
    var mSaveListener: SaveListener? = null
    var mDialogBackSave: DialogBackSave? = null
    /**
     * Last progress value written to the seek bar by the auto-slide tick.
     */
    var mProcess = 0

    var mListImageViewPage: ArrayList<String> = ArrayList()
    private var mPagerSave: ViewPager? = null

    /**
     * Page index used by the auto-slide; it is reset to 0 only when it reaches Integer.MAX_VALUE.
     */
    private var currentPage = 0
    private var mTimerTask: TimerTask? = null
    /**
     * Created while the activity is constructed, so it posts to the main thread's looper, which
     * lets timer ticks touch views.
     */
    val handler = Handler()
    /**
     * One Timer per activity, shared by every startAutoStart call and cancelled in onDestroy.
     */
    val swipeTimer = Timer()
    /**
     * Language code of the default locale, read once when the activity is constructed.
     */
    val mLanguagename = Locale.getDefault().language
    /**
     * Next seek bar value for the auto-slide, cycling from 1 up to size minus 1.
     */
    var count = 1

    var mPathImage: String = ""

    /**
     * Called from onCreate after setContentView, so an implementation can already find views in
     * the layout.
     */
    abstract fun getPathImage()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.layout_save_activity)

        // This order matters: setContentView must come first, because every later step looks views
        // up by id.
        getPathImage()
        initView()

        onClick()

        getDataSave()

        initViewMagic()
    }

    fun hideAds() {
        findViewById<LinearLayout>(R.id.mgLayoutAdsSave).visibility = View.GONE
    }

    private fun initViewMagic() {
        // Points the feed view at the shared base URL, a feed path, and a string that is passed
        // through as the third argument.
        findViewById<MagicHomeScreenView>(R.id.magicHomeScreenViewSave).setUrl(
            DataClient.BASE_URL,
            "API%2Fg3.pictureeditor.photocollage%2Fphotocollage_save.json?alt=media&token=YOUR_TOKEN",
            "_HAWK_SAVE"
        )
        findViewById<MagicHomeScreenView>(R.id.magicHomeScreenViewSave).setMMagicHomeListener(object :
            MagicHomeListener {
            override fun onClickBanner(homeDataModel: MagicHomeDataModel) {
                // Banner clicks are routed by the property's function code alone.
                onClickTypeBanner(homeDataModel.property.funtion);
            }


            override fun onClickList(homeDataModel: MagicHomeDataModel, pos: Int) {
                onClickTypeList(homeDataModel.property, pos)
            }

            override fun onCallApiSuccess() {

            }


            override fun onClickViewAll(homeDataModel: MagicHomeDataModel) {
                when (homeDataModel.property.funtion) {
                    "STORY" -> {
                        // View All only reacts to STORY and takes the category of the first photo
                        // in the list.
                        mHomeListener?.onDetailStory(homeDataModel.property.list_photo[0].cate)
                    }
                }
            }

            override fun onClickSetting() {
            }

            override fun onClickVip() {
            }

            override fun onClickSlideTop(homeDataModel: MagicHomeDataModel, pos: Int) {
            }

        })
        // createView gets only nulls here; any content comes from the URL set above.
        findViewById<MagicHomeScreenView>(R.id.magicHomeScreenViewSave).setScrollRecyclerView()
        findViewById<MagicHomeScreenView>(R.id.magicHomeScreenViewSave).createView(
            null,
            null,
            null,
            null,
            null
        )

    }

    /**
     * Maps a feed list click to the HomeListener callback for the item's function code, passing
     * the index and cate of the tapped photo at pos. Codes that are not listed fall through and do
     * nothing.
     */
    private fun onClickTypeList(propertyResponseModel: MagicHomeProperty, pos: Int) {
        when (propertyResponseModel.funtion) {
            "BACKGROUND_COLOR" -> {
                mHomeListener?.onListBackgroundColor(
                    propertyResponseModel.list_photo[pos].index,
                    propertyResponseModel.list_photo[pos].cate
                )
            }
            "BACKGROUND_EMOJI" -> {
                mHomeListener?.onListBackgroundEmoji(
                    propertyResponseModel.list_photo[pos].index,
                    propertyResponseModel.list_photo[pos].cate
                )
            }
            "PIP" -> {
                mHomeListener?.onListPip(
                    propertyResponseModel.list_photo[pos].index,
                    propertyResponseModel.list_photo[pos].cate
                )
            }
            "SKY" -> {
                mHomeListener?.onListSky(
                    propertyResponseModel.list_photo[pos].index,
                    propertyResponseModel.list_photo[pos].cate
                )
            }
            "MAGIC" -> {
                mHomeListener?.onListMagic(
                    propertyResponseModel.list_photo[pos].index,
                    propertyResponseModel.list_photo[pos].cate
                )
            }
            "STORY" -> {
                mHomeListener?.onListStory(
                    propertyResponseModel.list_photo[pos].index,
                    propertyResponseModel.list_photo[pos].cate
                )
            }
            "BACKGROUND_GRADIENT" -> {
                mHomeListener?.onListBackgroundGradient(
                    propertyResponseModel.list_photo[pos].index,
                    propertyResponseModel.list_photo[pos].cate
                )
            }
            "BACKGROUND_CHANGER" -> {
                mHomeListener?.onListBackground(
                    propertyResponseModel.list_photo[pos].index,
                    propertyResponseModel.list_photo[pos].cate
                )
            }
            "COLLAGE" -> {
                mHomeListener?.onListCollage(
                    propertyResponseModel.list_photo[pos].index,
                    propertyResponseModel.list_photo[pos].cate
                )
            }
            "FILTER" -> {
                mHomeListener?.onListFilter(
                    propertyResponseModel.list_photo[pos].index,
                    propertyResponseModel.list_photo[pos].cate
                )
            }
        }
    }

    /**
     * Maps banner function codes to HomeListener callbacks. Codes that share a case, such as
     * BANNER_PIP_1 and BANNER_PIP_2, start the same action, and any code not listed is ignored.
     */
    private fun onClickTypeBanner(funtion: String) {
        when (funtion) {
            "BANNER_PIP_1", "BANNER_PIP_2" -> {
                mHomeListener?.onBannerPip()
            }
            "STICKER" -> {
                mHomeListener?.onBannerSticker()
            }
            "BANNER_FILTER_1", "BANNER_FILTER_2" -> {
                mHomeListener?.onFilterClick()
            }
            "BACKGROUND_BLUR" -> {
                mHomeListener?.onBannerBackgroundBlur()
            }
            "HAIR" -> {
                mHomeListener?.onHairClick()
            }
            "SPRIAL" -> {
                mHomeListener?.onBannerSpiral()
            }
            "BACKGROUND_CHANGER" -> {
                mHomeListener?.onBannerBackgroundChange()
            }
            "GLITCH" -> {
                mHomeListener?.onBannerGlitch()
            }
        }
    }

    private fun getDataSave() {
        // The disposable container lives only in this method and is not stored on the activity.
        val mCompositeDisposable = CompositeDisposable()
        // Requests the home feed from the shared base URL; the success and error callbacks only
        // log the result or the error message.
        DataFactory().getDataApiHomeResponse(
            mCompositeDisposable,
            DataClient.BASE_URL,
            DataClient.URL_HOME_ONLINE,
            {
                Log.d("LOC", "onResponse: $it")
            },
            {
                Log.d("LOC", "Error: ${it.message}");
            }
        )
    }



    /**
     * Attaches a touch listener with a scale animation to each button. Back finishes the activity
     * and every other button forwards to mSaveListener, so nothing happens while that field is
     * null.
     */
    private fun onClick() {
        LibClickAnimUtils.setOnCustomTouchViewScaleNotOther(findViewById<RelativeLayout>(R.id.ic_back_beauty),
            object : OnCustomClickListener {
                override fun onCustomClick(v: View?, event: MotionEvent?) {
                    clickBack()
                }
            })
        LibClickAnimUtils.setOnCustomTouchViewScaleNotOther(findViewById<CardView>(R.id.mgLayoutCarViewImage), object :
            OnCustomClickListener {
            override fun onCustomClick(v: View?, event: MotionEvent?) {
                mSaveListener?.onShowImage()
            }
        })

        LibClickAnimUtils.setOnCustomTouchViewScaleNotOther(findViewById<RelativeLayout>(R.id.mgLayoutHomeSave), object :
            OnCustomClickListener {
            override fun onCustomClick(v: View?, event: MotionEvent?) {
                mSaveListener?.onClickHome()
            }
        })

        LibClickAnimUtils.setOnCustomTouchViewScaleNotOther(findViewById<LinearLayout>(R.id.mgLayoutEditSave), object :
            OnCustomClickListener {
            override fun onCustomClick(v: View?, event: MotionEvent?) {
                mSaveListener?.onClickEdit()
            }
        })

        LibClickAnimUtils.setOnCustomTouchViewScaleNotOther(findViewById<LinearLayout>(R.id.mgLayoutMoreToolsSave),
            object : OnCustomClickListener {
                override fun onCustomClick(v: View?, event: MotionEvent?) {
                    mSaveListener?.onClickMoreTool()
                }
            })

        LibClickAnimUtils.setOnCustomTouchViewScaleNotOther(findViewById<ImageView>(R.id.share_faceBook), object :
            OnCustomClickListener {
            override fun onCustomClick(v: View?, event: MotionEvent?) {
                mSaveListener?.onClickShareFace()
            }
        })

        LibClickAnimUtils.setOnCustomTouchViewScaleNotOther(findViewById<ImageView>(R.id.share_instagram), object :
            OnCustomClickListener {
            override fun onCustomClick(v: View?, event: MotionEvent?) {
                mSaveListener?.onClickShareInstagram()
            }
        })

        LibClickAnimUtils.setOnCustomTouchViewScaleNotOther(findViewById<ImageView>(R.id.share_twitter), object :
            OnCustomClickListener {
            override fun onCustomClick(v: View?, event: MotionEvent?) {
                mSaveListener?.onClickShareTwitter()
            }
        })

        LibClickAnimUtils.setOnCustomTouchViewScaleNotOther(findViewById<ImageView>(R.id.share_messenger), object :
            OnCustomClickListener {
            override fun onCustomClick(v: View?, event: MotionEvent?) {
                mSaveListener?.onClickShareMessenger()
            }
        })

        LibClickAnimUtils.setOnCustomTouchViewScaleNotOther(findViewById<ImageView>(R.id.share_pinterest), object :
            OnCustomClickListener {
            override fun onCustomClick(v: View?, event: MotionEvent?) {
                mSaveListener?.onClickSharePinterest()
            }
        })

        LibClickAnimUtils.setOnCustomTouchViewScaleNotOther(findViewById<ImageView>(R.id.share_more), object :
            OnCustomClickListener {
            override fun onCustomClick(v: View?, event: MotionEvent?) {
                mSaveListener?.onClickShareMore()
            }
        })
    }

    private fun initView() {
        // The preview card is 28% of the screen width, and its second size is that value divided
        // by 0.830. For example, a width of 1080 px gives 302.4, so it passes 302 and 364 (302.4 /
        // 0.830 ≈ 364.3, truncated).
        val mgSquareSize = HomeUtils().getDisplayMetrics().widthPixels * 0.28
        HomeUtils().resizeViewByPixel(
            findViewById(R.id.mgLayoutCarViewImage),
            mgSquareSize.toInt(),
            (mgSquareSize / 0.830).toInt()
        )
    }

    /**
     * Stores the saved path, loads it into the preview image and shows the path as text.
     */
    fun setData(mPhotoSavedPath: String) {
        this.mPathImage = mPhotoSavedPath
        Log.d("LOC_VP", "mPhotoSavedPath=$mPhotoSavedPath")

        // skipMemoryCache(true) keeps this image out of Glide's memory cache, so a later load of
        // the same path is not served from memory. DiskCacheStrategy.ALL still allows disk
        // caching.
        Glide.with(this@SaveActivity)
            .load(this.mPathImage)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
            .into(findViewById<ImageView>(R.id.mgImgLoadSave))

        findViewById<TextView>(R.id.mgTvSavePath).text = this.mPathImage

    }

    // Advances the pager and the seek bar every 2 seconds, after a 1 second delay.
    fun startAutoStart(mPager: ViewPager, size: Int, mgSeekBarSlideTop: SeekBar) {
        // Cancelling the previous task first means repeated calls leave only one task on the
        // shared Timer.
        mTimerTask?.cancel()
        val mUpdate = Runnable {
            // Wraps before the post-increment below would overflow. The progress set here is
            // replaced by setProgress(mProcess) in the same run.
            if (currentPage == Integer.MAX_VALUE) {
                currentPage = 0
                mgSeekBarSlideTop.setProgress(1)
            }
            // Both calls use the same index because currentPage++ increments after its value is
            // read. The first call jumps straight to that page, and the second animates to it and
            // then advances the counter, so the ticks show pages 0, 1, 2 and so on.
            mPager.setCurrentItem(currentPage)
            mPager.setCurrentItem(currentPage++, true)
            mProcess = count
            mgSeekBarSlideTop.setProgress(mProcess)
            // With size 4 the bar shows 1, 2, 3, then count reaches 4, resets to 1, and the cycle
            // repeats.
            count++
            if (count == size) {
                count = 1
            }

        }

        val task = object : TimerTask() {
            override fun run() {
                // TimerTask runs on the Timer's background thread, so the view update is posted to
                // the main thread through the handler.
                handler.post(mUpdate)
            }
        }
        mTimerTask = task

        // The first run comes after 1000 ms and later runs every 2000 ms, counted from the
        // scheduled start times.
        swipeTimer.scheduleAtFixedRate(task, 1000, 2000)
    }

    private fun clickBack() {
        // Both the on-screen back button and the system back key finish the activity directly.
        finish()
    }

    override fun onBackPressed() {
        clickBack()
    }

    override fun onDestroy() {
        // Stops every task on the shared Timer. After this call the Timer cannot schedule new
        // tasks.
        swipeTimer.cancel()
        super.onDestroy()
    }

}
