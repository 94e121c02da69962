package com.brarovan.mmh.common.firebase

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.room.Room
import app.analytics.AnalyticsTracker
import app.chart.data.ListenerList
import app.chat.api.ChatTokenApi
import app.fragment.hilt.RegionProvider
import app.injection.service.ServiceInjector
import app.json.JsonCodec
import app.mapper.ChartDataMapper
import app.mapper.MeterNameResolver
import app.mapper.NetworkReadingMapper
import app.mapper.ReadingEntityMapper
import app.mapper.ReadingListMapper
import app.mapper.ReadingMapper
import app.mapper.ReadingMapper3
import app.mapper.ReadingOriginEntityMapper
import app.mapper.ReadingPairMerger
import app.mapper.ReminderMapper
import app.network.readings.ReadingsApi
import app.network.user.UserApi
import app.network.user.UserApiBuffered
import app.notifications.CalendarHolder
import app.notifications.NotificationHelper
import app.notifications.ReminderAlarmScheduler
import app.notifications.ReminderPreferences
import app.notifications.RemindersScheduler
import app.practice.api.PracticeApi
import app.query.match.ReadingComparator
import app.query.match.ReadingFilter
import app.query.match.ReadingQueryMatcher
import app.query.match.ReadingSorter
import app.readings.query.GkiReadingQuery
import app.readings.query.ReadingQuery
import app.repository.CustomRemindersRepository
import app.repository.PracticesRepository
import app.repository.ReadingsRepository
import app.repository.SelectedRegionsRepository
import app.repository.StreamChatRepository
import app.repository.UserDetailsRepository
import app.settings.DefaultAppSettingsAcquirer
import app.sql.filter.DeviceFilterBuilder
import app.sql.filter.GkiReadingTypeFormatter
import app.sql.filter.NotesFormatter
import app.sql.filter.PassThroughFormatter
import app.sql.filter.ReadingTimeClauseFormatter
import app.sql.filter.ReadingTypeFormatter
import app.sql.filter.SampleTypeFormatter
import app.sql.filter.TagsFormatter
import app.ui.font.FontLoader
import app.units.UnitConverter
import com.brarovan.mmh.storage.Database
import com.google.firebase.messaging.RemoteMessage
import com.mymojohealth.app.R
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import datasource.ReadingDataSourceImpl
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
        val readings = ReadingsRepository(
            retrofit.create(ReadingsApi::class.java),
            ReadingDataSourceImpl(
                database.readingDao(), database.readingDeleter(),
                ReadingQuery(NotesFormatter(), ReadingTimeClauseFormatter(), mapper.ChatTokenMapper(), TagsFormatter(), ReadingTypeFormatter(),
                    DeviceFilterBuilder(MeterNameResolver()), PassThroughFormatter(), SampleTypeFormatter()),
                GkiReadingQuery(NotesFormatter(), ReadingTimeClauseFormatter(), mapper.ChatTokenMapper(), TagsFormatter(), GkiReadingTypeFormatter(),
                    DeviceFilterBuilder(MeterNameResolver()), PassThroughFormatter()),
                ReadingQueryMatcher(ReadingSorter(ReadingComparator()), ReadingFilter()),
                database,
            ),
            ReadingMapper3(), NetworkReadingMapper(UnitConverter(), JsonCodec()), ReadingEntityMapper(JsonCodec()), ReadingMapper(),
            ReadingPairMerger(ReadingMapper3()), database.readingStore(), ReadingOriginEntityMapper(), settings,
            ChartDataMapper(settings, UnitConverter(), DefaultAppSettingsAcquirer(
                RegionProvider(app, prefs, SelectedRegionsRepository(database.readingRepository(), FontLoader())))),
            ReadingListMapper(ReadingEntityMapper(JsonCodec())), ListenerList().apply { listeners = ArrayList() },
        )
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
