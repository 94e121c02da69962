/*
 * Posts reminder and chat notifications through one shared path. Each public method picks a
 * channel, an ID and the texts. show then creates the channel, which is harmless to repeat, builds
 * an auto-cancelling notification whose tap launches the app, and posts it. Nothing is posted
 * while notifications are disabled for the app.
 */
package app.notifications

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.analytics.AnalyticsTracker
import app.repository.CustomRemindersRepository
import com.mymojohealth.app.R

/**
 * Shows the reminder and chat notifications; a tap on one opens the app.
 */
class NotificationHelper(
    val context: Context,
    val notificationManager: NotificationManagerCompat,
    val remindersScheduler: RemindersScheduler,
    val customRemindersRepository: CustomRemindersRepository,
    val analyticsTracker: AnalyticsTracker,
) {

    fun showReminderNotification(title: String, notificationId: Int, text: String) {
        // The channel is named with the default reminder title, while the caller's title and text
        // fill the notification itself.
        show(REMINDERS_CHANNEL, context.getString(R.string.reminder_default_title), notificationId, title, text)
    }

    fun showChatNotification() {
        // Always uses CHAT_NOTIFICATION_ID, so a new chat notification replaces one that is still
        // shown.
        show(CHAT_CHANNEL, context.getString(R.string.chat_your_conversations), CHAT_NOTIFICATION_ID,
            context.getString(R.string.chat_your_conversations), context.getString(R.string.open_chat))
    }

    // Without the notification permission nothing is shown.
    @SuppressLint("MissingPermission")
    private fun show(channelId: String, channelName: String, notificationId: Int, title: String, text: String) {
        if (!notificationManager.areNotificationsEnabled()) return
        notificationManager.createNotificationChannel(
            NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(channelName)
                .build()
        )
        val openApp = context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            // The notification ID is also the request code, so each reminder keeps its own pending
            // intent instead of sharing one. Without a launch intent for the package, a tap opens
            // nothing.
            PendingIntent.getActivity(context, notificationId, it, PendingIntent.FLAG_IMMUTABLE)
        }
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.mmh_logo)
            .setContentTitle(title)
            .setContentText(text)
            .setContentIntent(openApp)
            .setAutoCancel(true)
            .build()
        notificationManager.notify(notificationId, notification)
    }

    companion object {
        const val REMINDERS_CHANNEL = "reminders"
        const val CHAT_CHANNEL = "chat"
        const val CHAT_NOTIFICATION_ID = 4242
    }
}
