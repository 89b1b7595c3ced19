/*
 * Calls startPushNotification on the GlobalApplication whenever any activity pauses and
 * cancelPushNotification whenever one resumes, logging each event and ignoring every other
 * lifecycle callback.
 */
package g3.magic

import android.app.Activity
import android.app.Application
import android.os.Bundle

import lib.mylibutils.MyLog

class ActivityLifecycleHandler(private val application: GlobalApplication) : Application.ActivityLifecycleCallbacks {

    /**
     * Android pauses the leaving activity before resuming the next one, so the last call stays a
     * start only while none of the app's activities is in the foreground.
     */
    override fun onActivityResumed(activity: Activity) {
        application.cancelPushNotification()
        MyLog.e(TAG, "LocalNotification onActivityResumed at " + activity.localClassName)
    }

    override fun onActivityPaused(activity: Activity) {
        application.startPushNotification()
        MyLog.e(TAG, "LocalNotification onActivityPaused at " + activity.localClassName)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private const val TAG = "LifecycleCallbacks"
    }
}
