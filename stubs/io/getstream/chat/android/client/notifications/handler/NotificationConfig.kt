// Stand-in for Stream Chat's NotificationConfig (stream-chat-android-client, not served): the push
// device generators (served io.getstream.android.push type) that ChatClient asks for a device on connect.
package io.getstream.chat.android.client.notifications.handler

import io.getstream.android.push.PushDeviceGenerator

data class NotificationConfig(val pushDeviceGenerators: List<PushDeviceGenerator> = emptyList())
