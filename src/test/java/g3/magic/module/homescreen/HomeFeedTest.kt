/*
 * setUp pauses the choreographer, starts the local server, builds MenuActivity, swaps the recorder
 * in and waits for the fetched adapter; tearDown stops the adapter's timers so no tick outlives a
 * test. Expected values come from the same stub feed the server serves, so rows are found by type
 * or function instead of by fixed index. shown scrolls the real RecyclerView and returns the
 * laid-out holder, while bound creates and binds a detached holder by hand. Banner images load
 * asynchronously, so tests that need them first wait on bannersLoaded, which checks the adapter's
 * banner fields by reflection.
 */
package g3.magic.module.homescreen

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import g3.magic.R
import g3.magic.activity.MenuActivity
import g3.magic.module.homescreen.adapter.BannerFilter2Task
import g3.magic.module.homescreen.adapter.BannerPip2Task
import g3.magic.module.homescreen.adapter.MagicHomeRvAdapter
import g3.magic.module.homescreen.appinterface.MagicHomeListener
import g3.magic.module.homescreen.entities.MagicHomeDataBanner
import g3.magic.module.homescreen.entities.MagicHomeDataModel
import g3.magic.module.homescreen.ui.MagicHomeScreenView
import g3.magic.module.homescreen.ui.autoviewpager.MagicAutoScrollViewPager
import g3.magic.runLooper
import g3.magic.tap
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.net.ServerSocket
import java.util.Locale
import java.util.TimerTask

