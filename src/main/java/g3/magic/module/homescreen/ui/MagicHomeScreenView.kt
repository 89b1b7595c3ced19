/*
 * Renders the home feed in a vertical RecyclerView. setUrl must be called before createView, which
 * starts one fetch. Success and the cached fallback both end in showFeed. showFeed builds a new
 * MagicHomeRvAdapter with sizes taken from the screen width and forwards its taps to the listener.
 * BANNER rows then load their images in the background, and each row is pushed into the adapter
 * through setBanner once all of its images are in.
 */
package g3.magic.module.homescreen.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import g3.magic.module.homescreen.R
import g3.magic.module.homescreen.adapter.MagicHomeRvAdapter
import g3.magic.module.homescreen.appinterface.MagicHomeListener
import g3.magic.module.homescreen.apputils.MagicHomeAppUtils
import g3.magic.module.homescreen.entities.MagicHomeDataBanner
import g3.magic.module.homescreen.entities.MagicHomeDataModel
import lib.managerstorage.ManagerStorage
import lib.managerstorage.OnGetStringFromUrlListener

/**
 * The home feed: fetches the feed JSON (baseUrl + path), keeps the last good body under cacheKey
 * and shows it when a fetch fails, and lists the rows with MagicHomeRvAdapter.
 */
class MagicHomeScreenView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var mBaseUrl = ""
    private var mPath = ""
    /**
     * The key in the magic_home_screen preferences under which the last parsed body is kept. Views
     * given different keys keep separate caches.
     */
    private var mCacheKey = ""
    private var mMagicHomeListener: MagicHomeListener? = null

    val mRecyclerView: RecyclerView
    var mAdapter: MagicHomeRvAdapter? = null

    init {
        // attachToRoot true makes the layout a child of this FrameLayout, so the findViewById
        // below can reach magicHomeScreenRv.
        LayoutInflater.from(context).inflate(R.layout.home_layout_magic_home_screen_view, this, true)
        mRecyclerView = findViewById(R.id.magicHomeScreenRv)
        mRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * Only stores the values; createView reads them when it runs.
     */
    fun setUrl(baseUrl: String, path: String, cacheKey: String) {
        mBaseUrl = baseUrl
        mPath = path
        mCacheKey = cacheKey
    }

    /**
     * The listener is read through ?. at the moment each event happens, so events that fire before
     * it is set are dropped.
     */
    fun setMMagicHomeListener(listener: MagicHomeListener) {
        mMagicHomeListener = listener
    }

    fun setScrollRecyclerView() {
        mRecyclerView.isNestedScrollingEnabled = true
    }

    fun createView(
        ads50: LinearLayout?,
        ads90: LinearLayout?,
        ads180: LinearLayout?,
        adsSmall: LinearLayout?,
        adsLarger: LinearLayout?
    ) {
        val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        // Makes one request per call. Each call that succeeds, or falls back to the cache,
        // replaces the adapter with a new one.
        ManagerStorage.getStringFromUrl(context, mBaseUrl + mPath, object : OnGetStringFromUrlListener {
            override fun OnSuccessListener(response: String) {
                // Gson returns null for an empty body, and then nothing is cached or shown.
                // Malformed JSON makes Gson throw instead.
                val list = parseFeed(response) ?: return
                // The body is cached only after it has parsed, so an empty response never
                // overwrites a good cached feed.
                preferences.edit().putString(mCacheKey, response).apply()
                showFeed(list, ads50, ads90, ads180, adsSmall, adsLarger)
            }

            override fun OnFailListener() {
                // If nothing is cached, or the cached body parses to null, the view stays empty
                // and onCallApiSuccess is not called.
                val list = parseFeed(preferences.getString(mCacheKey, null) ?: return) ?: return
                showFeed(list, ads50, ads90, ads180, adsSmall, adsLarger)
            }
        })
    }

    private fun parseFeed(body: String): ArrayList<MagicHomeDataModel>? {
        return Gson().fromJson(body, object : TypeToken<ArrayList<MagicHomeDataModel>>() {}.type)
    }

    private fun showFeed(
        list: ArrayList<MagicHomeDataModel>,
        ads50: LinearLayout?,
        ads90: LinearLayout?,
        ads180: LinearLayout?,
        adsSmall: LinearLayout?,
        adsLarger: LinearLayout?
    ) {
        // Every size comes from the screen width in pixels. With width 1080 and density 3 the
        // pairs are 1080x540, 1080x270, 360x468 (360 x 1.3), 360x360 and 984x492, because 16 dp is
        // 48 px and is taken off each side.
        val width = resources.displayMetrics.widthPixels
        val widthList = width / 3
        val widthBanner = width - 2 * MagicHomeAppUtils.dpToPx(16f, context).toInt()
        val adapter = MagicHomeRvAdapter(
            list,
            width, width / 2,
            width, width / 4,
            widthList, (widthList * 1.3f).toInt(),
            widthList, widthList,
            widthBanner, widthBanner / 2,
            { item, pos -> mMagicHomeListener?.onClickSlideTop(item, pos) },
            { mMagicHomeListener?.onClickSetting() },
            { mMagicHomeListener?.onClickVip() },
            { item -> mMagicHomeListener?.onClickBanner(item) },
            { item, pos -> mMagicHomeListener?.onClickList(item, pos) },
            { item -> mMagicHomeListener?.onClickViewAll(item) }
        )
        adapter.setLayoutAds(ads50, ads90, ads180, adsSmall, adsLarger, false)
        // Only the first SLIDE_TOP row's slides are handed over.
        list.firstOrNull { it.type == "SLIDE_TOP" }?.let { adapter.setListSlideTop(it.listSlideTop) }
        mAdapter = adapter
        // The adapter is attached before any banner image loads. BANNER rows therefore first show
        // without images and are refreshed later by notifyDataSetChanged in loadBanner.
        mRecyclerView.adapter = adapter
        for (item in list) {
            if (item.type == "BANNER") loadBanner(adapter, item)
        }
        // Fires on every feed that is shown, fetched or cached, and before any banner image has
        // arrived.
        mMagicHomeListener?.onCallApiSuccess()
    }

    /**
     * Loads the row's list_photo images at the banner size, in link order, and hands them to the
     * adapter once all of them are in.
     */
    private fun loadBanner(adapter: MagicHomeRvAdapter, item: MagicHomeDataModel) {
        val links = item.property.list_photo.map { it.linkCoverForList }
        // A BANNER row with no list_photo links gets no banner data.
        if (links.isEmpty()) return
        val banner = MagicHomeDataBanner()
        // The list is pre-filled with nulls so each result can be written at its own link's index.
        // Links that finish in the order 2, 0, 1 still give [b0, b1, b2].
        banner.listBitmap.addAll(arrayOfNulls<Bitmap>(links.size))
        var loaded = 0
        // Glide.with(this) ties these loads to this view. Glide delivers onResourceReady on the
        // main thread, so the shared loaded counter is only updated there.
        links.forEachIndexed { index, link ->
            Glide.with(this).asBitmap().load(link)
                .override(adapter.mWidthItemBanner, adapter.mHeightItemBanner).centerCrop()
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        banner.listBitmap[index] = resource
                        // onLoadFailed is not overridden. A link that fails therefore never raises
                        // loaded, and that row's banner is never handed to the adapter.
                        loaded++
                        if (loaded == links.size) {
                            // Runs once, when the last image of the row arrives.
                            setBanner(adapter, item.property.funtion, banner)
                            adapter.notifyDataSetChanged()
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
    }

    private fun setBanner(adapter: MagicHomeRvAdapter, funtion: String, banner: MagicHomeDataBanner) {
        // Picks the adapter slot from the row's funtion value. A value not listed here drops the
        // banner, but notifyDataSetChanged still runs.
        when (funtion) {
            "HAIR" -> adapter.setListBannerHair(banner)
            "BANNER_FILTER_1" -> adapter.setListBannerFilter1(banner)
            "BRUSH" -> adapter.setListBannerBrush(banner)
            "PORTRAIT_CLASSIC" -> adapter.setListBannerPortraitClassic(banner)
            "BANNER_FILTER_2" -> adapter.setListBannerFilter2(banner)
            "BACKGROUNG_CHANGE" -> adapter.setListBannerBgChanger(banner)
            "STICKER" -> adapter.setListBannerSticker(banner)
            "PIP" -> adapter.setListBannerPip1(banner)
            "BANNER_PIP_2" -> adapter.setListBannerPip2(banner)
            "SPRIAL" -> adapter.setListBannerSpiral(banner)
            "GLITCH" -> adapter.setListBannerGlitch(banner)
            "BANNER_STORY" -> adapter.setListBannerStory(banner)
            "CREATIVE_COLLAGE" -> adapter.setListBannerStory1(banner)
            "COLLAGE_CLASSIC" -> adapter.setListBannerCollageClassic(banner)
            "BACKGROUND_EMOJI" -> adapter.setListBannerBackgroundEmoji(banner)
            "TEXTONPHOTO" -> adapter.setListBannerTextOnPhoto(banner)
            "BACKGROUND_EFECT" -> adapter.setListBannerEffect(banner)
            "MAGIC" -> adapter.setListBannerMagic(banner)
            "BLUR_BACKGROUND" -> adapter.setListBannerBgBlur(banner)
            "CLASSIC_FRAME" -> adapter.setListBannerFrameClassic(banner)
            "SKY" -> adapter.setListBannerSky(banner)
        }
    }

    companion object {
        private const val PREFERENCES_NAME = "magic_home_screen"
    }
}
