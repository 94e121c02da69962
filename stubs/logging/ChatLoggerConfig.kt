// Stand-in for the chat SDK's logger configuration (stream-chat-android-client, not served) that the
// decompiled ChatLoggerConfigImpl implements; its level is the client's ChatLogLevel.
package logging

typealias LogLevel = io.getstream.chat.android.client.logger.ChatLogLevel

interface ChatLoggerConfig {
    val level: LogLevel
}
