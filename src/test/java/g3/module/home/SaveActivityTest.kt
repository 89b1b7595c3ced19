/*
 * Robolectric tests for ExampleSaveActivity, started with a PNG written in setUp and a local
 * server that serves the home feed. controller passes the file's path as the "path" extra and runs
 * the lifecycle through setup(). Most checks read the activity's lastEvent string, which taps,
 * clicks and direct adapter calls set, so a test clears it or compares it right after each action.
 * The last test keeps the controller so that it can destroy the activity and show that the
 * auto-advance stops.
 */
package g3.module.home

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import g3.magic.module.homescreen.entities.MagicHomeDataModel
import g3.magic.module.homescreen.entities.MagicHomePropertyListPhoto
import g3.magic.module.homescreen.ui.MagicHomeScreenView
import g3.magic.Clock
import g3.magic.runLooper
import g3.magic.tap
import g3.module.home.example.ExampleSaveActivity
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SaveActivityTest {

    /**
     * Absolute path of the PNG from setUp, rebuilt before each test and sent to the activity as
     * its "path" extra.
     */
    private lateinit var path: String

    @Before
    fun setUp() {
        // Started before any activity is built, because the feed test expects the server's rows
        // and a LOC log of its response.
        LocalServer.start()
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "saved.png")
        // A 40 x 48 blank bitmap is enough for the image view to get a drawable; use closes the
        // stream before the path is read.
        file.outputStream().use { Bitmap.createBitmap(40, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        path = file.absolutePath
    }

    /**
     * setup() runs create, start, resume and visible, so the views and listeners are in place when
     * the test gets the activity.
     */
    private fun controller() = Robolectric.buildActivity(ExampleSaveActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ExampleSaveActivity::class.java).putExtra("path", path)).setup()

    /**
     * For tests that need the activity but not its controller's lifecycle calls.
     */
    private fun start(): ExampleSaveActivity = controller().get()

    /** A press and a release inside the view, as a finger gives it. */
    @Test
    fun showsSavedImageAndPathAndHidesAds() {
        val a = start()
        // The saved file's path is shown exactly as passed in the extra.
        assertEquals(path, a.findViewById<TextView>(R.id.mgTvSavePath).text.toString())
        Clock().waitFor { a.findViewById<ImageView>(R.id.mgImgLoadSave).drawable != null }
        val ads = a.findViewById<View>(R.id.mgLayoutAdsSave)
        assertEquals(View.VISIBLE, ads.visibility)
        a.hideAds()
        assertEquals(View.GONE, ads.visibility)
    }

    @Test
    fun controlsReachSaveListener() {
        val a = start()
        runLooper(300)
        mapOf(
            R.id.mgLayoutCarViewImage to "onShowImage()", R.id.mgLayoutHomeSave to "onClickHome()",
            R.id.mgLayoutEditSave to "onClickEdit()", R.id.mgLayoutMoreToolsSave to "onClickMoreTool()",
            R.id.share_faceBook to "onClickShareFace()", R.id.share_instagram to "onClickShareInstagram()",
            R.id.share_twitter to "onClickShareTwitter()", R.id.share_messenger to "onClickShareMessenger()",
            R.id.share_pinterest to "onClickSharePinterest()", R.id.share_more to "onClickShareMore()"
        ).forEach { (id, event) ->
            a.lastEvent = ""
            // lastEvent was cleared just before, so a match here can only come from this tap.
            tap(a.findViewById(id))
            assertEquals(event, a.lastEvent)
        }
        // None of these controls finishes the activity, unlike the back control in the next test.
        assertTrue(!a.isFinishing)
    }

    @Test
    fun backAndBackControlFinish() {
        val a = start()
        a.onBackPressed()
        assertTrue(a.isFinishing)
        // A fresh activity, because the first is already finishing.
        val b = start()
        runLooper(300)
        tap(b.findViewById(R.id.ic_back_beauty))
        assertTrue(b.isFinishing)
    }

    /** The feed comes from the local server; taps on its rows and view-all reach the HomeListener. */
    @Test
    fun feedTapsReachHomeListenerAndApiIsFetched() {
        val a = start()
        val home = a.findViewById<MagicHomeScreenView>(R.id.magicHomeScreenViewSave)
        // Both the adapter and the logged response must exist before rows are counted or checked.
        Clock().waitFor { home.mAdapter != null && ShadowLog.getLogsForTag("LOC").isNotEmpty() }
        // The feed served by the local server gives seven rows.
        assertEquals(7, home.mAdapter!!.itemCount)
        assertTrue(ShadowLog.getLogsForTag("LOC").any { it.msg == "onResponse: [{\"type\":\"VIP\"}]" })
        mapOf(0 to "onListStory(1, travel)", 1 to "onListFilter(1, warm)", 4 to "onListPip(1, window)").forEach { (row, event) ->
            home.mRecyclerView.scrollToPosition(row)
            runLooper(200)
            val item = home.mRecyclerView.findViewHolderForAdapterPosition(row)!!.itemView
            // The click goes to the second item (position 1) of the row's own demo list, which
            // gives the "1" in each expected event.
            item.findViewById<RecyclerView>(R.id.homeItemListRvDemo).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            assertEquals(event, a.lastEvent)
            if (row == 0) {
                tap(item.findViewById(R.id.homeItemListTvViewAll))
                assertEquals("onDetailStory(love)", a.lastEvent)
            }
        }
    }

    /**
     * Two photos with index 7 and 8 and cate c0 and c1, so a tap at position 1 should report 8 and
     * c1.
     */
    private fun model(funtion: String) = MagicHomeDataModel().apply {
        property.funtion = funtion
        for (i in 0..1) property.list_photo.add(MagicHomePropertyListPhoto().apply { index = 7 + i; cate = "c$i" })
    }

    /** Each function's call, with the tapped item's own index and cate; two banner functions share one call. */
    @Test
    fun listAndBannerFunctionsMapToTheirCalls() {
        val a = start()
        val home = a.findViewById<MagicHomeScreenView>(R.id.magicHomeScreenViewSave)
        Clock().waitFor { home.mAdapter != null }
        val adapter = home.mAdapter!!
        mapOf(
            "BACKGROUND_COLOR" to "onListBackgroundColor", "BACKGROUND_EMOJI" to "onListBackgroundEmoji",
            "PIP" to "onListPip", "SKY" to "onListSky", "MAGIC" to "onListMagic", "STORY" to "onListStory",
            "BACKGROUND_GRADIENT" to "onListBackgroundGradient", "BACKGROUND_CHANGER" to "onListBackground",
            "COLLAGE" to "onListCollage", "FILTER" to "onListFilter"
        ).forEach { (funtion, call) ->
            adapter.onClickItemList(model(funtion), 1)
            // For example, "PIP" tapped at position 1 must give "onListPip(8, c1)", the second
            // photo's own values, not the position.
            assertEquals("$call(8, c1)", a.lastEvent)
        }
        // BACKGROUND_CHANGER appears in both maps: as a list it gives onListBackground, as a
        // banner onBannerBackgroundChange.
        mapOf(
            "BANNER_PIP_1" to "onBannerPip", "BANNER_PIP_2" to "onBannerPip", "STICKER" to "onBannerSticker",
            "BANNER_FILTER_1" to "onFilterClick", "BANNER_FILTER_2" to "onFilterClick",
            "BACKGROUND_BLUR" to "onBannerBackgroundBlur", "HAIR" to "onHairClick", "SPRIAL" to "onBannerSpiral",
            "BACKGROUND_CHANGER" to "onBannerBackgroundChange", "GLITCH" to "onBannerGlitch"
        ).forEach { (funtion, call) ->
            a.lastEvent = ""
            adapter.onClickBanner(model(funtion))
            assertEquals("$call()", a.lastEvent)
        }
    }

    /** Called twice: the second call's task replaces the first, so each period moves one step; none after destroy. */
    @Test
    fun startAutoStartMovesPagerAndSeekBarEachPeriod() {
        val controller = controller()
        val a = controller.get()
        val pager = ViewPager(a)
        // Ten bare pages, enough for the pager to move forward.
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 10
            override fun isViewFromObject(view: View, o: Any) = view === o
            override fun instantiateItem(c: ViewGroup, p: Int) = View(a).also { c.addView(it) }
            override fun destroyItem(c: ViewGroup, p: Int, o: Any) = c.removeView(o as View)
        }
        val seekBar = SeekBar(a)
        val clock = Clock()
        a.startAutoStart(pager, 10, seekBar)
        a.startAutoStart(pager, 10, seekBar)
        // At 1.5 s one step has happened: the seek bar reads 1 while the pager is still on page 0.
        clock.run(1500)
        assertEquals(listOf(0, 1), listOf(pager.currentItem, seekBar.progress))
        clock.run(2000)
        // At 3.5 s each value has moved one more step, so the seek bar stays one ahead of the
        // pager.
        assertEquals(listOf(1, 2), listOf(pager.currentItem, seekBar.progress))
        controller.destroy()
        clock.run(4000)
        // After destroy, another 4 s brings no step.
        assertEquals(listOf(1, 2), listOf(pager.currentItem, seekBar.progress))
    }
}
