/*
 * Runs as a JUnit test so the app starts under Robolectric. Native graphics mode makes draw
 * produce real pixels, and the fixed qualifiers give every screenshot a 360 by 640 dp window at
 * mdpi.
 */
package g3.magic

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.robolectric.RuntimeEnvironment
import g3.movepic.module.openapp.utils.UtilViewOpenApp
import localserver.LocalServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (see README): launches the manifest's launcher activity (or -Dstart.activity)
 * with the local server running, follows each activity it starts, prints the route and writes a
 * PNG of each screen to target/screens. -Dstart.policyFolder1=true takes the rate-screen route.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class AppStart {

    @Test
    fun start() {
        // The server must be running before the first activity is created so that its fetches can
        // answer.
        println("Local server: " + LocalServer.start())
        UtilViewOpenApp.policyFolder1 = System.getProperty("start.policyFolder1") == "true"
        val context = RuntimeEnvironment.getApplication()
        // Falls back to the package's launch intent when start.activity is unset.
        var intent: Intent? = System.getProperty("start.activity")?.let { Intent().setClassName(context, it) }
            ?: context.packageManager.getLaunchIntentForPackage(context.packageName)
        val route = ArrayList<String>()
        val dir = File("target/screens").apply { mkdirs() }
        // Stops when a screen starts nothing or after ten screens, so a route that loops still
        // ends.
        while (intent != null && route.size < 10) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // Four seconds on both clocks for fetches, images and timers before the screenshot.
            runLooper(4000)
            route.add(type.simpleName)
            // Numbered by step, e.g. 2-MenuActivity.png for the second screen.
            val png = File(dir, "${route.size}-${type.simpleName}.png")
            screenshot(activity, png)
            println("Screen ${route.size}: ${type.simpleName}${if (activity.isFinishing) " (finished)" else ""} -> $png")
            // Null when the activity started nothing, which ends the loop.
            intent = shadowOf(activity).nextStartedActivity
        }
        println("Route: " + route.joinToString(" -> "))
    }

    private fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        // createBitmap rejects a zero size, so a window that was never laid out still yields a 1
        // by 1 image.
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
