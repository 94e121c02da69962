// Stand-in for Stream Chat's ChatLogLevel (stream-chat-android-client, not served). The in-memory
// client logs nothing, so NOTHING is the level the app asks for.
package io.getstream.chat.android.client.logger

enum class ChatLogLevel { NOTHING }
