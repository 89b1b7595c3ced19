package g3.module.home

import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import g3.module.home.animation.HomeAnimationBanner
import g3.magic.Clock
import g3.module.home.model.DataHair
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeAnimationBannerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val banner = HomeAnimationBanner()

    /** Records the bitmaps it is given and each width its layout params hold when a layout is asked for. */
    class RecView(c: Context) : ImageView(c) {
        val shown = ArrayList<Bitmap?>()
        val widths = ArrayList<Int>()
        override fun setImageBitmap(bm: Bitmap?) {
            shown.add(bm)
            super.setImageBitmap(bm)
        }
        override fun requestLayout() {
            layoutParams?.let { widths.add(it.width) }
            super.requestLayout()
        }
    }

    /** n views of 100 x 80 px, laid out in a FrameLayout. */
    private fun views(n: Int): List<RecView> {
        val frame = FrameLayout(context)
        val list = List(n) { RecView(context).also { frame.addView(it, FrameLayout.LayoutParams(100, 80)) } }
        frame.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY))
        frame.layout(0, 0, 100, 80)
        list.forEach { it.widths.clear() }
        return list
    }

    private fun items(vararg positions: Int) =
        ArrayList(positions.map { DataHair(it, Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888)) })

    /** Hair, filter two and pip two show, on tick i, the item whose position is i; a second call's task replaces the first. */
    @Test
    fun imageOfTickPosition() {
        val list = items(1, 2, 0)
        val byTick = listOf(list[2].bitmap, list[0].bitmap, list[1].bitmap)
        val calls = listOf<(ImageView) -> Unit>(
            { banner.setAnimationHair(it, list) }, { banner.startAnimationFilterTwo(it, list) }, { banner.setAnimationPip2(it, list) })
        val v = views(3)
        repeat(2) {
            v.forEach { it.shown.clear() }
            calls.forEachIndexed { i, call -> call(v[i]) }
            Clock().waitFor { v.all { it.shown.size >= 3 } }
            // A task left running would put its own image between these.
            v.forEach { assertEquals(byTick, it.shown.take(3)) }
        }
    }

    /** Filter one and background reveal layers 1 to 4 one per tick; a second call's task replaces the first. */
    @Test
    fun oneLayerPerTick() {
        val filter = views(5)
        val bg = views(5)
        (filter + bg).forEach { it.visibility = View.GONE }
        val start = {
            banner.setAnimationFilterOne(context, filter[0], filter[1], filter[2], filter[3], filter[4], items(0, 1, 2, 3), 100.0)
            banner.setAnimationBg(context, bg[0], bg[1], bg[2], bg[3], bg[4], items(0, 1, 2, 3, 4), 100.0)
        }
        fun visible(v: List<View>) = (1..4).filter { v[it].visibility == View.VISIBLE }
        val clock = Clock()
        start()
        clock.waitFor { 1 in visible(filter) && 1 in visible(bg) }
        // Half a period on, so the first task's ticks (layer 2 next) fall between the second's.
        clock.run(500)
        start()
        clock.waitFor { visible(filter).isEmpty() && visible(bg).isEmpty() }
        for (n in 1..4) {
            clock.waitFor { visible(filter).size == n && visible(bg).size == n }
            assertEquals((1..n).toList(), visible(filter))
            assertEquals((1..n).toList(), visible(bg))
        }
    }

    /** cancelAllTimer stops every banner's ticks; a setter called after it starts them again. */
    @Test
    fun cancelAllTimerStopsTicksUntilTheNextSetter() {
        val list = items(1, 2, 0)
        val v = views(2)
        val clock = Clock()
        banner.setAnimationHair(v[0], list)
        banner.setAnimationPip2(v[1], list)
        clock.waitFor { v.all { it.shown.size >= 2 } }
        banner.cancelAllTimer()
        clock.run(100)
        val counts = v.map { it.shown.size }
        clock.run(2100)
        assertEquals(counts, v.map { it.shown.size })
        banner.setAnimationHair(v[0], list)
        clock.waitFor { v[0].shown.size > counts[0] }
    }

    /** At density 2 each filter layer still grows to its own width in pixels, not twice it. */
    @Test
    @Config(qualifiers = "xhdpi")
    fun filterLayersGrowToTheirPixelWidthOnDenseScreens() {
        val filter = views(5)
        banner.setAnimationFilterOne(context, filter[0], filter[1], filter[2], filter[3], filter[4], items(0, 1, 2, 3), 100.0)
        Clock().run(5300)
        (1..4).forEach { assertEquals(100, filter[it].widths.max()) }
    }

    /** Sticker, pip and blur widen the strip to its peak and narrow it again; a second call's task replaces the first. */
    @Test
    fun stripWidensAndNarrows() {
        val w = 400.0
        val sticker = views(3)
        val pip = views(3)
        val blur = views(3)
        val start = {
            banner.setAnimationBannerSticker(context, sticker[0], sticker[1], sticker[2], items(0, 1), w)
            banner.setAnimationPip(context, pip[0], pip[1], pip[2], items(0, 1), w)
            banner.setAnimationBlur(context, blur[0], blur[1], blur[2], items(0, 1), w)
        }
        val clock = Clock()
        start()
        clock.run(3100)
        for ((v, peak) in listOf(sticker to (w - w / 1.93).toInt(), pip to w.toInt(), blur to (w - w / 1.9).toInt())) {
            val widths = v[1].widths
            val top = widths.indexOf(widths.max())
            assertEquals(peak, widths[top])
            assertTrue(widths.first() < peak && widths.last() < peak && top < widths.size - 1)
            v[0].shown.clear()
        }
        start()
        clock.run(2200)
        listOf(sticker, pip, blur).forEach { assertEquals(1, it[0].shown.size) }
    }
}
