/*
 * Builds and posts the reminder notification each time the scheduled broadcast arrives.
 */
package g3.magic

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import g3.magic.activity.LoadingActivity

/**
 * Posts the reminder that GlobalApplication schedules; tapping it opens LoadingActivity.
 */
class ReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O. Creating a channel with an ID that already
            // exists does not add a second one, so this runs safely on every broadcast.
            manager.createNotificationChannel(NotificationChannel(
                CHANNEL_ID, context.getString(R.string.reminder_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT))
        }
        // Request code 0 with no extras, so every reminder shares this one PendingIntent.
        val openApp = PendingIntent.getActivity(
            context, 0, Intent(context, LoadingActivity::class.java), PendingIntent.FLAG_IMMUTABLE)
        // setAutoCancel removes the notification when it is tapped.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(R.string.reminder_text))
            .setContentIntent(openApp)
            .setAutoCancel(true)
            .build()
        // The fixed NOTIFICATION_ID makes a new reminder replace the previous one instead of
        // stacking beside it.
        manager.notify(NOTIFICATION_ID, notification)
    }

    companion object {
        const val CHANNEL_ID = "reminder"
        const val NOTIFICATION_ID = 1
    }
}