/**
 * The home feed as MenuActivity shows it: MagicHomeScreenView fetches the served feed and lists it
 * with MagicHomeRvAdapter; a recording listener stands in for MenuActivity's empty one.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {

    /**
     * Parsed from the file the local server serves, so it is the feed the adapter should show.
     */
    private val feed = Gson().fromJson(File("stubs/www/home/magic_home.json").readText(), Array<MagicHomeDataModel>::class.java)
    /**
     * Each entry holds the event name, the model passed or null, and the position or -1.
     */
    private val calls = ArrayList<Triple<String, MagicHomeDataModel?, Int>>()
    private val recorder = object : MagicHomeListener {
        override fun onClickBanner(homeDataModel: MagicHomeDataModel) { calls += Triple("banner", homeDataModel, -1) }
        override fun onClickList(homeDataModel: MagicHomeDataModel, pos: Int) { calls += Triple("list", homeDataModel, pos) }
        override fun onCallApiSuccess() { calls += Triple("loaded", null, -1) }
        override fun onClickViewAll(homeDataModel: MagicHomeDataModel) { calls += Triple("viewAll", homeDataModel, -1) }
        override fun onClickSetting() { calls += Triple("setting", null, -1) }
        override fun onClickVip() { calls += Triple("vip", null, -1) }
        override fun onClickSlideTop(homeDataModel: MagicHomeDataModel, pos: Int) { calls += Triple("slideTop", homeDataModel, pos) }
    }
    private lateinit var activity: MenuActivity
    private lateinit var home: MagicHomeScreenView
    /**
     * Throws until the fetch has created the adapter; setUp waits for that.
     */
    private val adapter get() = home.mAdapter!!

    @Before
    fun setUp() {
        // Frames come only as runLooper moves the clock, so a 1000 ms animation takes 1000 ms of it.
        ShadowChoreographer.setPaused(true)
        LocalServer.start()
        activity = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        home = activity.findViewById(R.id.magicHomeScreenViewMenu)
        // The adapter's lambdas read the view's listener when called, so this one hears every tap.
        home.setMMagicHomeListener(recorder)
        waitFor { home.mAdapter != null }
    }

    @After
    fun tearDown() {
        // Stops every ticker and lets 100 ms of posted work drain, so no timer runs into the next
        // test.
        home.mAdapter?.stopAllTimer(true)
        runLooper(100)
    }

    @Test
    fun feedShowsEveryRowTypeAndAFailedFetchShowsTheKeptFeed() {
        // One view type per row, in feed order.
        val types = (0 until adapter.itemCount).map(adapter::getItemViewType)
        assertEquals(feed.size, types.size)
        // The served feed uses all five types, 0 to 4.
        assertEquals(setOf(0, 1, 2, 3, 4), types.toSet())
        // The laid-out holder of each type's first row has that type.
        for (type in 0..4) assertEquals(type, shown(types.indexOf(type)).itemViewType)

        // A freed port, so fetches to it fail.
        val dead = "http://localhost:${ServerSocket(0).use { it.localPort }}/"
        // A view keyed like the menu's own falls back to the feed already kept under that key. A
        // key with nothing kept under it gets no adapter.
        val kept = feedView(dead, "_HAWK_MENU")
        val none = feedView(dead, "_HAWK_FRESH")
        waitFor { kept.mAdapter != null }
        // Extra time so the second view's failed fetch has also finished before its mAdapter is
        // checked.
        runLooper(300)
        assertEquals(types, (0 until kept.mAdapter!!.itemCount).map(kept.mAdapter!!::getItemViewType))
        assertNull(none.mAdapter)
    }

    @Test
    fun listRowTitlesByLocaleItemsAndTaps() {
        // First LIST row of the served feed.
        val p = feed.indexOfFirst { it.type == "LIST" }
        val saved = Locale.getDefault()
        try {
            // Each language with its expected row title and first item title; the row is bound
            // again after each Locale change.
            for ((lang, title, first) in listOf(Triple("vi", "Câu chuyện", "Tình yêu"), Triple("en", "Story", "Love"))) {
                Locale.setDefault(Locale(lang))
                val row = bound(adapter, home.mRecyclerView, p).itemView
                assertEquals(title, row.findViewById<TextView>(R.id.homeItemListTvNameFunction).text.toString())
                val inner = row.findViewById<RecyclerView>(R.id.homeItemListRvDemo)
                assertEquals(feed[p].property.list_photo.size, inner.adapter!!.itemCount)
                assertEquals(first, bound(inner.adapter!!, inner, 0).itemView.findViewById<TextView>(R.id.homeItemListFunctionTvTitle).text.toString())
            }
        } finally {
            // The default locale is global, so it is restored even if an assertion fails.
            Locale.setDefault(saved)
        }
        val row = bound(adapter, home.mRecyclerView, p).itemView
        val inner = row.findViewById<RecyclerView>(R.id.homeItemListRvDemo)
        // Taps the second inner item, which is reported as a list click at position 1.
        bound(inner.adapter!!, inner, 1).itemView.performClick()
        val (name, model, pos) = calls.last()
        assertEquals("list" to 1, name to pos)
        // The model passed is the LIST row, whose function is STORY in the stub.
        assertEquals("LIST" to "STORY", model!!.type to model.property.funtion)

        val viewAll = row.findViewById<View>(R.id.homeItemListTvViewAll)
        // Visible while show_all is not false.
        assertEquals(View.VISIBLE, viewAll.visibility)
        tap(viewAll)
        assertEquals("viewAll", calls.last().first)
        // The exact model object of the row.
        assertSame(model, calls.last().second)
        // The bind reads show_all on each call, so a fresh bind after this change hides the link.
        model.property.show_all = false
        assertEquals(View.GONE, bound(adapter, home.mRecyclerView, p).itemView.findViewById<View>(R.id.homeItemListTvViewAll).visibility)
    }

    @Test
    fun bannerRowsShowTheirSectionAnimateReportTapsAndStop() {
        // Banner rows rebind as their images arrive, so the checks wait up to 20 s for all of
        // them.
        waitFor(20000) { bannersLoaded() }
        for ((funtion, section, image) in SECTIONS) {
            val row = shown(feed.indexOfFirst { it.property.funtion == funtion }).itemView
            // Of all SECTIONS, only the row's own section is visible; the function name is the
            // failure message.
            for ((_, other, _) in SECTIONS) {
                assertEquals(funtion, if (other == section) View.VISIBLE else View.GONE, row.findViewById<View>(other).visibility)
            }
            assertNotNull(funtion, row.findViewById<ImageView>(image).drawable)
            // A tap anywhere on the row reports the banner with that row's model.
            tap(row)
            assertEquals("banner" to funtion, calls.last().first to calls.last().second!!.property.funtion)
        }

        // Filter 1: the bind hides the three overlays; from the first tick (1000 ms) they show one by one.
        val filter1 = bound(adapter, home.mRecyclerView, feed.indexOfFirst { it.property.funtion == "BANNER_FILTER_1" }).itemView
        val overlays = listOf(R.id.homeItemBannerFilter1ImgAnim1, R.id.homeItemBannerFilter1ImgAnim2, R.id.homeItemBannerFilter1ImgAnim3)
            .map { filter1.findViewById<View>(it) }
        // The holder was just bound, so its timer has not ticked yet.
        assertTrue(overlays.all { it.visibility == View.GONE })
        // Up to 5 s for the ticks to reveal all three.
        waitFor(5000) { overlays.all { it.visibility == View.VISIBLE } }

        // Hair: the image changes each second until stopAllTimer(true) and the rebind it asks for.
        val hair = feed.indexOfFirst { it.property.funtion == "HAIR" }
        // Scrolls again on each call, so it reads whichever holder now shows the row.
        fun hairImage() = shown(hair).itemView.findViewById<ImageView>(R.id.homeItemBannerHairImgRoot).drawable
        val before = hairImage()
        // Waits up to 3 s for a different Drawable object.
        waitFor(3000) { hairImage() !== before }
        adapter.stopAllTimer(true)
        // Scrolls to the row once so the rebind runs before the snapshot.
        hairImage()
        runLooper(300)
        val stopped = hairImage()
        // Two and a half seconds, more than two ticks, with no change.
        runLooper(2500)
        assertSame(stopped, hairImage())
    }

    @Test
    fun adsVipAndSlideTopRows() {
        waitFor(20000) { bannersLoaded() } // each banner load rebinds the rows; let them settle
        val ads50 = activity.findViewById<LinearLayout>(R.id.menuLayoutAds50)
        val adsHome = activity.findViewById<View>(R.id.menuLayoutAds90).parent as ViewGroup
        val adsRow = shown(feed.indexOfFirst { it.type == "ADS" }).itemView
        // The ads50 layout now sits inside the ADS row's root container.
        assertSame(adsRow.findViewById<ViewGroup>(R.id.homeItemAdsLayoutRoot), ads50.parent)
        // It is no longer a child of the activity's own ads container.
        assertEquals(-1, adsHome.indexOfChild(ads50))

        val vip = feed.indexOfFirst { it.type == "VIP" }
        val vipRow = shown(vip).itemView
        // The VIP image shows by default.
        assertEquals(View.VISIBLE, vipRow.findViewById<View>(R.id.homeItemVipImgVip).visibility)
        tap(vipRow)
        assertEquals("vip", calls.last().first)
        // After this call, a fresh bind of the VIP row hides the image.
        adapter.setLayoutAds(ads50, null, null, null, null, true)
        assertEquals(View.GONE, bound(adapter, home.mRecyclerView, vip).itemView.findViewById<View>(R.id.homeItemVipImgVip).visibility)

        val slideTop = feed.indexOfFirst { it.type == "SLIDE_TOP" }
        val top = shown(slideTop).itemView
        // Slide titles in feed order; the title view cycles through them.
        val slides = feed[slideTop].listSlideTop.map { it.title }
        val title = top.findViewById<TextView>(R.id.homeLayoutItemSlideTvTitle)
        val preview = top.findViewById<ImageView>(R.id.homeLayoutItemSlideIvPreview)
        // The preview loads asynchronously.
        waitFor { preview.drawable != null }
        val (shownTitle, shownImage) = title.text.toString() to preview.drawable
        // One switch period plus 500 ms of slack.
        waitFor(feed[slideTop].timeSwitch + 500) { title.text.toString() != shownTitle }
        // The next title, wrapping around: with three slides and the third showing, the first is
        // expected.
        assertEquals(slides[(slides.indexOf(shownTitle) + 1) % slides.size], title.text.toString())
        // The preview changes along with the title.
        waitFor { preview.drawable != null && preview.drawable !== shownImage }

        val pager = top.findViewById<MagicAutoScrollViewPager>(R.id.homeItemSlideTopViewPager)
        val dots = listOf(R.id.homeItemSlideTopDot1, R.id.homeItemSlideTopDot2, R.id.homeItemSlideTopDot3,
            R.id.homeItemSlideTopDot4, R.id.homeItemSlideTopDot5).map { top.findViewById<View>(it) }
        // The dot for the current page is the widest.
        fun widest() = dots.indices.maxByOrNull { dots[it].layoutParams.width }
        assertEquals(pager.currentItem, widest())
        pager.setInterval(3_600_000) // keep the page still for the tap below
        pager.startAutoScroll()
        pager.setCurrentItem(2, false)
        // After auto-scroll starts, jumping to page 2 moves the widest dot there.
        assertEquals(2, widest())

        tap(top.findViewById(R.id.homeItemSlideTopImgSetting))
        assertEquals("setting", calls.last().first)
        // Lets the pager lay out its pages, so the page on show can be found by its left edge.
        runLooper(100)
        (0 until pager.childCount).map(pager::getChildAt).first { it.left == pager.scrollX }.performClick()
        // The page's tap reports slideTop with page position 2 and the SLIDE_TOP row model.
        assertEquals("slideTop" to 2, calls.last().first to calls.last().third)
        assertEquals("SLIDE_TOP", calls.last().second!!.type)

        // A holder bound again after stopAllTimer(true) stops the ticker it already runs.
        val held = bound(adapter, home.mRecyclerView, slideTop)
        adapter.stopAllTimer(true)
        adapter.bindViewHolder(held, slideTop)
        // After a full switch period the title has not moved on from the row's own title.
        runLooper(feed[slideTop].timeSwitch + 500)
        assertEquals(feed[slideTop].title, held.itemView.findViewById<TextView>(R.id.homeLayoutItemSlideTvTitle).text.toString())
    }

    /** The filter-two and pip-two timer tasks, run on a thread of their own, change the row's image on the main thread. */
    @Test
    fun bannerTasksChangeTheImageFromATimerThread() {
        waitFor(20000) { bannersLoaded() }
        // Stops the adapter's own tickers, so only the task run below changes the image.
        adapter.stopAllTimer(true)
        for ((funtion, image, task) in listOf<Triple<String, Int, (MagicHomeRvAdapter.BannerHolder) -> TimerTask>>(
            Triple("BANNER_FILTER_2", R.id.homeItemBannerFilter2ImgRoot) { BannerFilter2Task(it, adapter) },
            Triple("BANNER_PIP_2", R.id.homeItemBannerPip2ImgRoot) { BannerPip2Task(it, adapter) })) {
            val holder = shown(feed.indexOfFirst { it.property.funtion == funtion }) as MagicHomeRvAdapter.BannerHolder
            val before = holder.itemView.findViewById<ImageView>(image).drawable
            // Runs one tick on a new thread and waits for it to end.
            Thread { task(holder).run() }.apply { start(); join() }
            // Still the old image, because the change is posted to the main looper rather than
            // made on the task's thread.
            assertSame(funtion, before, holder.itemView.findViewById<ImageView>(image).drawable)
            // Running the looper applies the change.
            runLooper(100)
            assertTrue(funtion, holder.itemView.findViewById<ImageView>(image).drawable !== before)
        }
    }

    /**
     * A second feed view against base that keeps its feed under key and reports to the recorder;
     * createView with nulls starts its fetch.
     */
    private fun feedView(base: String, key: String) = MagicHomeScreenView(activity).apply {
        setUrl(base, "home/magic_home.json", key)
        setMMagicHomeListener(recorder)
        createView(null, null, null, null, null)
    }

    /** Scrolls the feed to row [p] and returns its holder. */
    private fun shown(p: Int): RecyclerView.ViewHolder {
        // 100 ms lets the RecyclerView lay out the row; the !! fails the test if the row is still
        // not shown.
        home.mRecyclerView.scrollToPosition(p)
        runLooper(100)
        return home.mRecyclerView.findViewHolderForAdapterPosition(p)!!
    }

    /** A holder of [a] bound by hand to row [p]. */
    @Suppress("UNCHECKED_CAST")
    private fun bound(a: RecyclerView.Adapter<*>, parent: ViewGroup, p: Int): RecyclerView.ViewHolder {
        // Smart cast so that a holder of any type can be created and bound.
        a as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // The holder is created against parent but never attached, so it is not laid out on
        // screen.
        return a.createViewHolder(parent, a.getItemViewType(p)).also { a.bindViewHolder(it, p) }
    }

    /**
     * Every adapter field of type MagicHomeDataBanner must hold bitmaps; with no such field the
     * check is vacuously true.
     */
    private fun bannersLoaded() = MagicHomeRvAdapter::class.java.declaredFields
        .filter { it.type == MagicHomeDataBanner::class.java }
        .all { it.isAccessible = true; (it.get(adapter) as MagicHomeDataBanner).listBitmap.isNotEmpty() }

    /**
     * Steps 50 ms at a time and fails with "timed out" once ms is spent. waitFor(20000) allows 400
     * steps, and a condition that already holds costs none.
     */
    private fun waitFor(ms: Long = 10000, done: () -> Boolean) {
        var left = ms
        while (!done()) {
            assertTrue("timed out", left > 0)
            runLooper(50)
            left -= 50
        }
    }

    companion object {
        /** Each banner function, the section containerBanner shows for it and an image it fills. */
        private val SECTIONS = listOf(
            Triple("HAIR", R.id.homeItemBannerHairLayoutRoot, R.id.homeItemBannerHairImgRoot),
            Triple("BANNER_FILTER_1", R.id.homeItemBannerFilter1LayoutRoot, R.id.homeItemBannerFilter1ImgRoot),
            Triple("BRUSH", R.id.homeItemBannerBrushLayoutRoot, R.id.homeItemBannerBrushImgRoot),
            Triple("PORTRAIT_CLASSIC", R.id.homeItemBannerPortraitLayoutRoot, R.id.homeItemBannerPortraitImgRoot),
            Triple("BANNER_FILTER_2", R.id.homeItemBannerFilter2LayoutRoot, R.id.homeItemBannerFilter2ImgRoot),
            Triple("BACKGROUNG_CHANGE", R.id.homeItemBannerBgChangerLayoutRoot, R.id.homeItemBannerBgChangerImgRoot),
            Triple("STICKER", R.id.homeItemBannerStickerLayoutRoot, R.id.homeItemBannerStickerImgRoot),
            Triple("PIP", R.id.homeItemBannerPip1LayoutRoot, R.id.homeItemBannerPip1ImgRoot),
            Triple("BANNER_PIP_2", R.id.homeItemBannerPip2LayoutRoot, R.id.homeItemBannerPip2ImgRoot),
            Triple("SPRIAL", R.id.homeItemBannerSpiralLayoutRoot, R.id.homeItemBannerSpiral1),
            Triple("GLITCH", R.id.homeItemBannerGlitchLayoutRoot, R.id.homeItemBannerGlitchImgRoot),
            Triple("BANNER_STORY", R.id.homeItemBannerStoryLayoutRoot, R.id.homeItemBannerStoryImgRoot),
            Triple("CREATIVE_COLLAGE", R.id.homeItemBannerStoryLayoutRoot1, R.id.homeItemBannerStoryImgRoot1),
            Triple("COLLAGE_CLASSIC", R.id.homeItemBannerCollageClassic, R.id.homeItemBannerCollageClassic1),
            Triple("BACKGROUND_EMOJI", R.id.homeItemBannerBackgroundEmoji, R.id.homeItemBannerBackgroundEmoji1),
            Triple("TEXTONPHOTO", R.id.homeItemBannerTextOn, R.id.homeItemBannerTextOn1),
            Triple("BACKGROUND_EFECT", R.id.homeItemBannerEffect, R.id.homeItemBannerEffect1),
            Triple("MAGIC", R.id.homeItemBannerMagic, R.id.homeItemBannerMagic1),
            Triple("BLUR_BACKGROUND", R.id.homeItemBannerBgBlurLayoutRoot, R.id.homeItemBannerBgBlurImgRoot),
            Triple("CLASSIC_FRAME", R.id.homeItemBannerFrameLayoutRoot, R.id.homeItemBannerFrameImgRoot),
            Triple("SKY", R.id.homeItemBannerSky, R.id.homeItemBannerSky1)
        )
    }
}
