package com.brarovan.mmh.common.firebase

import app.repository.readingsRepository
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.room.Room
import app.analytics.AnalyticsTracker
import app.chat.api.ChatTokenApi
import app.fragment.hilt.RegionProvider
import app.injection.service.ServiceInjector
import app.mapper.ReminderMapper
import app.network.user.UserApi
import app.network.user.UserApiBuffered
import app.notifications.CalendarHolder
import app.notifications.NotificationHelper
import app.notifications.ReminderAlarmScheduler
import app.notifications.ReminderPreferences
import app.notifications.RemindersScheduler
import app.practice.api.PracticeApi
import app.repository.CustomRemindersRepository
import app.repository.PracticesRepository
import app.repository.SelectedRegionsRepository
import app.repository.StreamChatRepository
import app.repository.UserDetailsRepository
import app.ui.font.FontLoader
import com.brarovan.mmh.storage.Database
import com.google.firebase.messaging.RemoteMessage
import com.mymojohealth.app.R
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import extensions.FragmentScopes
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/**
 * J29: the FCM service as the manifest declares it, injected as ServiceInjectorImpl injects it (the
 * app's own component is still left out of the build).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ChatPushTest.App::class)
class ChatPushTest {
    /** Hands HiltMessagingService the service component that it asks the application for. */
    class App : Application(), GeneratedComponentManager<Any> {
        lateinit var injector: ServiceInjector

        override fun generatedComponent(): Any = object : GeneratedComponent, ServiceComponentManager.ServiceComponentBuilderEntryPoint {
            override fun serviceComponentBuilder() = object : ServiceComponentBuilder {
                override fun service(service: Service) = this
                override fun build(): ServiceComponent = object : ServiceComponent, ServiceInjector by injector {}
            }
        }
    }

    private val app = RuntimeEnvironment.getApplication() as App
    private val prefs = app.getSharedPreferences("chat-push", Context.MODE_PRIVATE)
    private val database = Room.inMemoryDatabaseBuilder(app, Database::class.java).allowMainThreadQueries().build()
    private val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1:9/").build()
    private val events = mutableListOf<String>()
    private val tracker = object : AnalyticsTracker {
        override fun logEvent(eventName: String, params: Map<String, String>) = Unit
        override fun logScreen(screenName: String) = Unit
        override fun logEventValue(eventName: String, eventValue: String) { events += eventName }
    }
    private val settings = UserDetailsRepository(
        prefs, UserApiBuffered(retrofit.create(UserApi::class.java)), PracticesRepository(retrofit.create(PracticeApi::class.java)),
    )

    /** AppComponent.createReminderNotifier, with the readings repository of createStatsCalculator. */
    private fun notificationHelper(): NotificationHelper {
        val readings = readingsRepository(retrofit, database, settings, RegionProvider(app, prefs, SelectedRegionsRepository(database.readingRepository(), FontLoader())))
        val reminders = CustomRemindersRepository(database.readingBatchDao(), ReminderMapper())
        return NotificationHelper(
            app, NotificationManagerCompat.from(app),
            RemindersScheduler(readings, reminders, ReminderPreferences(prefs), CalendarHolder(Calendar.getInstance()),
                ReminderAlarmScheduler(app, app.getSystemService(Context.ALARM_SERVICE) as AlarmManager), CoroutineScope(Dispatchers.IO)),
            reminders, tracker,
        )
    }

    init {
        app.injector = object : ServiceInjector {
            override fun inject(customFirebaseMessagingService: CustomFirebaseMessagingService) {
                customFirebaseMessagingService.notificationsManager = notificationHelper()
                customFirebaseMessagingService.chatRepository =
                    StreamChatRepository(retrofit.create(ChatTokenApi::class.java), chat.ChatTokenMapper(), prefs)
                customFirebaseMessagingService.userDetailsRepository = settings
                customFirebaseMessagingService.analyticsTracker = tracker
            }
        }
    }

    private val service = Robolectric.buildService(CustomFirebaseMessagingService::class.java).create().get()
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @After
    fun close() {
        database.close()
        FragmentScopes.chatScreenVisible = false
        FragmentScopes.channelScreenVisible = false
    }

    private fun push(sender: String) = service.onMessageReceived(
        RemoteMessage.Builder("stream@fcm.googleapis.com").setData(mapOf("sender" to sender, "channel_id" to "pat-1-pr-1")).build()
    )

    private fun enablePush(enabled: Boolean) = prefs.edit().putBoolean("chatPushNotificationsAreEnabled", enabled).apply()

    @Test
    fun aStreamMessagePostsTheChatNotification() {
        enablePush(true)
        push("stream.chat")

        val posted = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.chat_your_conversations), posted.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals(app.getString(R.string.open_chat), posted.extras.getString(NotificationCompat.EXTRA_TEXT))
        assertEquals(NotificationHelper.CHAT_CHANNEL, posted.channelId)
        assertEquals(listOf("chat_notification_shown"), events)
    }

    @Test
    fun noNotificationWhilePushIsOffAChatScreenIsOpenOrTheSenderIsNotTheChat() {
        push("stream.chat")
        enablePush(false)
        push("stream.chat")
        enablePush(true)
        push("braze")
        FragmentScopes.channelScreenVisible = true
        push("stream.chat")
        FragmentScopes.channelScreenVisible = false
        FragmentScopes.chatScreenVisible = true
        push("stream.chat")

        assertTrue(notifications.allNotifications.isEmpty())
        assertTrue(events.isEmpty())
    }

    @Test
    fun aNewTokenThatNoConnectedChatUserTakesIsKeptForChat() {
        service.onNewToken("fcm-token-1")
        assertEquals("fcm-token-1", prefs.getString("storedFirebaseMessagingTokenForChat", null))
    }
}
