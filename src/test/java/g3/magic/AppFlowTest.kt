/*
 * Robolectric tests that launch LoadingActivity and check where it routes and which ads setup and
 * fetches it runs, then drive the rate screen, the reminder alarm and MenuActivity's feed. A local
 * HTTP server started in setUp answers the fetches. Its answers come on real threads, so tests
 * call runLooper to move real time and the paused main looper together before asserting. setUp
 * resets the static routing flags and the recorded native-ad kind, which all tests share.
 * launchAgainst points the app elsewhere by swapping the magic.server.url property, which
 * DataClient reads on each access.
 */
package g3.magic

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.sun.net.httpserver.HttpServer
import g3.magic.activity.AdsSettingActivity
import g3.magic.activity.LoadingActivity
import g3.magic.activity.MenuActivity
import g3.magic.module.homescreen.ui.MagicHomeScreenView
import g3.moduleadsmanager.AdsManager
import g3.moduleconnectlibwithads.InstanceConnectLibWithAds
import g3.movepic.module.openapp.utils.UtilViewOpenApp
import localserver.LocalServer
import org.json.JSONArray
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetSocketAddress
import java.net.ServerSocket

/** The app's flow (issue 4): launch and routing, rate screen, reminder, menu feed. */
@RunWith(RobolectricTestRunner::class)
class AppFlowTest {

    /**
     * A getter, so each use reads the current test application.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Base URL returned by LocalServer.start; served puts it into the stub bodies.
     */
    private lateinit var base: String

    @Before
    fun setUp() {
        base = LocalServer.start()
        // Both flags are static and pick the launch route. With both false the launch goes to the
        // menu.
        UtilViewOpenApp.policyFolder1 = false
        UtilViewOpenApp.policyFolder2 = false
        // Null means no native ad has been requested yet; tests compare against it.
        InstanceConnectLibWithAds.lastNativeKind = null
    }

    /**
     * setup drives create, start, post-create, resume and visible; get returns the activity.
     */
    private fun launch() = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()

    /**
     * The stub file with its ${BASE} placeholders filled in, giving the exact text a test expects
     * the app to have stored.
     */
    private fun served(path: String) = File("stubs/www/$path").readText().replace("\${BASE}", base)

    @Test
    fun launchWithoutNetworkToastsAndFinishesBeforeAdsSetup() {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, the case LoadingActivity must reject.
        shadowOf(cm).setActiveNetworkInfo(null)
        // References are kept so assertSame can show the id holders were never replaced.
        val ads = AdsManager.getInstance()
        val admob = ads.admobID
        val facebook = ads.facebookID

        val activity = launch()
        runLooper(500)

        assertEquals(context.getString(R.string.message_network_not_available), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
        // Nothing was started and no ad setup happened.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertSame(admob, ads.admobID)
        assertSame(facebook, ads.facebookID)
        assertNull(InstanceConnectLibWithAds.lastNativeKind)
    }

    @Test
    fun launchSetsUpAdsFetchesControlAndMoreAppsThenOpensMenu() {
        val activity = launch()

        // Routed and finished in onCreate; AdMob ids from the resources (Facebook ones: see failed fetch).
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ComponentName(context, MenuActivity::class.java), next.component)
        assertTrue(next.hasExtra("IS_SHOW_FULL_DIALOG_MY_ADS"))
        assertFalse(next.getBooleanExtra("IS_SHOW_FULL_DIALOG_MY_ADS", true))
        assertTrue(activity.isFinishing)
        val ads = AdsManager.getInstance()
        assertEquals(context.getString(R.string.admob_app_id), ads.admobID.appID)
        assertEquals(context.getString(R.string.admob_id_interstitial), ads.admobID.idInterstitial)

        // Two seconds for the control and more-app fetches to answer and for their handlers to run
        // on the main looper.
        runLooper(2000)

        // The control body goes to AdsManager and its Facebook ids replace the resource ones.
        assertEquals(served("ads/control_ads.json"), ads.adsControl)
        assertEquals("local-fb-interstitial", ads.facebookID.getFBInterstitial())
        assertEquals("local-fb-native", ads.facebookID.getFBNative())
        assertEquals("local-fb-banner", ads.facebookID.getFBBanner())
        // A successful control fetch ends with a native180 request.
        assertEquals(InstanceConnectLibWithAds.native180, InstanceConnectLibWithAds.lastNativeKind)
        // The more-app list is kept verbatim in shared preferences.
        val kept = context.getSharedPreferences(ControlMoreApp.PREFS_NAME, Context.MODE_PRIVATE)
            .getString(ControlMoreApp.KEY_LIST_MORE_APP, null)
        assertEquals(served("moreapp/more_apps.json"), kept)
    }

