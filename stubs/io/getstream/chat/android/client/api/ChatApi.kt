// Stand-in for the chat client's API interface (stream-chat-android-client, not served), the type
// that the decompiled SettingsHolder keeps; the in-memory ChatClient needs no API behind it.
package io.getstream.chat.android.client.api

interface ChatApi
