/*
 * Plugs an activity into SaveActivity by registering itself as both listeners and supplying,
 * through getPathImage, the image path the base class asks for. Every HomeListener and
 * SaveListener callback ends in report, which keeps the event string in lastEvent and logs it, so
 * a test or a developer can see which control fired.
 */
package g3.module.home.example

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.Log

import g3.module.home.activity.SaveActivity
import g3.module.home.appinterface.HomeListener
import g3.module.home.appinterface.SaveListener

import java.io.File
import java.io.FileOutputStream

/**
 * The smallest app side of SaveActivity: it shows the image at the intent extra "path" (or a
 * sample PNG it writes itself) and logs each callback, keeping the last one in lastEvent.
 */
class ExampleSaveActivity : SaveActivity(), HomeListener, SaveListener {

    /**
     * Text of the most recent callback, such as "onListPip(3, sky)"; it stays empty until the
     * first callback.
     */
    var lastEvent: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both listeners are assigned before super.onCreate, so they are already set when
        // SaveActivity's onCreate runs.
        mHomeListener = this
        mSaveListener = this
        super.onCreate(savedInstanceState)
    }

    /**
     * SaveActivity calls this. It passes the intent's "path" extra to setData or, when that extra
     * is absent, the path of a freshly written sample image.
     */
    override fun getPathImage() {
        setData(intent.getStringExtra(EXTRA_PATH) ?: writeSampleImage())
    }

    private fun writeSampleImage(): String {
        // The same cache file is used each time, so a repeated call overwrites it instead of
        // adding files.
        val file = File(cacheDir, "example_save.png")
        // A 120 by 144 pixel bitmap filled with one opaque colour. PNG is lossless, so the quality
        // argument 100 has no effect.
        val bitmap = Bitmap.createBitmap(120, 144, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(0x3F, 0x8E, 0xD8))
        // use closes the stream even if compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    private fun report(event: String) {
        lastEvent = event
        Log.d(TAG, event)
    }

    /**
     * Each override returns report's Unit. The string spells out the call with its arguments, e.g.
     * onListSky(2, x) for index 2.
     */
    override fun onDetailStory(cate: String) = report("onDetailStory($cate)")
    override fun onListBackgroundColor(index: Int, cate: String) = report("onListBackgroundColor($index, $cate)")
    override fun onListBackgroundEmoji(index: Int, cate: String) = report("onListBackgroundEmoji($index, $cate)")
    override fun onListPip(index: Int, cate: String) = report("onListPip($index, $cate)")
    override fun onListSky(index: Int, cate: String) = report("onListSky($index, $cate)")
    override fun onListMagic(index: Int, cate: String) = report("onListMagic($index, $cate)")
    override fun onListStory(index: Int, cate: String) = report("onListStory($index, $cate)")
    override fun onListBackgroundGradient(index: Int, cate: String) = report("onListBackgroundGradient($index, $cate)")
    override fun onListBackground(index: Int, cate: String) = report("onListBackground($index, $cate)")
    override fun onListCollage(index: Int, cate: String) = report("onListCollage($index, $cate)")
    override fun onListFilter(index: Int, cate: String) = report("onListFilter($index, $cate)")
    override fun onBannerPip() = report("onBannerPip()")
    override fun onBannerSticker() = report("onBannerSticker()")
    override fun onFilterClick() = report("onFilterClick()")
    override fun onBannerBackgroundBlur() = report("onBannerBackgroundBlur()")
    override fun onHairClick() = report("onHairClick()")
    override fun onBannerSpiral() = report("onBannerSpiral()")
    override fun onBannerBackgroundChange() = report("onBannerBackgroundChange()")
    override fun onBannerGlitch() = report("onBannerGlitch()")

    override fun onShowImage() = report("onShowImage()")
    override fun onClickHome() = report("onClickHome()")
    override fun onClickEdit() = report("onClickEdit()")
    override fun onClickMoreTool() = report("onClickMoreTool()")
    override fun onClickShareFace() = report("onClickShareFace()")
    override fun onClickShareInstagram() = report("onClickShareInstagram()")
    override fun onClickShareTwitter() = report("onClickShareTwitter()")
    override fun onClickShareMessenger() = report("onClickShareMessenger()")
    override fun onClickSharePinterest() = report("onClickSharePinterest()")
    override fun onClickShareMore() = report("onClickShareMore()")

    companion object {
        const val EXTRA_PATH = "path"
        private const val TAG = "ExampleSaveActivity"
    }
}
