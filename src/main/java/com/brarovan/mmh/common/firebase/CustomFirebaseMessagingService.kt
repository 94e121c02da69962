/*
 * Handles Firebase Cloud Messaging callbacks for chat. An incoming message is dropped if the user
 * setting is off or a chat or channel screen is showing. Only messages whose sender field equals
 * stream.chat log an analytics event and show a chat notification. A new push token is registered
 * with PushTokenRegistry; if that throws, the token is saved in the chat repository's preferences
 * instead.
 */
package com.brarovan.mmh.common.firebase

import app.analytics.AnalyticsTracker
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import app.notifications.NotificationHelper
import push.PushTokenRegistry
import app.repository.StreamChatRepository
import app.repository.UserDetailsRepository
import extensions.FragmentScopes
import app.injection.service.HiltMessagingService

class CustomFirebaseMessagingService : HiltMessagingService() {
    @Inject
    lateinit var notificationsManager: NotificationHelper

    @Inject
    lateinit var chatRepository: StreamChatRepository

    @Inject
    lateinit var userDetailsRepository: UserDetailsRepository

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A missing key reads as false, so notifications stay off until the setting has been
        // written as true.
        val chatPushNotificationsAreEnabled = userDetailsRepository.sharedPreferences
            .getBoolean("chatPushNotificationsAreEnabled", false)

        // The static FragmentScopes flags report whether the user is already looking at a chat or
        // channel screen.
        if (!chatPushNotificationsAreEnabled || FragmentScopes.chatScreenVisible || FragmentScopes.channelScreenVisible) {
            return
        }
        val chatNotification = remoteMessage.data["sender"] == "stream.chat"
        if (chatNotification) {
            val notificationHelper = notificationsManager
            // runCatching drops any exception from logging or showing the notification, so a
            // failure never leaves this callback.
            runCatching {
                analyticsTracker.logEventValue("chat_notification_shown", "")
                val channelId = remoteMessage.data["channel_id"]
                notificationHelper.showChatNotification()
            }
        }
    }

    override fun onNewToken(token: String) {
        try {
            PushTokenRegistry.register(token, "MMH-mobile-app")
        } catch (e: Exception) {
            // keep the token in the chat preferences
            val pref = chatRepository.sharedPreferences
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            val edit = pref.edit()
            edit.putString("storedFirebaseMessagingTokenForChat", token)
            edit.apply()
        }
    }
}
