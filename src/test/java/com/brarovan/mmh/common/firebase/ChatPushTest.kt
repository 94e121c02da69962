/*
 * Drives CustomFirebaseMessagingService under Robolectric inside the AppHost rule's app, and
 * checks what a chat push leaves behind. A shown push leaves one notification on the chat channel
 * and one analytics event; otherwise it leaves nothing. The push preference, the sender value and
 * the two static FragmentScopes flags decide the outcome. Because the flags are static, @After
 * resets them. A new token is checked to land in the chat token preference.
 */
package com.brarovan.mmh.common.firebase

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.RemoteMessage
import com.mymojohealth.app.R
import app.notifications.NotificationHelper
import extensions.FragmentScopes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppHost

/** J29: the FCM service as the manifest declares it, injected by the app's own service component. */
@RunWith(RobolectricTestRunner::class)
class ChatPushTest {
    @get:Rule
    val host = AppHost()

    private val app get() = host.app
    private val prefs get() = host.component.preferencesProvider.get()
    private val service by lazy { Robolectric.buildService(CustomFirebaseMessagingService::class.java).create().get() }
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /** The analytics stand-in keeps its events for the process: those of this test. */
    private val analytics get() = FirebaseAnalytics.getInstance(app).events
    /**
     * Lazy, so the count is taken on first read; the tests that check events read it before
     * pushing, which fixes the baseline so that events lists only that test's additions.
     */
    private val eventsBefore by lazy { analytics.size }
    /**
     * Maps each entry to its first component, which is the event name compared below.
     */
    private val events get() = analytics.drop(eventsBefore).map { it.first }

    @After
    fun close() {
        // These statics outlive the test instance, so without this reset the next test would see a
        // chat screen as open.
        FragmentScopes.chatScreenVisible = false
        FragmentScopes.channelScreenVisible = false
    }

    private fun push(sender: String) = service.onMessageReceived(
        RemoteMessage.Builder("stream@fcm.googleapis.com").setData(mapOf("sender" to sender, "channel_id" to "pat-1-pr-1")).build()
    )

    private fun enablePush(enabled: Boolean) = prefs.edit().putBoolean("chatPushNotificationsAreEnabled", enabled).apply()

    @Test
    fun aStreamMessagePostsTheChatNotification() {
        eventsBefore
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
        eventsBefore
        // The push preference has not been set yet, and this push must also post nothing.
        push("stream.chat")
        enablePush(false)
        push("stream.chat")
        enablePush(true)
        // Push is on here, so only the sender value blocks this one.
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