    @Test
    fun launchRoutesToRateScreenOnlyWithPolicyFolder1WithoutFolder2() {
        // Folder 1 alone sends the launch to the rate screen.
        UtilViewOpenApp.policyFolder1 = true
        val rate = launch()
        assertEquals(AdsSettingActivity::class.java.name, shadowOf(rate).nextStartedActivity.component!!.className)
        assertTrue(rate.isFinishing)

        // With folder 2 also set, the launch goes to the menu instead.
        UtilViewOpenApp.policyFolder2 = true
        val menu = launch()
        assertEquals(MenuActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
        runLooper(1000) // lets both control fetches answer within this test
    }

    /** Launches against [url] instead of the local server; true when the resource Facebook ids are kept. */
    private fun launchAgainst(url: String): Boolean {
        // Null when unset, so the finally block clears the property instead of setting a value.
        val setting = System.getProperty("magic.server.url")
        System.setProperty("magic.server.url", url)
        try {
            launch()
            // 1.5 s for the fetch to fail or answer.
            runLooper(1500)
        } finally {
            if (setting == null) System.clearProperty("magic.server.url") else System.setProperty("magic.server.url", setting)
        }
        val facebook = AdsManager.getInstance().facebookID
        // Kept means interstitial and native still equal the resource strings and no banner id was
        // set.
        return context.getString(R.string.facebook_interstitial) == facebook.getFBInterstitial() &&
            context.getString(R.string.facebook_native) == facebook.getFBNative() && facebook.getFBBanner() == null
    }

    @Test
    fun failedControlFetchKeepsResourceIdsAndLoadsNoNativeAd() {
        // Binding port 0 yields a free port, which use closes again. Nothing should be listening
        // there, so the fetch fails.
        val deadPort = ServerSocket(0).use { it.localPort }
        assertTrue(launchAgainst("http://localhost:$deadPort/"))
        assertNull(InstanceConnectLibWithAds.lastNativeKind)
    }

    /** A malformed body counts as a failed fetch; a body without facebook_id keeps the ids and loads the ad. */
    @Test
    fun controlBodyThatIsMalformedOrWithoutFacebookIdKeepsResourceIds() {
        // The JDK's built-in server on an ephemeral port; it answers only the control path.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        // The handler reads this on each request, so the loop below can swap the body between
        // launches.
        var body = ""
        server.createContext("/ads/control_ads.json") { exchange ->
            exchange.sendResponseHeaders(200, 0)
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        server.start()
        try {
            // The first body stops mid-object and the second is empty. Each is paired with the
            // native kind expected after its launch.
            for ((text, native) in listOf("{\"facebook_id\": {" to null, "{}" to InstanceConnectLibWithAds.native180)) {
                body = text
                InstanceConnectLibWithAds.lastNativeKind = null
                // The body text is the assertion message, so a failure names its case.
                assertTrue(text, launchAgainst("http://localhost:${server.address.port}/"))
                assertEquals(text, native, InstanceConnectLibWithAds.lastNativeKind)
            }
        } finally {
            // Zero stops the server at once without waiting for exchanges to finish.
            server.stop(0)
        }
    }

    @Test
    fun rateScreenOnDefaultScreenLoadsNative180() {
        // With the default device configuration the rate screen requests native180.
        Robolectric.buildActivity(AdsSettingActivity::class.java).setup()
        assertEquals(InstanceConnectLibWithAds.native180, InstanceConnectLibWithAds.lastNativeKind)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun rateScreenOnTallScreenLoadsLargerNative() {
        // An 891dp-tall screen makes the rate screen pick nativeLager instead.
        Robolectric.buildActivity(AdsSettingActivity::class.java).setup()
        assertEquals(InstanceConnectLibWithAds.nativeLager, InstanceConnectLibWithAds.lastNativeKind)
    }

    @Test
    fun rateScreenRateAsksThenOpensStorePage() {
        val activity = Robolectric.buildActivity(AdsSettingActivity::class.java).setup().get()
        // The rate button's id lives in the open-app module's R.
        val rate = activity.findViewById<View>(g3.movepic.module.openapp.R.id.btnRateOpen)

        rate.performClick()
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Cancel dismisses the dialog and starts nothing.
        dialog.findViewById<View>(R.id.dialogConfirmSureBtnCancel)!!.performClick()
        assertFalse(dialog.isShowing)
        assertNull(shadowOf(activity).nextStartedActivity)

        rate.performClick()
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Confirm dismisses the dialog and opens the store page for the app's package.
        dialog.findViewById<View>(R.id.dialogConfirmSureBtnConfirm)!!.performClick()
        assertFalse(dialog.isShowing)
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("market://details?id=g3.magic"), store.data)
        // The rate screen stays open behind the store.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun rateScreenFinishOpensMenuAndBackDoesNothing() {
        val activity = Robolectric.buildActivity(AdsSettingActivity::class.java).setup().get()

        // A full back press, down then up; the screen neither finishes nor routes.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)

        // Only the finish button leaves, going to the menu without the full ads dialog.
        activity.findViewById<View>(g3.movepic.module.openapp.R.id.btnFinishOpen).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MenuActivity::class.java.name, next.component!!.className)
        assertFalse(next.getBooleanExtra("IS_SHOW_FULL_DIALOG_MY_ADS", true))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun reminderScheduledWhileNoActivityInFrontAndPostsNotification() {
        // The shadow exposes scheduledAlarms for inspection.
        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val controller = Robolectric.buildActivity(AdsSettingActivity::class.java).setup()
        // No reminder is scheduled while the activity is resumed.
        assertTrue(alarms.scheduledAlarms.isEmpty())

        // Pausing leaves no activity in front, which schedules exactly one alarm.
        controller.pause()
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        // A lower bound only, with a minute of slack for the time spent since scheduling.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() + GlobalApplication.REMINDER_DELAY_MS - 60_000)
        assertEquals(ComponentName(context, ReminderReceiver::class.java), shadowOf(alarm.operation).savedIntent.component)

        // Resuming cancels the alarm.
        controller.resume()
        assertTrue(alarms.scheduledAlarms.isEmpty())

        // The alarm's PendingIntent fires the receiver, which posts the notification on its channel.
        alarm.operation!!.send()
        // Idling delivers the broadcast and runs the receiver.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val notifications = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(notifications).allNotifications
        assertEquals(1, posted.size)
        assertEquals(ReminderReceiver.CHANNEL_ID, posted[0].channelId)
        assertNotNull(notifications.getNotificationChannel(ReminderReceiver.CHANNEL_ID))
    }

    @Test
    fun menuShowsFeedFromLocalServer() {
        val activity = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        val rv = activity.findViewById<MagicHomeScreenView>(R.id.magicHomeScreenViewMenu).mRecyclerView
        // Polls up to 40 times at 100 ms each, so at most 4 s, for the fetched feed to create the
        // adapter. The !! below fails the test if it never does.
        for (i in 1..40) if (rv.adapter == null) runLooper(100)
        assertEquals(JSONArray(served("home/magic_home.json")).length(), rv.adapter!!.itemCount)
        // At least one row was laid out.
        assertTrue(rv.childCount > 0)
    }
}
