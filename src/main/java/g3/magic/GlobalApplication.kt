/*
 * Registers ActivityLifecycleHandler for every activity and owns the one-day reminder alarm, which
 * fires ReminderReceiver.
 */
package g3.magic

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

class GlobalApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(ActivityLifecycleHandler(this))
    }

    /**
     * Schedules the reminder REMINDER_DELAY_MS from now. The same PendingIntent is reused, so a
     * second call moves the one alarm instead of adding another.
     */
    fun startPushNotification() {
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC_WAKEUP counts wall-clock time and wakes the device when the alarm fires.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + REMINDER_DELAY_MS, reminderIntent())
    }

    fun cancelPushNotification() {
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The cancel works on a freshly built PendingIntent because it matches the scheduled one
        // by request code and target component.
        alarmManager.cancel(reminderIntent())
    }

    /**
     * FLAG_UPDATE_CURRENT keeps one PendingIntent for this request code, and Android 12 and later
     * require FLAG_IMMUTABLE or FLAG_MUTABLE.
     */
    private fun reminderIntent(): PendingIntent = PendingIntent.getBroadcast(
        this,
        REQUEST_CODE_REMINDER,
        Intent(this, ReminderReceiver::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    companion object {
        // 24 h x 60 min x 60 s x 1000 ms is 86,400,000 ms.
        const val REMINDER_DELAY_MS = 24 * 60 * 60 * 1000L
        private const val REQUEST_CODE_REMINDER = 1
    }
}
